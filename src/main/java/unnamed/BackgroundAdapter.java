/*
 * Shows wallpaper previews in a RecyclerView and, on a tap, applies the chosen image as the
 * keyboard background. Each preview is loaded with Glide from the base URL plus the item's image
 * path. A tap builds a local file name from the item's name and extension. If that file is absent,
 * a download request is queued while a shared progress dialog is shown, and on completion an
 * interstitial ad is shown before the preferences are saved and the decoded bitmap is passed to
 * the hosting CustomThemeActivity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CustomThemeActivity;
import com.drarivel.gujaratitypingkeyboard.mApp;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for background images
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<WallpaperItem> wallpapers;
    KeyboardSettings preferences;
    Context context;
    /**
     * Overwritten on every tap and read again inside the download callback, so it holds the path
     * from the most recent tap.
     */
    String backgroundPath;
    /**
     * One dialog for all rows, created from the adapter's context; it is shown before a download
     * and dismissed on success, on failure or on any caught exception.
     */
    ProgressDialog progressDialog;

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {

        ImageView previewView;
        ImageView selectedView;
        ProgressBar progressBar;
        LinearLayout container;

        /**
         * bind views
         */
        public BackgroundViewHolder(View view) {
            super(view);
            this.previewView = view.findViewById(R.id.img_wallpaper_preview);
            this.selectedView = view.findViewById(R.id.img_selected_background);
            this.progressBar = view.findViewById(R.id.progress_circular);
            this.container = view.findViewById(R.id.rl_main);

        }
    }

    public BackgroundAdapter(ArrayList<WallpaperItem> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
        preferences = new KeyboardSettings(context);
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public final int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public final BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.backimage_data, parent, false);
        return new BackgroundViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final BackgroundViewHolder holder, final int position) {
        Log.w("msg", "link-----" + KeyboardSettings.keyboardBaseUrl + wallpapers.get(position).imagePath);
        Glide.with(context).load(KeyboardSettings.keyboardBaseUrl + wallpapers.get(position).imagePath).into(holder.previewView);

        holder.previewView.setOnClickListener((View v) -> {
            final WallpaperItem wallpaper = wallpapers.get(position);
            Log.w("msg", "false Diy wallpaper -----------------" + wallpaper.imagePath);
            KeyboardSettings.ensureDataDirectory();
            // The extension keeps its dot: an imagePath of "bg/sky.png" gives ".png". A path with
            // no dot makes lastIndexOf return -1, and substring then throws.
            String ext = wallpaper.imagePath.substring(wallpaper.imagePath.lastIndexOf("."));
            // The leading slash lets the name be appended straight to a directory path; for
            // example, the name "sky" gives "/sky.png".
            final String fileName = "/" + wallpaper.name + ext;
            backgroundPath = mApp.filesDir + "/DIYBackground" + fileName;

            Log.w("msg", "bg_imagefile--------------" + backgroundPath);

            Log.w("msg", "fileName----------------" + fileName);

            File file = new File(mApp.filesDir + "DIYBackground/", wallpaper.name + ext);
            Log.w("msg", "false file_download1----------------" + file.getAbsolutePath());

            // Only a missing file shows the dialog and queues a download.
            if (!file.exists()) {
                if (progressDialog != null) {
                    progressDialog.setTitle("Downloading Background");
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
                final String url = KeyboardSettings.keyboardBaseUrl + wallpaper.imagePath;
                final String dirPath = mApp.filesDir + "/DIYBackground";
                // The request gets the directory and the file name separately; the tag and the
                // IMMEDIATE priority are set on the builder before the request is built from it.
                DownloadRequest.Builder builder = new DownloadRequest.Builder<>(url, dirPath, fileName);
                builder.tag = "downloadTest";
                builder.priority = RequestPriority.IMMEDIATE;
                DownloadRequest downloadRequest = new DownloadRequest<>(builder);

                // Progress is ignored, so the spinner dialog stays indeterminate until a listener
                // callback dismisses it.
                downloadRequest.progressListener = new ProgressListener() {
                    @Override
                    public final void onProgress(long bytesTransferred, long totalSize) {

                    }
                };

                downloadRequest.downloadListener = new DownloadListener() {
                    @Override
                    public final void onDownloadComplete() {
                        // Preferences are written and the bitmap applied only after the
                        // interstitial reports it has finished, so the dialog stays up during the
                        // ad.
                        AdManager.getInstance().showInterstitial(new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdFinished() {
                                try {
                                    preferences.setBackgroundColor("keyboard");
                                    preferences.setSelectBackgroundImage(mApp.filesDir + "/DIYBackground" + fileName);
                                    // The row position captured when the click listener was bound
                                    // is what gets stored as the selected background index.
                                    preferences.setSelectBackgroundImagePosition(position);

                                    ((CustomThemeActivity) context).applyBackgroundBitmap(BitmapFactory.decodeFile(backgroundPath));
                                    dismissProgress();
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    // Any exception here, such as a failed cast of the context,
                                    // only closes the dialog.
                                    dismissProgress();
                                }

                            }
                        });
                    }

                    @Override
                    public final void onError(RequestError error) {
                        // A download failure logs the error message and closes the dialog; no
                        // preference is changed.
                        Log.w("msg", "error== " + error.getMessage());
                        dismissProgress();
                    }
                };
                // Queues the request; the listeners above run later, when the dispatcher finishes
                // it.
                RequestDispatcher.getInstance().add(downloadRequest);


            } else {
                // Existing file: applied immediately with no ad. Any exception here, including a
                // failed cast, is printed.
                try {

                    ((CustomThemeActivity) context).applyBackgroundBitmap(BitmapFactory.decodeFile(backgroundPath));
                    dismissProgress();
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The null check lets this be called from every path without first checking the dialog.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

}
