/*
 * Copies the translation result to the clipboard when the copy button is tapped. A short pulse
 * animation on the copy icon runs first. If there is a result, the preference_active flag is set
 * to true and a confirmation toast is shown; with no result, a toast says so.
 */
package unnamed;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

public final class CopyResultClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public CopyResultClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The icon grows from 100% to 110% about its own centre (pivots 0.5, 0.5 relative to
        // itself) and, with no fill-after set, snaps back when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(200);
        activity.copyImage.startAnimation(scaleAnimation);

        // An empty result only shows a message; the preference and clipboard stay untouched.
        if (!"".equals(TranslateActivity.resultEditText.getText().toString())) {
            SharedPreferences.Editor preferenceEditor = activity.preferences.edit();
            preferenceEditor.putBoolean("preference_active", true);
            // apply saves the flag in the background, so the click does not wait on storage.
            preferenceEditor.apply();
            ClipData clip = ClipData.newPlainText("TRANSLATE_RESULT",
                    TranslateActivity.resultEditText.getText().toString());
            activity.clipboard.setPrimaryClip(clip);
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R
                    .string.copied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "No Text Found", Toast.LENGTH_SHORT).show();
        }
    }
}
