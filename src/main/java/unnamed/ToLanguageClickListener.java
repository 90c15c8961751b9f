package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

/**
 * Click handler on the target language's label that also swaps the languages, like
 * SwapLanguagesClickListener.
 */
public final class ToLanguageClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public ToLanguageClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same action as SwapLanguagesClickListener: this label swaps the languages and opens no
        // list.
        activity.swapLanguages();
    }
}
