package com.drarivel.gujaratitypingkeyboard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.android.support.exitpage.ExitPageActivity;
import com.drarivel.gujaratitypingkeyboard.R;

import unnamed.BaseActivity;

/**
 * Home screen: one entry for each part of the app that nothing else starts.
 */
public class MainActivity extends BaseActivity {
    /** The screen that sent the user here (ThemeListActivity sends "voice"); null when none. */
    public String screenName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null when started without the "screen" extra, as from the launcher.
        screenName = getIntent().getStringExtra("screen");

        findViewById(R.id.btnSettings).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.btnThemes).setOnClickListener(v -> startActivity(new Intent(this, ThemeListActivity.class)));
        findViewById(R.id.btnTranslate).setOnClickListener(v -> startActivity(new Intent(this, TranslateActivity.class)));
        findViewById(R.id.btnClipboardTranslator).setOnClickListener(v -> {
            // The clipboard translator draws over other apps, which needs the overlay permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                startService(new Intent(this, CBTranslatorWatcherService.class));
            } else {
                // This opens the system's overlay setting for this package. The service is not
                // started here; the user must tap again once the permission is granted.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        });
        findViewById(R.id.btnVoiceTyping).setOnClickListener(v ->
                startActivity(new Intent(this, VoiceTypingActivity.class).putExtra("screen", "home")));
        findViewById(R.id.btnHowToUse).setOnClickListener(v ->
                startActivity(new Intent(this, HowToUseActivity.class)));
    }

    /** Back opens the more-apps exit page, whose own back leaves the app. */
    @Override
    public void onBackPressed() {
        // MainActivity stays beneath the exit page; the exit page's back closes both.
        startActivity(new Intent(this, ExitPageActivity.class));
    }
}
