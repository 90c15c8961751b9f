/*
 * Shows the keyboard's settings screen: four on/off rows (auto-capitalize, popup, sound,
 * vibration) stored through KeyboardSettings, plus buttons that open the theme list, share a store
 * link, open store and developer pages, and open the privacy policy URL. onCreate reads each
 * setting once to choose the ic_on or ic_off image, then registers the activity as the single
 * click listener for every row and button. onClick flips a stored value and swaps its image in the
 * same step, so image and stored state stay matched. A banner ad is attached in onCreate and
 * follows the activity through AdManager's pause, resume and destroy calls.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.View.FontTextView;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.KeyboardSettings;
import unnamed.Prefs;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout shareButton;
    public LinearLayout themesButton;
    public LinearLayout feedbackButton;
    public ImageView autoCapitalizeSwitch;
    public ImageView vibrateSwitch;
    public ImageView popupSwitch;
    public ImageView soundSwitch;
    public ImageView backImage;
    public PackageManager packageManager;
    /**
     * Holds the stored toggle values; onCreate reads them to draw the switches and each row click
     * reads and rewrites one of them.
     */
    public KeyboardSettings settingsManager;
    public RelativeLayout autoCapitalizeLayout;
    public RelativeLayout popupLayout;
    public RelativeLayout soundLayout;
    public RelativeLayout vibrateLayout;
    public FontTextView titleText;
    public LinearLayout moreAppsButton;
    public LinearLayout rateButton;


    /**
     * super is not called: the screen is replaced by a new MainActivity and finished, and the back
     * image in onClick routes here too, so both ways out act the same.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);

        settingsManager = new KeyboardSettings(this);

        String string = Prefs.getPrefs().getString("lic_key", "");
        StringBuilder sb = new StringBuilder().append(string);

        // The field is declared further down the class; it must be assigned here before addBanner
        // receives it.
        bannerLayout = findViewById(R.id.banner_ad);
        AdManager.getInstance().addBanner(bannerLayout);

        autoCapitalizeSwitch = findViewById(R.id.Switchcheckbox_auto_capitalize);
        vibrateSwitch = findViewById(R.id.Switchcheckbox_vibrate);
        popupSwitch = findViewById(R.id.Switchcheckbox_popup);
        soundSwitch = findViewById(R.id.Switchcheckbox_sound);
        backImage = findViewById(R.id.ImageBack);
        titleText = findViewById(R.id.txtTitle);
        autoCapitalizeLayout = findViewById(R.id.rl_auto_capitalize);
        vibrateLayout = findViewById(R.id.rl_vibrate);
        popupLayout = findViewById(R.id.rl_popup);
        soundLayout = findViewById(R.id.rl_sound);

        themesButton = findViewById(R.id.btn_themes);
        shareButton = findViewById(R.id.btn_share);
        rateButton = findViewById(R.id.btn_rate);
        moreAppsButton = findViewById(R.id.btn_more_apps);
        feedbackButton = findViewById(R.id.btn_feedback);

        // Each switch image mirrors the stored value at creation: true shows ic_on, false shows
        // ic_off.
        if (settingsManager.isAutoCapitalize()) {
            autoCapitalizeSwitch.setImageResource(R.drawable.ic_on);
        } else {
            autoCapitalizeSwitch.setImageResource(R.drawable.ic_off);
        }
        if (settingsManager.isPopupEnabled()) {
            popupSwitch.setImageResource(R.drawable.ic_on);
        } else {
            popupSwitch.setImageResource(R.drawable.ic_off);
        }
        if (settingsManager.getSoundEnabled()) {
            soundSwitch.setImageResource(R.drawable.ic_on);
        } else {
            soundSwitch.setImageResource(R.drawable.ic_off);
        }
        if (settingsManager.isVibrationEnabled()) {
            vibrateSwitch.setImageResource(R.drawable.ic_on);
        } else {
            vibrateSwitch.setImageResource(R.drawable.ic_off);
        }

        titleText.setText("Settings");
        // With the images not clickable, a tap on a switch icon falls through to its enclosing row
        // layout, whose listener below does the toggle.
        autoCapitalizeSwitch.setClickable(false);
        popupSwitch.setClickable(false);
        soundSwitch.setClickable(false);
        vibrateSwitch.setClickable(false);
        autoCapitalizeLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        themesButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        packageManager = getPackageManager();
    }

    private RelativeLayout bannerLayout;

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

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; every handled case returns, and an id with no case
        // does nothing.
        switch (v.getId()) {

            // Read the current value, store its opposite, then show the matching image. For
            // example, stored true becomes false and the image becomes ic_off; the other three
            // rows follow the same pattern.
            case R.id.rl_auto_capitalize:
                if (settingsManager.isAutoCapitalize()) {
                    settingsManager.setAutoCapitalize(false);
                    autoCapitalizeSwitch.setImageResource(R.drawable.ic_off);
                } else {
                    settingsManager.setAutoCapitalize(true);
                    autoCapitalizeSwitch.setImageResource(R.drawable.ic_on);
                }
                return;
            case R.id.rl_vibrate:
                if (settingsManager.isVibrationEnabled()) {
                    settingsManager.setVibrationEnabled(false);
                    vibrateSwitch.setImageResource(R.drawable.ic_off);

                } else {
                    settingsManager.setVibrationEnabled(true);
                    vibrateSwitch.setImageResource(R.drawable.ic_on);

                }
                return;
            case R.id.rl_popup:
                if (settingsManager.isPopupEnabled()) {
                    settingsManager.setPopupEnabled(false);
                    popupSwitch.setImageResource(R.drawable.ic_off);

                } else {
                    settingsManager.setPopupEnabled(true);
                    popupSwitch.setImageResource(R.drawable.ic_on);

                }
                return;
            case R.id.rl_sound:
                if (settingsManager.getSoundEnabled()) {
                    settingsManager.setSoundEnabled(false);
                    soundSwitch.setImageResource(R.drawable.ic_off);

                } else {
                    settingsManager.setSoundEnabled(true);
                    soundSwitch.setImageResource(R.drawable.ic_on);

                }
                return;
            // Opens the theme list on top of this screen without finishing it.
            case R.id.btn_themes:
                startActivity(new Intent(this, ThemeListActivity.class));
                return;
            case R.id.ImageBack:
                onBackPressed();
                return;
            // The shared text is share_text1, a fixed app title, app_name2, a blank line, then the
            // store URL built from this package name.
            case R.id.btn_share:
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            getApplicationContext().getResources().getString(R.string.share_text1) + "Gujarati Voice Typing Keyboard" + getResources().getString(R.string.app_name2)
                                    + "\n\n" +
                                    "https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    return;
                } catch (Exception e) {
                    return;
                }

            // The market scheme opens the store app; if no app handles it,
            // ActivityNotFoundException leads to the https store page instead.
            case R.id.btn_rate:
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (ActivityNotFoundException ignored) {

                    // This fallback start is outside any try, so a failure here is not caught in
                    // this method.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }

            case R.id.btn_more_apps:
                try {
                    // The target URL joins two static KeyboardSettings values; if nothing can open
                    // it a long toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyboardSettings.developerStoreUrl + KeyboardSettings.brandName)));
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                    return;
                }

            // Despite its id, this button opens the URL held in the privacy_policy string
            // resource.
            case R.id.btn_feedback:
                try {
                    String privacyPolicyUrl = getString(R.string.privacy_policy);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No application can handle this request. Please install a web browser.", Toast.LENGTH_LONG).show();
                    return;

                } catch (Exception e) {
                    Toast.makeText(this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
