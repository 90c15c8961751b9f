/*
 * Lets the user design a custom keyboard theme from a background image and one colour for keys and
 * toolbar icons, previewed on a live keyboard. Background images come from a paged server list
 * fetched by ThemeFetchTask, or from the gallery or camera. The page offset is loadedCount, and
 * the isLoading and allLoaded flags keep the grid's scroll listener from starting a second request
 * while one runs and stop paging once a page comes back empty. Gallery and camera images both pass
 * through uCrop, sized to the stored keyboard width and height. The cropped image is saved as the
 * theme background, and each background or colour change writes into KeyboardSettings and rebuilds
 * the preview through setupKeyboard.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.LatinKeyboardView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.View.FontTextView;
import com.drarivel.gujaratitypingkeyboard.mApp;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.BackgroundAdapter;
import unnamed.BaseActivity;
import unnamed.CustomKeyboard;
import unnamed.KeyboardHolder;
import unnamed.KeyboardSettings;
import unnamed.PermissionHelper;
import unnamed.WallpaperItem;

/**
 * Theme editor screen. Colour and background choices are written through keyboardSettings as they
 * are made, while THEME_PREFS holds the screen width saved in onCreate and the keyboard height
 * read for the preview keyboard and crop size.
 */
public class CustomThemeActivity extends BaseActivity {
    /**
     * The key colour button, shown once a background is applied.
     */
    public ImageView colorImage;
    public ImageView imgBack;
    public RecyclerView recyclerView;
    public LatinKeyboardView mInputView;
    public LinearLayout keyboardPanel;
    public KeyboardSettings keyboardSettings;
    /**
     * Set to "image" only by applyBackgroundBitmap; empty until then.
     */
    public String backgroundType = "";
    public ImageView settingsButton;
    public ImageView themeButton;
    Button transliterationToggleButton;
    public ImageView speakButton;
    public ImageView cameraButton;
    public ImageView galleryButton;
    public ImageView changeLanguageButton;
    public TextView tvText;
    public ScrollView scrollView;
    FontTextView headerText;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private Bitmap scaledBitmap;
    private String cameraImageName;
    private String mCurrentPhotoPath;
    private ProgressBar progressBar;
    private RelativeLayout loadingLayout;
    private BackgroundAdapter backgroundAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Backs the background adapter. ThemeFetchTask only appends pages to it, and its size decides
     * whether an empty result shows the offline panel.
     */
    private ArrayList<WallpaperItem> arrayItems = new ArrayList<>();
    /**
     * allLoaded starts true, so the scroll listener requests nothing until a response sets it
     * false. It becomes true again on an empty page or the server error text. isLoading is true
     * from onPreExecute until onPostExecute.
     */
    private boolean allLoaded = true, isLoading = false;
    /**
     * Makes the first request show the centre progress bar instead of the paging indicator.
     */
    private boolean isFirstLoad;
    /**
     * Count of backgrounds received so far, sent as the "identifier" form field so the server
     * returns the next page from that offset.
     */
    private int loadedCount = 0;
    private MaterialRippleLayout refreshLayout;
    private RelativeLayout noInternetLayout;
    private RelativeLayout adLayout;
    /**
     * Request code for the gallery pick; the camera uses 0 and the crop result arrives with
     * UCrop.REQUEST_CROP, and onActivityResult tells them apart by these codes.
     */
    private int PICK_IMAGE_REQUEST = 1;

    /**
     * Initial colour for the picker; as an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    int selectedColor = -1;
    private ImageView nextButton;
    /**
     * Destination path of the most recent crop, built from dataDirectory and a random file name.
     */
    private String path;
    /**
     * Display size in pixels from onCreate; the width is also saved as keyboard_width.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;

    /*Setup the keyboard*/
    public final void setupKeyboard() {

        // Each call builds a fresh CustomKeyboard from keyboard_normal at the stored
        // keyboard_height, or 448 when none is saved, so colour and background changes already
        // written to keyboardSettings appear on the preview. Any exception is printed and
        // otherwise ignored.
        try {
            keyboardPanel.setVisibility(View.VISIBLE);
            // Key previews start off and are switched per key in onPress.
            mInputView.setPreviewEnabled(false);
            CustomKeyboard keyboard = new CustomKeyboard(this, R.integer.keyboard_normal, prefs.getInt("keyboard_height", 448), (byte) 0);

            mInputView.setKeyboard(keyboard);
            if (mInputView != null) {
                mInputView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                    // Key codes and text are ignored: this keyboard is only a preview, so nothing
                    // is typed.
                    @Override
                    public void onKey(int i, int[] ints) {
                    }

                    @Override
                    public void onPress(int i) {
                        // Each key whose first code equals the pressed code is checked. A modifier
                        // such as shift never previews, and no key previews while the secondary
                        // keyboard is showing. Any other key follows the popup setting.
                        for (Keyboard.Key key : mInputView.getKeyboard().getKeys()) {
                            if (key.codes[0] == i) {
                                if (!key.modifier) {
                                    if (KeyboardHolder.secondaryKeyboard == mInputView.getKeyboard()) {
                                        mInputView.setPreviewEnabled(false);
                                    } else {
                                        mInputView.setPreviewEnabled(keyboardSettings.isPopupEnabled());
                                    }
                                } else {
                                    mInputView.setPreviewEnabled(false);
                                }

                            }
                        }

                    }

                    @Override
                    public void onRelease(int i) {
                    }

                    @Override
                    public void onText(CharSequence charSequence) {

                    }

                    @Override
                    public void swipeDown() {
                    }

                    @Override
                    public void swipeLeft() {
                    }

                    @Override
                    public void swipeRight() {
                    }

                    @Override
                    public void swipeUp() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes the preview panel and turns key previews back on; the
        // leave dialog appears only once the panel is hidden.
        if (keyboardPanel.getVisibility() == View.VISIBLE) {
            keyboardPanel.setVisibility(View.GONE);
            mInputView.setPreviewEnabled(true);
        } else {

            // No dialog is built for an activity that is already finishing; it is simply finished.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setTitle("Leave without saving?");
                builder.setMessage("All of your work on the keyboard design will be deleted.");
                builder.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        // The interstitial is shown first, and ThemeListActivity opens only from
                        // its onAdFinished callback. Any exception there is swallowed.
                        AdManager.getInstance().showInterstitial(new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdFinished() {
                                try {
                                    dialogInterface.dismiss();
                                    Intent mainIntent = new Intent(CustomThemeActivity.this, ThemeListActivity.class);
                                    startActivity(mainIntent);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }

                });
                builder.create().show();
            } else {
                finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_theme);
        keyboardSettings = new KeyboardSettings(this);
        context = this;

        // Real pixel size of the default display, read before the width is saved below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        prefs = getApplicationContext().getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        editor = prefs.edit();
        adLayout = findViewById(R.id.banner_ad);
        AdManager.getInstance().addBanner(adLayout);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Both crop paths read keyboard_width as the maximum crop width, falling back to 720.
        // commit writes synchronously, so the value is stored before any crop can start.
        editor.putInt("keyboard_width", screenWidth);
        editor.commit();
        Log.w("msg", "weifht---------" + screenWidth);
        recyclerView = findViewById(R.id.rc_background_image);
        mInputView = findViewById(R.id.keyboard);
        keyboardPanel = findViewById(R.id.keyboard_panel);
        loadingLayout = findViewById(R.id.relativeLayout1);
        cameraButton = findViewById(R.id.img_camera);
        progressBar = findViewById(R.id.simpleProgressBar);
        galleryButton = findViewById(R.id.img_gallary);
        colorImage = findViewById(R.id.img_color);
        settingsButton = findViewById(R.id.btn_settings);
        themeButton = findViewById(R.id.btn_theme);
        noInternetLayout = findViewById(R.id.NoInternetlayout);
        refreshLayout = findViewById(R.id.refresh_layout_click);
        speakButton = findViewById(R.id.btn_Speak);
        imgBack = findViewById(R.id.ImageBack);
        headerText = findViewById(R.id.txtTitle);
        nextButton = findViewById(R.id.txtNext);
        nextButton.setVisibility(View.VISIBLE);
        scrollView = findViewById(R.id.scrollView);
        transliterationToggleButton = findViewById(R.id.btn_switch_language);
        changeLanguageButton = findViewById(R.id.btn_transliteration);
        tvText = findViewById(R.id.tv_text);
        // The preview panel stays hidden until a background or colour is applied.
        keyboardPanel.setVisibility(View.GONE);
        headerText.setText("Customise Themes");
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The paging indicator is hidden at start and is shown by onPreExecute only for requests
        // after the first.
        loadingLayout.setVisibility(View.GONE);
        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickImageFromGallery();
            }
        });

        colorImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flower colour wheel at density 12 with an editable colour text field, starting
                // from selectedColor.
                ColorPickerDialogBuilder
                        .with(CustomThemeActivity.this)
                        .setTitle("Choose ic_choosecolor")
                        .initialColor(selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                Log.w("msg", "selectedColor--------" + selectedColor);
                                // The mask drops the alpha byte and %06X pads to six hex digits,
                                // so 0x803366CC gives "#3366CC" and 0xFF0000FF gives "#0000FF".
                                String hexColor = "#" + String.format("%06X", (0xFFFFFF & selectedColor));
                                Log.w("msg", "stringcolor-----" + hexColor);
                                {
                                    // The same hex value goes to the key foreground, top
                                    // foreground and both transliteration colours, and tints the
                                    // toolbar icons and sample text.
                                    keyboardSettings.setForegroundColor(hexColor);
                                    keyboardSettings.setTopForegroundColor(hexColor);
                                    keyboardSettings.setForegroundColor(hexColor);
                                    keyboardSettings.setTransliterationOnColor(hexColor);
                                    keyboardSettings.setTransliterationOffColor(hexColor);
                                    settingsButton.setColorFilter(Color.parseColor(hexColor));
                                    themeButton.setColorFilter(Color.parseColor(hexColor));
                                    speakButton.setColorFilter(Color.parseColor(hexColor));
                                    changeLanguageButton.setColorFilter(Color.parseColor(hexColor));
                                    tvText.setTextColor(Color.parseColor(hexColor));
                                    // matches compares the whole string, so only exact "#FFFFFF"
                                    // picks the fixed translucent dark colour for the toggle
                                    // button; any other colour is used as is.
                                    if (hexColor.matches("#FFFFFF")) {
                                        transliterationToggleButton.setBackgroundColor(Color.parseColor("#7A030F15"));
                                    } else {
                                        transliterationToggleButton.setBackgroundColor(Color.parseColor(hexColor));
                                    }
                                    // Rebuilds the preview keyboard so the keys pick up the
                                    // colours just saved.
                                    setupKeyboard();

                                }

                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color == null) {
                                            continue;
                                        }
                                        if (sb == null) {
                                            sb = new StringBuilder("Color List:");
                                        }
                                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });
        // Retries from the current offset with a page size of 60 when a connection is present;
        // otherwise the offline panel is shown again.
        refreshLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (KeyboardSettings.isNetworkConnected(CustomThemeActivity.this)) {

                    noInternetLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    new ThemeFetchTask().execute(new String[]{KeyboardSettings.keyboardBaseUrl + KeyboardSettings.diyBackgroundsScript, "" + loadedCount, "60"});

                } else {
                    showNoInternet();
                }
            }
        });
        // First request: offset loadedCount, which is 0 here, and page size 60.
        if (KeyboardSettings.isNetworkConnected(CustomThemeActivity.this)) {
            Log.w("msg", " isNetworkConnected ------");
            new ThemeFetchTask().execute(new String[]{KeyboardSettings.keyboardBaseUrl + KeyboardSettings.diyBackgroundsScript, "" + loadedCount, "60"});

        } else {
            showNoInternet();
        }

        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the granted path is handled here; the camera, write and read storage
                // permissions are requested together.
                PermissionHelper.requestPermissions(CustomThemeActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Log.w("msg", " getCaptureImage--------------");
                        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // When no app can take pictures, resolveActivity returns null and the tap
                        // does nothing.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            try {
                                File f = createCameraImageFile();
                                if (f != null) {

                                    // createCameraImageFile runs a second time here, so the URI
                                    // names a second temp file. mCurrentPhotoPath is overwritten
                                    // by that call and therefore names the same file the camera
                                    // writes to.
                                    Uri outputFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", createCameraImageFile());
                                    // The file sits behind this package's ".fileprovider"
                                    // authority, so every app that can answer the capture intent
                                    // is granted read and write access to the URI.
                                    for (android.content.pm.ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(takePictureIntent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)) {
                                        grantUriPermission(resolveInfo.activityInfo.packageName, outputFileUri, (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                    }

                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                    // Request code 0 routes the result to the camera branch of
                                    // onActivityResult.
                                    startActivityForResult(takePictureIntent, 0);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }

        });

        // Backgrounds are shown three per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        backgroundAdapter = new BackgroundAdapter(arrayItems, CustomThemeActivity.this);
        recyclerView.setAdapter(backgroundAdapter);
        // The list's height follows its rows (it sits in the scroll view), so its size is not fixed.
        recyclerView.setHasFixedSize(false);
        isFirstLoad = true;
        // The check is posted to the view's message queue instead of running inside the scroll
        // callback itself.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The layout manager's counts and visible positions give a
                        // request for the next 30 items once the last visible position reaches
                        // the last item, as long as no load is running and more items remain.
                        gridLayoutManager.getChildCount();
                        int itemCount = gridLayoutManager.getItemCount();
                        int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        // With 60 items and the last visible position 59, 59 ≤ 59 and the next
                        // page is requested. An empty grid reports -1 and is skipped by the next
                        // check.
                        if ((itemCount - 1 <= lastVisibleItem)) {
                            if (lastVisibleItem >= 0)
                                if (!isLoading && !allLoaded) {
                                    Log.w("msg", "rc_background_image data");
                                    // Later pages ask for 30 items from the current offset; after
                                    // a first page of 60, the identifier sent is "60".
                                    new ThemeFetchTask().execute(new String[]{KeyboardSettings.keyboardBaseUrl + KeyboardSettings.diyBackgroundsScript, "" + loadedCount, "30"});
                                }
                        }
                    }
                });
            }
        });

        if (!allLoaded && !isLoading) {
            Log.w("msg", "load data");
            new ThemeFetchTask().execute(new String[]{KeyboardSettings.keyboardBaseUrl + KeyboardSettings.diyBackgroundsScript, "" + loadedCount, "60"});
        }
        // Next opens ThemeListActivity directly, without the leave dialog or an ad.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(CustomThemeActivity.this, ThemeListActivity.class);
                startActivity(mainIntent);

            }
        });
    }

    private void pickImageFromGallery() {
        Log.w("msg", "getImage==");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The MIME type extra is only added on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = new String[]{"image/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        // Result code 1 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Dispatch goes by result code first. With RESULT_OK, the request code picks the
            // gallery (1), crop or camera (0) branch; uCrop's error result goes to the outer else
            // branch. Only Resources.NotFoundException is caught at this outer level.
            if (resultCode == RESULT_OK) {
                // When an Image is picked
                if (requestCode == PICK_IMAGE_REQUEST && data != null && data.getData() != null) {
                    // mkdir creates only the last directory level, and the crop starts even if
                    // that fails.
                    File directory = new File(KeyboardSettings.dataDirectory);
                    if (!directory.exists()) {
                        directory.mkdir();
                    }
                    Uri uri = data.getData();
                    // The name is "Image" plus a random number from 0 to 9999, so n = 4821 gives
                    // "Image4821.jpg". path is built by plain concatenation, so dataDirectory must
                    // end with a separator.
                    Random generator = new Random();
                    int n = 10000;
                    n = generator.nextInt(n);
                    String imageName = "Image" + n + ".jpg";
                    path = KeyboardSettings.dataDirectory + imageName;

                    //--------------Start Crop Image------------
                    Log.w("msg", "path====" + path);
                    Log.w("msg", "2 selectedUri " + uri);
                    // A bare path with no scheme is given to uCrop as the place to write the
                    // cropped image.
                    Uri destinationUri = Uri.parse(path);
                    if (uri != null) {
                        UCrop.Options options = new UCrop.Options();
                        options.setCompressionQuality(100);
                        // The crop is capped at the stored width (default 720) by keyboard_height
                        // (default 448).
                        options.withMaxResultSize(prefs.getInt("keyboard_width", 720), prefs.getInt("keyboard_height", 448));
                        UCrop.of(uri, destinationUri)
                                .withOptions(options)
                                .start(this);
                    }

                }
                //-------------------Crop Result Handler Intent------------------
                else if (requestCode == UCrop.REQUEST_CROP) {
                    Log.w("msg", "REQUEST_CROP-------------------------");
                    // Reads the cropped image's location from the result intent.
                    Uri resultUri = UCrop.getOutput(data);
                    Log.w("msg", "resultUri====" + resultUri);
                    try {
                        //----------Found the result Image--------
                        Bitmap previewBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        keyboardPanel.setBackground(new BitmapDrawable(getResources(), previewBitmap));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                        try {

                            ProgressDialog progressBar;

                            // setCancelable(false) is the later call, so the dialog cannot be
                            // dismissed by the user. ProgressRunner advances it on a timer that is
                            // independent of the file write below.
                            progressBar = new ProgressDialog(this);
                            progressBar.setCancelable(true);
                            progressBar.setMessage("Wait While Image Applying ...");
                            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressBar.setProgress(0);
                            progressBar.setMax(100);
                            progressBar.setCancelable(false);
                            progressBar.show();

                            // Created on the main thread, so each progress update ProgressRunner
                            // posts runs there.
                            Handler progressHandler = new Handler();

                            final Runnable r = new ProgressRunner(progressHandler, progressBar);

                            new Thread(r).start();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {


                            // The custom background is always written to the same "Image_0.jpg" in
                            // mApp.customThemeDir, so each new crop replaces the last one.
                            File backgroundFile = new File(mApp.customThemeDir, "Image_" + 0 + ".jpg");

                            if (!mApp.customThemeDir.exists())
                                mApp.customThemeDir.mkdir();


                            Log.w("msg", "path-----" + backgroundFile.getAbsolutePath());
                            Log.w("msg", "Position-----" + 0);
                            // The settings point at Image_0.jpg at position 0 before its bytes are
                            // written.
                            keyboardSettings.setBackgroundColor("keyboard");
                            keyboardSettings.setSelectBackgroundImage(backgroundFile.getAbsolutePath());
                            keyboardSettings.setSelectBackgroundImagePosition(0);
                            // JPEG at quality 90. The stream closes via try-with-resources, and a
                            // write failure is only printed.
                            try (FileOutputStream out = new FileOutputStream(backgroundFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The colour button appears only after a background has been applied.
                        colorImage.setVisibility(View.VISIBLE);
                        setupKeyboard();
                    } catch (IOException e) {
                        // A failure to decode the cropped image shows a generic error toast.
                        Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
                    }

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    Log.w("msg", "cropError==" + cropError.getLocalizedMessage());
                }
                //----------------Result From Camera Intent--------------------------------------
                else if (requestCode == 0) {
                    Log.w("msg", "requestCode-------------------------");
                    try {

                        // mCurrentPhotoPath carries a "file:" prefix, so parsing it and taking
                        // getPath yields the plain absolute path.
                        Uri uri = Uri.parse(mCurrentPhotoPath);
                        File f = new File(uri.getPath());
                        try {
                            // Opening and closing the stream only checks that the photo exists; if
                            // it is missing, the FileNotFoundException skips the scan and crop
                            // silently.
                            FileInputStream fs = new FileInputStream(f);
                            fs.close();
                            // Asks the media scanner to index the new photo; the listener does
                            // nothing with the result.
                            MediaScannerConnection.scanFile(CustomThemeActivity.this, new String[]{uri.getPath()}, null, new MediaScanListener());

                            Uri sourceUri = Uri.fromFile(new File(f.getAbsolutePath()));

                            File directory = new File(KeyboardSettings.dataDirectory);
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }

                            Calendar cal = Calendar.getInstance();
                            long timeInMillis = 0;
                            timeInMillis = cal.getTimeInMillis();
                            // cameraImageName is set here but not used for the crop destination.
                            cameraImageName = "image" + timeInMillis + ".png";
                            Log.w("msg", "mImagename----------" + cameraImageName);
                            // Same random naming as the gallery path, with the prefix
                            // "CameraImage".
                            Random generator = new Random();
                            int n = 10000;
                            n = generator.nextInt(n);
                            String fileName = "CameraImage" + n + ".jpg";
                            Log.w("msg", "fname==" + fileName);
                            path = KeyboardSettings.dataDirectory + fileName;
                            Log.w("msg", "path==" + path);


                            Uri destinationUri = Uri.parse(path);
                            if (sourceUri != null) {
                                Log.w("msg", "Des_path==" + path);
                                UCrop.Options options = new UCrop.Options();
                                options.setCompressionQuality(100);
                                options.withMaxResultSize(prefs.getInt("keyboard_width", 720), prefs.getInt("keyboard_height", 448));
                                UCrop.of(sourceUri, destinationUri)
                                        .withOptions(options)
                                        .start(this);
                            }


                        } catch (FileNotFoundException e) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // uCrop's error message is shown as a long toast when present; otherwise a generic
                // error toast appears.
                Log.w("msg", "handleCropError---------" + data);
                try {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        Log.e("msg", "handleCropError: ", cropError);
                        Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                    Log.w("msg", "handleCropE1rror---------" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /* This function will handle permissions result. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {

            // Request code 101 opens the gallery when the first permission was granted. An empty
            // result array throws and is caught below. Other codes go to the superclass.
            switch (requestCode) {
                case 101:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickImageFromGallery();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File createCameraImageFile() throws IOException {

        File directory = new File(KeyboardSettings.dataDirectory);
        if (!directory.exists()) {
            directory.mkdir();
        }
        // createTempFile inserts random digits between "temp" and ".jpg", so each call makes a new
        // file. It throws IOException if the directory cannot be written, which the camera
        // callback catches.
        File f = File.createTempFile(
                "temp",  /* prefix */
                ".jpg",         /* suffix */
                new File(KeyboardSettings.dataDirectory)      /* directory */
        );

        // Stored with a "file:" scheme so the camera result branch can parse it back into a Uri.
        mCurrentPhotoPath = "file:" + f.getAbsolutePath();
        Log.w("msg", " this.mCurrentPhotoPath -------------" + mCurrentPhotoPath);
        return f;
    }

    /**
     * Applies a background image as the theme background. The width is kept and the height forced
     * to 240 px without filtering, so a 1080×1920 image becomes 1080×240. On OutOfMemoryError it
     * returns early and leaves the theme unchanged.
     */
    public final void applyBackgroundBitmap(Bitmap bitmap) {
        Log.w("msg", "decodeFile== " + bitmap);
        try {
            this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), 240, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        }
        colorImage.setVisibility(View.VISIBLE);
        keyboardPanel.setBackground(new BitmapDrawable(getResources(), this.scaledBitmap));
        setupKeyboard();
        // Marks the theme as custom and resets every foreground, transliteration and icon colour
        // to white with top background 0, the same targets the colour picker writes. The adapter
        // then redraws the grid.
        backgroundType = "image";
        keyboardSettings.setSelectThemeType("custom_theme");
        mInputView.invalidateAllKeys();
        keyboardSettings.setBackgroundColor("keyboard");
        keyboardSettings.setTopForegroundColor("#FFFFFF");
        keyboardSettings.setTopBackground(0);
        keyboardSettings.setForegroundColor("#FFFFFF");
        keyboardSettings.setTransliterationOnColor("#FFFFFF");
        keyboardSettings.setTransliterationOffColor("#FFFFFF");
        settingsButton.setColorFilter(Color.parseColor("#FFFFFF"));
        themeButton.setColorFilter(Color.parseColor("#FFFFFF"));
        speakButton.setColorFilter(Color.parseColor("#FFFFFF"));
        changeLanguageButton.setColorFilter(Color.parseColor("#FFFFFF"));
        tvText.setTextColor(Color.parseColor("#FFFFFF"));
        this.backgroundAdapter.notifyDataSetChanged();

    }


    /**
     * Swaps the grid for the offline panel and hides the centre progress bar.
     */
    private void showNoInternet() {
        progressBar.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Params are {URL, offset, page size}; the background step returns the response body as a
     * String, or null.
     */
    final class ThemeFetchTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] prams) {
            String[] params = (String[]) prams;
            try {
                // Making HTTP request
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                HttpParams httpParameters = httpClient.getParams();

                // 5000 ms for both the connection and the socket read.
                int TIME_OUT = 5000;

                HttpConnectionParams.setSoTimeout(httpParameters,
                        TIME_OUT);
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        TIME_OUT);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The offset and page size are sent as the form fields "identifier" and
                // "pack_limit".
                nameValuePairs.add(new BasicNameValuePair("identifier", "" + params[1]));
                nameValuePairs.add(new BasicNameValuePair("pack_limit", "" + params[2]));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                // The trimmed body is returned. A missing entity or any IOException gives null;
                // MalformedURLException is a subclass of IOException.
                if (httpEntity != null) {
                    return EntityUtils.toString(httpEntity).trim();
                }
                return null;

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);
            // Runs on the UI thread, clearing isLoading before anything else so a later scroll can
            // request again.
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (result != null) {
                // The exact server error page text ends paging by setting allLoaded true.
                if (!result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    try {
                        JSONObject response = new JSONObject(result);
                        JSONArray backgrounds = response.getJSONArray("DIY_background");
                        // The offset advances by the page length, so pages of 60 then 30 give a
                        // next identifier of 90.
                        loadedCount += backgrounds.length();
                        if (backgrounds.length() > 0) {
                            allLoaded = false;
                            if (backgrounds != null && backgrounds.length() != 0) {
                                for (int i = 0; i < backgrounds.length(); i++) {
                                    JSONObject background = backgrounds.getJSONObject(i);
                                    // Each entry must have an int "id" and the four string fields.
                                    // A missing key throws JSONException, which sets allLoaded
                                    // false so scrolling can try again.
                                    WallpaperItem item = new WallpaperItem(background.getInt("id"), background.getString("name"), background.getString("cat_name"), background.getString("preview_img"), background.getString("background_img"));
                                    arrayItems.add(item);
                                }
                            } else {
                                allLoaded = false;
                            }
                            // The page's rows are notified as inserted at the end of the list.
                            backgroundAdapter.notifyItemRangeInserted(arrayItems.size() - backgrounds.length(), backgrounds.length());
                            // The offline panel appears only when nothing at all has loaded.
                            if (arrayItems.size() == 0) {
                                showNoInternet();
                            } else {
                                noInternetLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty page means every background has been loaded
                            allLoaded = true;
                            return;
                        }

                    } catch (JSONException e) {
                        allLoaded = false;
                        if (arrayItems.size() != 0) {
                            noInternetLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // After a parsed page or a JSON error, the grid is shown and the offline panel
                    // hidden.
                    noInternetLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                } else {
                    allLoaded = true;
                    if (arrayItems.size() <= 0) {
                        showNoInternet();
                    }
                }

            } else {
                // A failed request leaves paging open so the next scroll retries; the offline
                // panel appears only for an empty list.
                allLoaded = false;
                if (arrayItems.size() <= 0) {

                    showNoInternet();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first request, or a retry from the offline panel, uses the centre progress bar.
            // Later pages show the paging indicator, unless a load is already marked as running.
            if (isFirstLoad || noInternetLayout.getVisibility() == View.VISIBLE) {
                Log.w("msg", " first load data");
                progressBar.setVisibility(View.VISIBLE);
                isFirstLoad = false;
            } else {
                if (!isLoading) {
                    Log.w("msg", " not load data");
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
            // Set on the UI thread before the background work starts, so the scroll check sees it
            // at once.
            isLoading = true;
        }

    }

    /**
     * Runs on its own thread and drives the apply dialog through the handler from
     * onActivityResult.
     */
    final class ProgressRunner implements Runnable {

        int progress;
        int max = 100;
        Handler handler;
        ProgressDialog progressBar;

        ProgressRunner(Handler h, ProgressDialog pb) {
            handler = h;
            progressBar = pb;
            progress = 0;
            max = 100;
        }

        public void run() {
            // Steps 0 through 100 are 101 steps of 35 ms, about 3.5 seconds in total; each value
            // is posted to the UI thread.
            for (; progress <= max; progress++) {
                try {
                    Thread.sleep(35);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final Integer i = progress;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The dialog dismisses itself when the posted value reaches 100.
                        progressBar.setProgress(i.intValue());
                        if (progressBar.getProgress() == 100) {
                            progressBar.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Completion callback for the photo scan; it has no effect.
     */
    final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner added in onCreate is paused, resumed and destroyed along with the activity's
        // lifecycle.
        AdManager.getInstance().pauseBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resumeBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanner();
    }
}
