/*
 * Tests SplashActivity: where it routes by the default input method, how it installs the eng_dic
 * database and removes eng_dic1, the ad ids it takes from the server or from string resources when
 * the server is down, and the keyboard height it stores. splashRoute runs the splash and waits for
 * its first started intent.
 */
package com.drarivel.gujaratitypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;
import com.drarivel.gujaratitypingkeyboard.activity.SplashActivity;
import com.drarivel.gujaratitypingkeyboard.activity.TakePermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import stubs.StubServer;
import unnamed.AdConfig;
import unnamed.DictionaryDatabaseHelper;

/** Splash: keyboard height, eng_dic install, ad config from the server (or the fallback), routing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearAdConfig() {
        // Ad ids are static; emptying them before each test means the values asserted come from
        // this test's splash run.
        AdConfig.bannerId = AdConfig.interstitialId = AdConfig.nativeId = AdConfig.rewardedId = "";
    }

    private Intent splashRoute(String defaultInputMethod) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultInputMethod);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Polls up to 50 times, each round settling at least 100 ms, and stops at the first
        // started intent; returns null if none came.
        for (int i = 0; i < 50 && next == null; i++) {
            Host.settle(100);
            next = Host.nextStarted();
        }
        return next;
    }

    @Test
    public void splashInstallsDictionaryTakesServedIdsAndGoesToSetup() throws Exception {
        File databases = new File(app.getFilesDir().getParent(), "databases");
        databases.mkdirs();
        // A leftover eng_dic1 is created first so the test can check that the splash deletes it.
        File old = new File(databases, "eng_dic1");
        assertTrue(old.createNewFile());
        StubServer server = Host.startServer();
        try {
            Intent next = splashRoute("com.android.inputmethod.latin/.LatinIME");
            assertEquals(TakePermission.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
        assertEquals("stub-banner-1", AdConfig.bannerId);
        assertEquals("stub-interstitial-1", AdConfig.interstitialId);
        assertEquals("stub-native-1", AdConfig.nativeId);
        assertEquals("stub-rewarded-1", AdConfig.rewardedId);
        // The stored height is the screen height over three with integer division: a
        // 1920-pixel-high screen stores 640.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 3,
                app.getSharedPreferences("THEME_PREFS", 0).getInt("keyboard_height", 0));
        assertFalse(old.exists());
        assertTrue(new File(databases, "eng_dic").isFile());
        // The installed database answers prefix queries; hel gives help then hello, in that order.
        assertEquals(Arrays.asList("help", "hello"), new DictionaryDatabaseHelper(app).getSuggestions("hel", "english"));
    }

    @Test
    public void splashWithNoDefaultKeyboardGoesToSetup() throws Exception {
        StubServer server = Host.startServer();
        try {
            // With no default keyboard the splash also routes to setup; the setup screen is then
            // built from that intent and given focus.
            Intent next = splashRoute(null);
            assertEquals(TakePermission.class.getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(TakePermission.class, next).setup().get().onWindowFocusChanged(true);
            Host.settle(300);
        } finally {
            server.stop();
        }
    }

    @Test
    public void splashFallsBackWhenServerIsDownAndGoesHome() throws Exception {
        StubServer server = Host.startServer();
        // Started so the app's URLs point at it, then stopped so requests to them fail and the ids
        // come from string resources; with this app's keyboard as default the splash goes home.
        server.stop();
        Intent next = splashRoute(app.getPackageName() + "/com.android.keyboard.SoftKeyboard");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.admob_intertistial), AdConfig.interstitialId);
        assertEquals(app.getString(R.string.admob_banner), AdConfig.bannerId);
    }
}
