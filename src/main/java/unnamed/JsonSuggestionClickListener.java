/*
 * Handles a tap on one online suggestion word. SuggestionResponseHandler creates one instance per
 * word, with that word's index and the parsed JSON array. When fullscreen completions are active,
 * a tap commits the editor completion at the same index. If composing text exists, it is replaced
 * with the chosen word plus a space and committed through the keyboard. Every tap ends by
 * resetting the keyboard's last-word and delete-count state, clearing the suggestion strip and
 * showing the transliteration, language-switch and settings controls again.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.keyboard.SoftKeyboard;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonSuggestionClickListener implements View.OnClickListener {
    /**
     * Only the handler's keyboard is used; every state change goes to handler.keyboard.
     */
    public final SuggestionResponseHandler handler;
    public final int index;
    public final JSONArray suggestions;

    public JsonSuggestionClickListener(SuggestionResponseHandler handler, int index, JSONArray array) {
        Log.w("msg", "C2028b click 1" + handler);
        Log.w("msg", "C2028b click 2" + array);
        Log.w("msg", "C2028b click 3 " + index);
        this.handler = handler;
        this.index = index;
        this.suggestions = array;
    }

    @Override
    public final void onClick(View view) {
        if (this.handler.keyboard.isFullscreenSuggestions && this.handler.keyboard.completions != null) {
            // An index outside the completions array skips this commit but still reaches the final
            // reset.
            if (this.index >= 0 && this.index < this.handler.keyboard.completions.length) {
                this.handler.keyboard.getCurrentInputConnection().commitCompletion(this.handler.keyboard.completions[this.index]);
                this.handler.keyboard.updateShiftState(this.handler.keyboard.getCurrentInputEditorInfo());
                this.handler.keyboard.lastWord = "";
                Log.w("msg ", "transtale33--" + this.handler.keyboard.lastWord);
                this.handler.keyboard.deleteCount = 1;
                this.handler.keyboard.suggestionsContainer.removeAllViews();
                this.handler.keyboard.suggestionsScroll.setVisibility(View.GONE);
                this.handler.keyboard.transliterationLayout.setVisibility(View.VISIBLE);
                this.handler.keyboard.switchLanguageButton.setVisibility(View.VISIBLE);
                this.handler.keyboard.settingsIcon.setVisibility(View.VISIBLE);
            }
        }
        if (this.handler.keyboard.composingText.length() > 0) {
            this.handler.keyboard.composingText.setLength(this.index);
            // If getString fails, the exception is only printed and commitComposing still runs on
            // the existing composingText.
            try {
                // Example: for the array ["hello", "help"] and index 1, composingText becomes
                // "help ".
                this.handler.keyboard.composingText = new StringBuilder(this.suggestions.getString(this.index) + " ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.handler.keyboard.commitComposing(this.handler.keyboard.getCurrentInputConnection());
        }
        this.handler.keyboard.lastWord = "";
        Log.w("msg ", "C2028b click 9-" + this.handler.keyboard);
        this.handler.keyboard.deleteCount = 1;
        this.handler.keyboard.suggestionsContainer.removeAllViews();
        this.handler.keyboard.suggestionsScroll.setVisibility(View.GONE);
        this.handler.keyboard.transliterationLayout.setVisibility(View.VISIBLE);
        this.handler.keyboard.switchLanguageButton.setVisibility(View.VISIBLE);
        this.handler.keyboard.settingsIcon.setVisibility(View.VISIBLE);
    }
}
