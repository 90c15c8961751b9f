package com.drarivel.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import unnamed.KeyboardSettings;

/**
 * Opened by the keyboard when voice input lacks RECORD_AUDIO: asks for it and records the answer
 * as VoiceTypingActivity does (KeyboardSettings Permission "granted"), then closes so the user can tap the microphone again.
 */
public class RecordAudio_Permission extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before M the permission comes with the install, so only M and later ask; when it is
        // already granted, no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            // Goes through the same callback with a granted result, so the setting is recorded and
            // the activity finishes on both paths.
            onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted; that counts as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            KeyboardSettings settings = new KeyboardSettings(this);
            settings.setPermission("granted");
            settings.setPermissionText("VOICE TYPING IS ENABLED");
        }
        // Finishes whether granted or not; a refusal leaves the stored settings unchanged.
        finish();
    }
}
