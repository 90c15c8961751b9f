/*
 * Setup screen that walks the user through enabling this keyboard in system settings and then
 * selecting it as the current input method. Each onResume checks the enabled list: if this package
 * is in it, step one is marked done and "Choose" is saved under TakePermission; otherwise a
 * non-cancelable dialog is shown. Every window focus change schedules InputMethodChecker 100 ms
 * later, which reads the default input method and, the first time it belongs to this package,
 * marks step two done and opens MainActivity. Click handling lives in separate listener classes
 * that receive this activity; openInputMethodPicker opens the system keyboard picker.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.Calendar;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.EnableLayoutClickListener;
import unnamed.EnableRelativeLayoutClickListener;
import unnamed.KeyboardSettings;
import unnamed.PermissionDialogOkListener;
import unnamed.PostEnableRunnable;
import unnamed.Prefs;

public class TakePermission extends BaseActivity {
    public LinearLayout enableLayout;
    public ImageView chooseKeyboardCheckedImage;
    public ImageView enableKeyboardCheckedImage;
    public ImageView enableKeyboardImage;
    public ImageView chooseKeyboardImage;
    public ImageView imageKeyboard;
    /**
     * Records the last checker result: true when this keyboard was the default, false otherwise.
     */
    public Boolean permissionGranted = false;
    /**
     * Set once the default-keyboard step succeeds, so later focus changes do not start
     * MainActivity again.
     */
    public boolean inputMethodChecked = false;
    /**
     * When false, onResume shows no dialog for a keyboard that is not enabled.
     */
    public boolean showDialog = true;
    public RelativeLayout enableRelativeLayout;
    private ImageView enableHindiImage;
    private ImageView chooseHindiImage;
    public KeyboardSettings settingsManager;
    /**
     * Kept so a later resume can dismiss the previous dialog before creating another.
     */
    public Dialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_permission);

        settingsManager = new KeyboardSettings(this);

        enableRelativeLayout = findViewById(R.id.rl_Enable);

        chooseKeyboardImage = findViewById(R.id.imgChooseKeyBoard);
        chooseKeyboardCheckedImage = findViewById(R.id.imgChooseKeyBoard1);
        enableKeyboardImage = findViewById(R.id.imgEnableKeyBoard);
        enableKeyboardCheckedImage = findViewById(R.id.imgEnableKeyBoard1);
        enableLayout = findViewById(R.id.ll_enable);

        // Stores now plus back_hour hours, in milliseconds; with the default of 1 that is now +
        // 3,600,000. The product is int arithmetic before widening to long, so it fits for
        // back_hour values up to 596.
        long timeInMillis = Calendar.getInstance().getTimeInMillis() + ((long) (Prefs.getPrefs().getInt("back_hour", 1) * 1000 * 3600));
        Prefs.getPrefs().edit().putLong("millis", timeInMillis).apply();

        enableHindiImage = findViewById(R.id.enable_hindi);
        chooseHindiImage = findViewById(R.id.choose_hindi);
        imageKeyboard = findViewById(R.id.image_keyboard);
        enableLayout.setOnClickListener(new EnableLayoutClickListener(this));
        enableRelativeLayout.setOnClickListener(new EnableRelativeLayoutClickListener(this));
    }

    public void onResume() {
        super.onResume();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledMethods = inputMethodManager.getEnabledInputMethodList();
        // The match is a substring test on the list's string form, which includes each enabled
        // method's package.
        if (enabledMethods.toString().contains(getPackageName())) {
            this.settingsManager.editor.putString("TakePermission", "Choose");
            this.settingsManager.editor.apply();
            enableHindiImage.setVisibility(View.GONE);
            chooseHindiImage.setVisibility(View.VISIBLE);
            imageKeyboard.setBackground(getResources().getDrawable(R.drawable.choose_keyboard));
            enableKeyboardImage.setVisibility(View.GONE);
            enableKeyboardCheckedImage.setVisibility(View.VISIBLE);
            enableKeyboardCheckedImage.setBackgroundResource(R.drawable.btn_checked);
            // Both branches return, so the dialog and the "Splash" write below run only while the
            // keyboard is not enabled; a saved "Enable" also schedules PostEnableRunnable 500 ms
            // later.
            if (Prefs.getPrefs().getString("permissionChoose", "").equals("Enable")) {
                new Handler().postDelayed(new PostEnableRunnable(this), 500);
                return;
            }
            return;
        }
        if (showDialog) {
            // The dialog of an earlier resume is closed before a new one is shown.
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            // Built fresh on each resume with no title, a transparent background and no
            // back-button cancel, so only its OK button, handled by PermissionDialogOkListener,
            // closes it.
            permissionDialog = new Dialog(this);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            permissionDialog.setContentView(R.layout.custom_permission_popup);
            permissionDialog.setCancelable(false);
            permissionDialog.findViewById(R.id.btnOk).setOnClickListener(new PermissionDialogOkListener(this));
            permissionDialog.show();
        }
        // Written on each resume where the keyboard is not enabled, even when showDialog stops the
        // dialog.
        Prefs.setPermissionChoose("Splash");
    }


    /**
     * Runs on both gaining and losing focus; the 100 ms delay lets the system update the default
     * method, for example after the keyboard picker closes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        new Handler().postDelayed(new InputMethodChecker(this), 100);
    }

    /**
     * Holds the activity as owner; being an inner class it also reaches TakePermission.this, which
     * is the same activity when created from onWindowFocusChanged.
     */
    public final class InputMethodChecker implements Runnable {
        public final TakePermission owner;

        public InputMethodChecker(TakePermission takePermission) {
            this.owner = takePermission;
        }

        /**
         * A missing default method (null) counts as another keyboard.
         */
        public final void run() {
            // A missing default method (null) counts as another keyboard.
            String defaultInputMethod = Settings.Secure.getString(owner.getContentResolver(), "default_input_method");
            Log.w("msg", "default_input_method " + defaultInputMethod);
            if (defaultInputMethod != null && defaultInputMethod.contains(owner.getPackageName())) {
                if (!owner.inputMethodChecked) {
                    owner.inputMethodChecked = true;
                    owner.chooseKeyboardImage.setVisibility(View.GONE);
                    owner.chooseKeyboardCheckedImage.setVisibility(View.VISIBLE);
                    owner.chooseKeyboardCheckedImage.setBackgroundResource(R.drawable.btn_checked);
                    Log.w("msg", "True");
                    owner.permissionGranted = true;

                    // Either result of getPermission leads to MainActivity and finishes this
                    // screen.
                    if (!owner.settingsManager.getPermission().equals("")) {
                        Intent intent = new Intent(TakePermission.this, MainActivity.class);
                        TakePermission.this.startActivity(intent);
                        TakePermission.this.finish();
                    } else {

                        Intent intent = new Intent(TakePermission.this, MainActivity.class);
                        TakePermission.this.startActivity(intent);
                        TakePermission.this.finish();
                    }
                }

            } else {
                Log.w("msg", "False");
                // Only permissionGranted is cleared here; inputMethodChecked keeps its value.
                owner.permissionGranted = false;
            }
        }
    }

    /**
     * Uses the application context's input method service and does nothing when it is unavailable.
     */
    public final void openInputMethodPicker() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        }
    }
}
