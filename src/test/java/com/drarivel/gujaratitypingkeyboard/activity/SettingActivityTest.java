/*
 * A Robolectric test for the settings screen: it toggles each switch row, checks the stored
 * values, and rebuilds the screen to see the switch icons read back from storage. It then checks
 * the intent that each link entry and the back button start.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Returns the resource id the image's drawable was created from, so a switch's on or off state
     * can be compared against R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesAreStoredAndShownAfterRestart_andEntriesSendTheirIntents() {
        // The controller is kept so the first screen can be taken through pause, stop and destroy
        // before the second is built.
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        KeyboardSettings settings = new KeyboardSettings(first.get());
        // defaults: auto-capitalize, popup and sound on, vibration off
        assertEquals(R.drawable.ic_on, icon(first.get().autoCapitalizeSwitch));
        assertEquals(R.drawable.ic_off, icon(first.get().vibrateSwitch));
        // Each row is clicked once, which flips each of the four defaults.
        for (int row : new int[]{R.id.rl_auto_capitalize, R.id.rl_vibrate, R.id.rl_popup, R.id.rl_sound}) {
            first.get().findViewById(row).performClick();
        }
        assertEquals(false, settings.isAutoCapitalize());
        assertEquals(true, settings.isVibrationEnabled());
        assertEquals(false, settings.isPopupEnabled());
        assertEquals(false, settings.getSoundEnabled());
        // Destroying the first screen means the second one can only show the new states by reading
        // them from storage.
        first.pause().stop().destroy();

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.ic_off, icon(again.autoCapitalizeSwitch));
        assertEquals(R.drawable.ic_on, icon(again.vibrateSwitch));
        assertEquals(R.drawable.ic_off, icon(again.popupSwitch));
        assertEquals(R.drawable.ic_off, icon(again.soundSwitch));

        again.findViewById(R.id.btn_themes).performClick();
        assertEquals(ThemeListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        again.findViewById(R.id.btn_share).performClick();
        Intent share = Host.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store id of this app's package.
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + again.getPackageName()));
        again.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + again.getPackageName(), Host.nextStarted().getDataString());
        again.findViewById(R.id.btn_more_apps).performClick();
        // More apps opens the developer store URL joined with the brand name.
        assertEquals(KeyboardSettings.developerStoreUrl + KeyboardSettings.brandName, Host.nextStarted().getDataString());
        again.findViewById(R.id.btn_feedback).performClick();
        // Feedback opens the address held in the privacy_policy string.
        assertEquals(again.getString(R.string.privacy_policy), Host.nextStarted().getDataString());
        again.findViewById(R.id.ImageBack).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Back starts the home screen and finishes this one.
        assertEquals(true, again.isFinishing());
    }
}
