package com.drarivel.gujaratitypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drarivel.gujaratitypingkeyboard.activity.HowToUseActivity;
import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;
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
        for (int id : new int[]{R.id.btnSettings, R.id.btnThemes, R.id.btnVoiceTyping, R.id.btnTranslate, R.id.btnHowToUse}) {
            assertNotNull(home.findViewById(id));
        }
        home.findViewById(R.id.btnHowToUse).performClick();
        Intent howTo = Host.nextStarted();
        assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());

        home.findViewById(R.id.btnVoiceTyping).performClick();
        Intent voice = Host.nextStarted();
        assertEquals("home", voice.getStringExtra("screen"));
        assertEquals(VoiceTypingActivity.class.getName(), voice.getComponent().getClassName());

        HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class, howTo).setup().get();
        howToUse.findViewById(R.id.imgBack).performClick();
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void voiceTypingAsksForTheMicrophoneAndRecordsTheGrant() {
        VoiceTypingActivity voice = Robolectric.buildActivity(VoiceTypingActivity.class,
                new Intent().putExtra("screen", "home")).setup().get();
        assertEquals("Voice Typing", voice.titleText.getText().toString());
        voice.voiceText.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(voice).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        voice.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("VOICE TYPING IS ENABLED", voice.voiceText.getText().toString());
        assertEquals("granted", new KeyboardSettings(voice).getPermission());
        voice.onBackPressed();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
