/*
 * Launch screen that prepares the app before routing the user on. onCreate starts the Mobile Ads
 * SDK, stores a keyboard height of one third of the screen height in THEME_PREFS, deletes the old
 * dictionary file and copies the dictionary asset into the databases directory if it is absent.
 * Then it waits for AdsInitializer, prepares ads and shows an interstitial whose close callback
 * does the routing: MainActivity when this package is the system default input method, otherwise
 * TakePermission. In this class that callback is the only place that leaves the screen, and the
 * navigated flag lets it route just once.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.drarivel.gujaratitypingkeyboard.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdManager;
import unnamed.AdsInitializer;
import unnamed.BaseActivity;
import unnamed.KeyboardSettings;

public class SplashActivity extends BaseActivity {
    /**
     * Static, so the value computed here stays readable from the class after this activity
     * finishes.
     */
    public static int keyboardHeight;
    public String databasePath;
    public String dictionaryName;
    public String oldDictionaryName;
    SharedPreferences.Editor editor;
    public KeyboardSettings settingsManager;
    SharedPreferences preferences;
    /**
     * Set on the first interstitial callback; later callbacks see true and start nothing.
     */
    public boolean navigated = false;
    public String launchStatus = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Preferences opened once here; the editor is used for the keyboard height write below.
        this.preferences = getApplicationContext().getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        this.editor = this.preferences.edit();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Log.w("msg", "weifht---------" + width);
        Log.w("msg", "height---------" + height);
        // Integer division drops the remainder, e.g. a 2400-pixel-high display gives 800 and a
        // 2000-pixel one gives 666.
        keyboardHeight = height / 3;
        Log.w("msg", "height1---------" + keyboardHeight);

        this.editor.putInt("keyboard_height", keyboardHeight);
        // commit writes synchronously, so the height is saved before the dictionary work and ad
        // setup start.
        this.editor.commit();

        settingsManager = new KeyboardSettings(this);

        // The databases directory sits beside the files directory, under the parent of
        // getFilesDir().
        databasePath = getFilesDir().getParent() + "/databases/";

        oldDictionaryName = "eng_dic1";
        dictionaryName = "eng_dic";

        // The old dictionary is removed on every launch where it exists; the new one is copied
        // only when missing, so an existing copy is left as is. A failure is logged and startup
        // continues.
        try {
            File oldDictionaryFile = new File(databasePath, oldDictionaryName);
            if (oldDictionaryFile.exists()) {
                oldDictionaryFile.delete();
            }
            if (!new File(databasePath, dictionaryName).exists()) {
                copyAssetToDatabase(dictionaryName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda runs once ads are initialized; the interstitial's callback then decides the
        // next screen.
        AdsInitializer.initialize(this, () -> {
            AdManager.getInstance().prepareAds();
            AdManager.getInstance().showInterstitial(fullAdCloseCallback);
        });

    }

    /**
     * A field initializer, so the callback exists before onCreate runs and the lambda above can
     * pass it.
     */
    private final AdManager.AdCloseCallback fullAdCloseCallback = new AdManager.AdCloseCallback() {
        @Override
        public void onAdFinished() {
            try {
                launchStatus = "notShow";
                // Guards against a second navigation if the callback fires more than once.
                if (!navigated) {
                    navigated = true;
                    String defaultInputMethod = Settings.Secure.getString(SplashActivity.this.getContentResolver(), "default_input_method");
                    // If this keyboard is already the default input method, go to MainActivity;
                    // otherwise, or with no default method (null), go to the setup screen.
                    if (defaultInputMethod != null && defaultInputMethod.contains(SplashActivity.this.getPackageName())) {
                        // Whether getPermission returns an empty string or not, this path starts
                        // MainActivity and finishes the splash.
                        if (!SplashActivity.this.settingsManager.getPermission().equals("")) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.startActivity(intent);
                            SplashActivity.this.finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.startActivity(intent);
                            SplashActivity.this.finish();
                        }

                        Log.w("msg", "True");
                    } else {
                        Log.w("msg", "False");
                        // Not the default keyboard, or no default set: the setup screen takes over
                        // and the splash is finished.
                        Intent intent = new Intent(SplashActivity.this, TakePermission.class);
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Streams the named asset into the databases directory in 1048-byte chunks. A read of 0 or -1
     * ends the copy; an IOException closes the streams and deletes the partial file, so a later
     * launch copies it again.
     */
    private void copyAssetToDatabase(String dbfileName) {
        try {
            File databasesDir = new File(this.databasePath);
            if (!databasesDir.exists()) {
                // mkdir creates only the last directory level; its parent is the app's data
                // directory.
                databasesDir.mkdir();
            }
            String outFileName = this.databasePath + dbfileName;
            try (InputStream dbFile = getAssets().open(dbfileName);
                 FileOutputStream outputStream = new FileOutputStream(outFileName)) {
                byte[] dbByte = new byte[1048];
                while (true) {
                    int size = dbFile.read(dbByte);
                    if (size <= 0) {
                        outputStream.flush();
                        return;
                    }
                    outputStream.write(dbByte, 0, size);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(this.databasePath, dbfileName).delete();
        }
    }


}
