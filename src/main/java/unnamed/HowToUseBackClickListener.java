/*
 * Makes a click on its view act like the Back button on the how-to-use screen by calling the
 * activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.HowToUseActivity;

public final class HowToUseBackClickListener implements View.OnClickListener {
    public final HowToUseActivity activity;

    public HowToUseBackClickListener(HowToUseActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
