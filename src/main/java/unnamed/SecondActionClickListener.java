package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

/**
 * Click handler that also swaps the languages, the same action as the first handler.
 */
public final class SecondActionClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SecondActionClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.swapLanguages();
    }
}
