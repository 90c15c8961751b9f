package com.drarivel.gujaratitypingkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubs.StubServer;

/** The host's part for runs and tests: the stand-in server, the app's URL settings, the looper and screenshots. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server and points the app's URL settings at it. */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start();
        // Caches are cleared before anything builds on them with this test's application.
        forgetEarlierApps();
        // url_1 ends at "text=" and url_2 holds the rest of the query, so typed text goes between
        // them.
        unnamed.Prefs.getPrefs().edit().putString("suggestion_url_1", server.url() + "inputtools/request?ime=transliteration_en_gu&text=").putString("suggestion_url_2", "&num=10").apply();
        unnamed.KeyboardSettings.adsDataUrl = server.url() + "www/serverdata/getadsdata.php";
        unnamed.KeyboardSettings.adsDataNewUrl = server.url() + "www/serverdata/getadsdatanew.php";
        unnamed.KeyboardSettings.recommendedAdsUrl = server.url() + "www/serverdata/getadsdatarecom.php";
        unnamed.AdsInitializer.configUrl = server.url() + "getAppData/getDetails2.php";
        unnamed.Prefs.getPrefs().edit().putString("translate_url", server.url() + "translate?q=").commit();
        unnamed.KeyboardSettings.keyboardBaseUrl = server.url() + "keyboard/";
        unnamed.Prefs.getPrefs().edit().putString("url", server.url() + "files/").commit();
        com.tenor.android.core.network.ApiClient.baseUrl = server.url() + "gif/";
        return server;
    }

    /** Glide and FileProvider keep, once per process, the folders of the first test's app: this test's app gets its own. */
    public static void forgetEarlierApps() {
        // Null the Glide singleton so the next use builds it for this application and its folders.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.bumptech.glide.Glide.class, "glide", null);
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper, letting background work (real HTTP to the stand-in server) finish, for up to ms. */
    public static void settle(long ms) {
        // Each pass advances looper time by 100 ms, then sleeps 20 ms so background threads can
        // post results. There is at least one pass, until ms of wall time has passed. An interrupt
        // ends it early.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Consumes the intent: each call returns a later start, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lays the view out at the screen's width (and height when fullScreen), draws it and saves target/screens/NAME.png. */
    public static File snap(View view, String name, boolean fullScreen) throws IOException {
        android.util.DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Width is exact. Height is exact for full screen, else unspecified so the view takes its
        // own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                fullScreen ? View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // At least 1×1, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File snap(Activity activity) throws IOException {
        // Full-screen shot named after the activity class, e.g. MainActivity.png.
        return snap(activity.getWindow().getDecorView(), activity.getClass().getSimpleName(), true);
    }
}
