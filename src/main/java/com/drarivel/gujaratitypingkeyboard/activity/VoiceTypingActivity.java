/*
 * Screen that asks for the RECORD_AUDIO permission used by voice typing and saves the outcome in
 * KeyboardSettings. The label under txtVoice shows the text saved as PermissionText. On API 23 and
 * above, tapping it checks the permission and requests it if missing. onRequestPermissionsResult
 * saves "granted" with new label text and, when the screen extra is "permission", moves to
 * ThemeListActivity and closes the task's activities. Below API 23 the grant is saved at once in
 * onCreate. A banner ad follows the activity lifecycle through AdManager, and back always goes to
 * MainActivity.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.View.FontTextView;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.KeyboardSettings;

public class VoiceTypingActivity extends BaseActivity {
    public FontTextView titleText, voiceText;
    public String screenName = "";
    public ImageView backImage;
    private String logTag = "msg";
    public ScrollView scrollView;

    public KeyboardSettings settingsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsManager = new KeyboardSettings(this);
        // Decides, on a granted result, whether to continue into the theme list.
        screenName = getIntent().getStringExtra("screen");

        // Every entry, "home" or the "permission" flow, shows the same layout.
        setContentView(R.layout.activity_voice_typing_hindi);

        bannerLayout = findViewById(R.id.banner_ad);
        AdManager.getInstance().addBanner(bannerLayout);

        backImage = findViewById(R.id.ImageBack);
        titleText = findViewById(R.id.txtTitle);
        voiceText = findViewById(R.id.txtVoice);
        voiceText.setVisibility(View.VISIBLE);
        scrollView = findViewById(R.id.scrView);

        // The label shows the stored text, falling back to "ENABLE VOICE TYPING" until a grant has
        // been saved.
        String permissionText = settingsManager.prefs.getString("PermissionText", "ENABLE VOICE TYPING");
        voiceText.setText(permissionText);
        // Greater than LOLLIPOP_MR1 means API 23 (M) or later, the first level with runtime
        // permissions.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            voiceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean granted = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                                == PackageManager.PERMISSION_GRANTED) {
                            granted = true;
                            // Already granted: the grant and new text are saved for later screens;
                            // this tap does not change the visible label.
                            settingsManager.setPermission("granted");
                            settingsManager.setPermissionText("VOICE TYPING IS ENABLED");
                            Log.w("CheckPermission", "Permission is granted");
                        } else {
                            Log.w("CheckPermission", "Permission is revoked");
                            // The grant arrives asynchronously through onRequestPermissionsResult
                            // below, so nothing more is done on this tap.
                            KeyboardSettings.requestPermissionsCompat(VoiceTypingActivity.this,
                                    new String[]{Manifest.permission.RECORD_AUDIO});
                            granted = false;
                        }
                    } else { //permission is automatically granted on sdk<23 upon installation
                        granted = true;
                        Log.w("CheckPermission", "Permission is granted");
                    }

                    if (granted) {
                        Log.w("CheckPermission", "granted123");
                    }
                }
            });
        } else{
            // Before API 23 install-time permissions apply, so the grant is saved and shown
            // without asking.
            settingsManager.setPermission("granted");
            settingsManager.setPermissionText("VOICE TYPING IS ENABLED");
            voiceText.setText("VOICE TYPING IS ENABLED");
        }

        titleText.setText("Voice Typing");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A view keeps one touch listener, so only the second one below stays; it returns false,
        // letting the ScrollView handle the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and requestCode is not; an empty array, as when the
        // request is interrupted, changes nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Log.w("CheckPermission", "Permission: " + permissions[0] + "was " + grantResults[0]);
            settingsManager.setPermission("granted");
            settingsManager.setPermissionText("VOICE TYPING IS ENABLED");
            voiceText.setText("VOICE TYPING IS ENABLED");
            if(screenName.equals("permission")) {
                Intent intent = new Intent(VoiceTypingActivity.this, ThemeListActivity.class);
                intent.putExtra("screen","voice");
                startActivity(intent);
                // finishAffinity closes this activity and those below it with the same affinity,
                // so back from the theme list does not return here.
                finishAffinity();
            }

        }
    }

    private RelativeLayout bannerLayout;

    /**
     * super is not called; MainActivity is started and this screen finished, and the back image
     * uses the same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(VoiceTypingActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pauseBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resumeBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanner();
    }
}
