/*
 * A see-through overlay activity that shows an image loaded with Glide from a URL built from two
 * values in the "Application" preferences, then closes itself after 7 seconds. Its window flags
 * keep it from receiving touches, so touches go to the windows behind it. Back, the timer and any
 * setup failure all close it through onBackPressed.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.mApp;

import unnamed.BaseActivity;

public class TransparentActivity extends BaseActivity {
    public ImageView gifImage;

    public final Handler handler = new Handler();
    /**
     * Scheduled in onCreate; onBackPressed removes it so no delayed call remains once the activity
     * is closing.
     */
    public Runnable hideRunnable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the pending close is dropped whether back came from the user or
        // from the timer itself.
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            setContentView(R.layout.activity_transparent);

            gifImage = findViewById(R.id.imgGif);

            // The load target is the stored url with permission_gif appended directly, with no
            // separator added.
            String url = getAppPreferences().getString("url", "");
            String gifLink = getAppPreferences().getString("permission_gif", "show");
            Glide.with(this).load(url + gifLink).into(gifImage);

            try {
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                };
                // 7000 ms after creation the runnable calls onBackPressed, which closes the
                // overlay.
                handler.postDelayed(hideRunnable, 7000);
            } catch (Exception e) {
                onBackPressed();
                e.printStackTrace();
            }
        } catch (Exception e) {
            onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Reads through the application context from mApp, so the method needs no activity instance
     * and can be static.
     */
    private static SharedPreferences getAppPreferences() {
        return mApp.getContext().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }
}
