package com.drarivel.gujaratitypingkeyboard;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * The application: holds the app-wide context, the files paths the theme code writes under and
 * the one Volley queue the keyboard's suggestion requests go through.
 */
public class mApp extends Application {
    private static mApp instance;
    /** Folder of the cropped custom-background images. */
    public static File customThemeDir;
    /** The app's files folder, ending in '/'. */
    public static String filesDir;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else; getContext() called before this runs would throw a
        // NullPointerException.
        instance = this;
        // Ends in '/' so callers can append a file name directly.
        filesDir = getFilesDir().getAbsolutePath() + "/";
        customThemeDir = new File(getFilesDir(), "CustomTheme");
    }

    public static mApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and reused by every later call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
