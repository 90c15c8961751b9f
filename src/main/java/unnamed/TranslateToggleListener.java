package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.gujaratitypingkeyboard.R;

/**
 * Flips the translate preference and updates the toggle icon, label and suggestion mode to match.
 */
public final class TranslateToggleListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public TranslateToggleListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onClick(View view) {
        // If translate is currently on, it is switched off: off-colour styling and the English
        // label are applied, and suggestion mode is cleared.
        if (this.keyboard.appPrefs.isTransliterationEnabled()) {
            Log.w("msg", "translate of-------------");
            this.keyboard.transliterationToggleIcon.setImageResource(R.drawable.toggle_on);
            this.keyboard.transliterationToggleIcon.setColorFilter(Color.parseColor(this.keyboard.appPrefs.getTransliterationOffColor()));
            this.keyboard.outputTextView.setTextColor(Color.parseColor(this.keyboard.appPrefs.getTransliterationOffColor()));
            this.keyboard.outputTextView.setText(this.keyboard.context.getResources().getString(R.string.english_subtype));
            Log.w("msg", "LLTranslateONOFF " + this.keyboard.outputTextView.getText());
            this.keyboard.appPrefs.setTransliterationEnabled(Boolean.FALSE);
            this.keyboard.hindiSuggestionMode = false;
            return;
        }
        // If translate is currently off, it is switched on with the on-colour styling and the
        // other language label, as onStartInputView shows it.
        Log.w("msg", "translate omn-------------");
        this.keyboard.transliterationToggleIcon.setImageResource(R.drawable.toggle_off);
        this.keyboard.transliterationToggleIcon.setColorFilter(Color.parseColor(this.keyboard.appPrefs.getTransliterationOnColor()));
        this.keyboard.outputTextView.setTextColor(Color.parseColor(this.keyboard.appPrefs.getTransliterationOnColor()));
        this.keyboard.outputTextView.setText(this.keyboard.context.getResources().getString(R.string.hindi_subtype));
        Log.w("msg", "LLTranslateONOFF " + this.keyboard.outputTextView.getText());
        // The preference and the hindiSuggestionMode flag are kept in step so later key handling
        // agrees with the toggle.
        this.keyboard.appPrefs.setTransliterationEnabled(Boolean.TRUE);
        this.keyboard.hindiSuggestionMode = true;
    }
}
