/*
 * Walks the setup wizard TakePermission end to end: dismissing the explanation dialog, the enable
 * step that opens the hint overlay and the system settings, returning once the keyboard is
 * enabled, then choosing it, which leads to MainActivity. The permissionChoose preference tracks
 * the step, Enable then Choose.
 */
package com.drarivel.gujaratitypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;
import com.drarivel.gujaratitypingkeyboard.activity.TakePermission;
import com.drarivel.gujaratitypingkeyboard.activity.TransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import unnamed.Prefs;

/** The setup wizard: explanation dialog, step 1 (enable), step 2 (choose), then home. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void enableThenChooseLeadsHome() {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // Another package's keyboard is the default when the wizard starts, so neither step is
        // done yet.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        ActivityController<TakePermission> controller = Robolectric.buildActivity(TakePermission.class).setup();
        TakePermission setup = controller.get();

        // The explanation dialog shows on start; OK must dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        setup.enableLayout.performClick();
        // The enable click starts two intents in order: the TransparentActivity hint first, then
        // the system input-method settings.
        Intent hint = Host.nextStarted();
        assertEquals(TransparentActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, Host.nextStarted().getAction());
        assertEquals("Enable", Prefs.getPrefs().getString("permissionChoose", ""));
        // The hint GIF shows over the system settings and closes itself after 7 seconds.
        TransparentActivity overlay = Robolectric.buildActivity(TransparentActivity.class, hint).setup().get();
        // Advances the main looper seven seconds of virtual time without waiting, which runs the
        // overlay's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(overlay.isFinishing());

        // The user enables the keyboard in the system settings and comes back.
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lists this package's SoftKeyboard as enabled; pausing and resuming makes the wizard
        // recheck on return, tick step 1 and store Choose.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(pkg, "com.android.keyboard.SoftKeyboard", "Gujarati", null)));
        controller.pause().resume();
        Host.settle(700);
        assertEquals(View.VISIBLE, setup.enableKeyboardCheckedImage.getVisibility());
        assertEquals("Choose", Prefs.getPrefs().getString("permissionChoose", ""));

        // The user picks it in the picker; focus returns.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, pkg + "/com.android.keyboard.SoftKeyboard");
        // With this keyboard now the default, regaining focus ticks step 2 and starts
        // MainActivity.
        setup.onWindowFocusChanged(true);
        Host.settle(200);
        assertEquals(View.VISIBLE, setup.chooseKeyboardCheckedImage.getVisibility());
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
