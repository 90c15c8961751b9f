// Stand-in for Flurry's ads module (com.flurry.android.FlurryAdModule), which is not served: the
// app context, main and background handlers and the ad cache registry that the ad and cache parts use.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.drarivel.gujaratitypingkeyboard.mApp;

import unnamed.CacheRegistry;

public final class FlurryAdModule {
    private static final FlurryAdModule INSTANCE = new FlurryAdModule();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CacheRegistry adCacheManager = new CacheRegistry();
    private Handler backgroundHandler;

    public static FlurryAdModule getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return mApp.getContext();
    }

    public CacheRegistry getAdCacheManager() {
        return adCacheManager;
    }

    public void postOnMainHandler(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public synchronized void postOnBackgroundHandlerDelayed(Runnable runnable, long delayMs) {
        if (runnable == null) {
            return;
        }
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("FlurryAdModule");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        backgroundHandler.postDelayed(runnable, delayMs);
    }

    public synchronized void removeFromBackgroundHandler(Runnable runnable) {
        if (backgroundHandler != null && runnable != null) {
            backgroundHandler.removeCallbacks(runnable);
        }
    }
}
