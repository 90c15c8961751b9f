/*
 * Holds one GIF cell of the grid and shares its GIF when tapped. A tap registers the share with
 * the API client, then starts a ShareTask. That task downloads the original-size file through
 * Glide on a background thread. Back on the main thread, it copies the file to a new file and
 * sends it in an ACTION_SEND intent through a FileProvider URI. result and gifUrl must be set on
 * the holder from outside before a tap can do anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.drarivel.gujaratitypingkeyboard.R;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class GifViewHolder<CTX extends GifView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView gifImage;
    public final AVLoadingIndicatorView loadingView;

    public final View audioView;

    public Result result;
    public GifSizeListener listener;
    public String gifUrl;
    Context appContext;

    private ShareTask shareTask;

    public GifViewHolder(View itemView, CTX ref) {
        super(itemView, ref);

        // The view passed in must itself be a Context, or this cast throws; this context is reused
        // later to build the share intent.
        appContext = (Context)ref;

        gifImage = (ImageView) itemView.findViewById(R.id.gdi_iv_image);
        loadingView = (AVLoadingIndicatorView) itemView.findViewById(R.id.gdi_pb_loading);

        audioView = itemView.findViewById(R.id.gdi_v_audio);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Taps before a result is bound, or after the context is gone, do nothing, not
                // even share registration.
                if (!hasContext() || result == null) {
                    return;
                }

                ApiClient.registerShare(getContext(), result.getId());

                Log.w("msg", "onGifskeyItemSelected == "+gifUrl);
                // The share is registered even without a URL; only the download and send need
                // gifUrl.
                if(gifUrl !=null){
                    // Each tap needs a new task, since an AsyncTask instance can run only once;
                    // the field keeps only the latest one.
                    shareTask = new ShareTask(appContext);
                    shareTask.execute(gifUrl);
                }
            }
        });
    }

    private static void shareGif(Context appContext, File file) {
        if (file != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/gif");
                // The downloaded file is copied into a fresh file, and the URI handed out is for
                // the copy. The provider authority below must cover the copy's location, or
                // getUriForFile throws and the share is only logged.
                File shareFile = KeyboardSettings.createTenorFile(appContext, ".gif");
                KeyboardSettings.copyFile(file, shareFile);
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(appContext, "com.drarivel.gujaratitypingkeyboard.fileprovider", shareFile));
                // Starting an activity from a non-Activity context without this flag throws; any
                // failure in this block is only printed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the GIF file (or a sticker's image) off the main thread and shares it. onPostExecute
     * runs on the main thread.
     */
    public static final class ShareTask extends AsyncTask<String, Void, File> {

        private final Context context;

        public ShareTask(Context context) {
            Log.w("msg", "GifskeyShareTask == ");
            this.context = context;
        }

        @Override
        protected void onPostExecute(File result) {
            if (result != null) {
                Log.w("msg", "GifskeyShareTask file  == "+result);

                shareGif(context, result);
            }
        }

        @Override
        protected File doInBackground(String... params) {
            return downloadFile(params);
        }

        private File downloadFile(String... params) {
            String url = params[0];
            try {
                Log.w("msg", "GifskeyShareTask parse  == "+Uri.parse(url));

                RequestManager loader= Glide.with(context);
                Uri model= Uri.parse(url);


                DrawableTypeRequest request = (DrawableTypeRequest) loader.from(Uri.class).load(model);
                // Blocks this background thread until Glide has the full original-size file; an
                // interruption or a failed load yields null, which onPostExecute skips.
                Future<File> future = request.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                return future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
