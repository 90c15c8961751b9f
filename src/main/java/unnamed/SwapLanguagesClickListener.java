/*
 * Forwards a click on its view to the translate activity's swapLanguages method; the listener
 * keeps only that activity reference and adds no logic of its own.
 */
package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

public final class SwapLanguagesClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SwapLanguagesClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.swapLanguages();
    }
}
