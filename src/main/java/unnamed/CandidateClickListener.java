/*
 * Commits a tapped word suggestion into the editor and then restores the keyboard's top bar. Each
 * instance holds a position and the list of words it indexes into. When fullscreen completions are
 * active, a tap first commits the editor completion at that position. If there is composing text,
 * it is replaced with the chosen word plus a space and committed. Every tap ends by resetting the
 * keyboard's last-word and delete-count state, emptying the suggestion strip and showing the
 * transliteration, language-switch and settings controls again.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.keyboard.SoftKeyboard;

import java.util.List;

public final class CandidateClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;
    /**
     * The same value indexes both the keyboard's completions array and suggestions.
     */
    public final int position;
    public final List suggestions;

    public CandidateClickListener(SoftKeyboard softKeyboard, int position, List list) {
        this.keyboard = softKeyboard;
        this.position = position;
        this.suggestions = list;
    }

    @Override
    public final void onClick(View view) {
        Log.w("msg", "indic sele---------");
        if (this.keyboard.isFullscreenSuggestions && this.keyboard.completions != null) {
            // The bounds check stops a position from indexing past the completions array;
            // out-of-range taps skip this commit but still reach the reset at the end.
            if (this.position >= 0 && this.position < this.keyboard.completions.length) {
                Log.w("msg", "indic sele1---------" + this.keyboard.completions.length);
                Log.w("msg", "indic sele3---------" + this.keyboard.completions[this.position]);
                this.keyboard.getCurrentInputConnection().commitCompletion(this.keyboard.completions[this.position]);
                this.keyboard.updateShiftState(this.keyboard.getCurrentInputEditorInfo());
                this.keyboard.lastWord = "";
                this.keyboard.deleteCount = 1;
                this.keyboard.suggestionsContainer.removeAllViews();
                this.keyboard.suggestionsScroll.setVisibility(View.GONE);
                this.keyboard.transliterationLayout.setVisibility(View.VISIBLE);
                this.keyboard.switchLanguageButton.setVisibility(View.VISIBLE);
                this.keyboard.settingsIcon.setVisibility(View.VISIBLE);
            }
        }
        if (this.keyboard.composingText.length() > 0) {
            Log.w("msg", "indic sele3---------" + this.keyboard.composingText.length());
            this.keyboard.composingText.setLength(this.position);
            // Example: with suggestions ["kem", "che"] and position 1, composingText becomes "che
            // " and commitComposing then sends it through the current input connection.
            this.keyboard.composingText = new StringBuilder(this.suggestions.get(this.position) + " ");
            this.keyboard.commitComposing(this.keyboard.getCurrentInputConnection());
        }
        // This reset runs on every tap, whether or not anything was committed above, so the strip
        // always closes after a selection.
        this.keyboard.lastWord = "";
        this.keyboard.deleteCount = 1;
        this.keyboard.suggestionsContainer.removeAllViews();
        this.keyboard.suggestionsScroll.setVisibility(View.GONE);
        this.keyboard.transliterationLayout.setVisibility(View.VISIBLE);
        this.keyboard.switchLanguageButton.setVisibility(View.VISIBLE);
        this.keyboard.settingsIcon.setVisibility(View.VISIBLE);
    }
}
