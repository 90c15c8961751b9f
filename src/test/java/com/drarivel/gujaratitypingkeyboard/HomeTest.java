/*
 * Tests that each home-screen button starts its screen and that voice typing requests the
 * microphone, records a grant and routes by its screen extra. Activities are built with
 * Robolectric and the intents they start are read one at a time from Host.nextStarted.
 */
package com.drarivel.gujaratitypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drarivel.gujaratitypingkeyboard.activity.HowToUseActivity;
import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;
import com.drarivel.gujaratitypingkeyboard.activity.SettingActivity;
import com.drarivel.gujaratitypingkeyboard.activity.ThemeListActivity;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;
import com.drarivel.gujaratitypingkeyboard.activity.VoiceTypingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.KeyboardSettings;

/** Home: its layout inflates with the app's resources and each landed entry opens its screen; voice typing. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void entriesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("screen", "voice")).setup().get();
        assertEquals("voice", home.screenName);
        // entries and screens are paired by index: clicking entries[i] must start screens[i];
        // taking the started intent right after each click keeps that pairing.
        int[] entries = {R.id.btnSettings, R.id.btnThemes, R.id.btnVoiceTyping, R.id.btnHowToUse, R.id.btnTranslate};
        Class<?>[] screens = {SettingActivity.class, ThemeListActivity.class, VoiceTypingActivity.class,
                HowToUseActivity.class, TranslateActivity.class};
        Intent[] started = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            started[i] = Host.nextStarted();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // started[2] is the voice typing intent; home marks itself as the origin with screen set
        // to home.
        assertEquals("home", started[2].getStringExtra("screen"));

        // Built from the intent home started; its back image must finish it.
        HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class, started[3]).setup().get();
        howToUse.findViewById(R.id.imgBack).performClick();
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void voiceTypingAsksForTheMicrophoneAndRecordsTheGrant() {
        VoiceTypingActivity voice = Robolectric.buildActivity(VoiceTypingActivity.class,
                new Intent().putExtra("screen", "home")).setup().get();
        assertEquals("Voice Typing", voice.titleText.getText().toString());
        assertEquals(android.view.View.VISIBLE, voice.voiceText.getVisibility());
        voice.voiceText.performClick();
        // Clicking the voice text requests the permission; the recorded request supplies the code
        // and permissions to answer with a grant.
        ShadowActivity.PermissionsRequest request = shadowOf(voice).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        voice.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("VOICE TYPING IS ENABLED", voice.voiceText.getText().toString());
        // The grant is persisted: a new KeyboardSettings reads it back as granted.
        assertEquals("granted", new KeyboardSettings(voice).getPermission());
        // Opened from home, back starts MainActivity and then finishes.
        voice.onBackPressed();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(voice.isFinishing());
    }

    @Test
    public void voiceTypingInThePermissionFlowMovesOnToThemes() {
        VoiceTypingActivity voice = Robolectric.buildActivity(VoiceTypingActivity.class,
                new Intent().putExtra("screen", "permission")).setup().get();
        // No click here: the result arrives with request code 1 directly, and in the permission
        // flow a grant moves on to ThemeListActivity instead of home.
        voice.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("VOICE TYPING IS ENABLED", voice.voiceText.getText().toString());
        assertEquals(ThemeListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
