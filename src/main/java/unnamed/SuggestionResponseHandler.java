/*
 * Turns a Volley string response into tappable words in the keyboard's suggestion strip. A null or
 * empty response shows the same connect-to-internet message as SuggestionErrorListener. Otherwise
 * the word array is parsed from the JSON and the strip is cleared and shown. The theme,
 * transliteration, language-switch and settings controls are hidden. One TextView per word is then
 * added, each with a JsonSuggestionClickListener for its index. The parsed array is stored in a
 * static field shared by all instances.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.keyboard.SoftKeyboard;
import com.android.volley.Response;
import com.drarivel.gujaratitypingkeyboard.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class SuggestionResponseHandler implements Response.Listener<String> {
    /**
     * Each successful parse replaces this static array; listeners keep a reference to the array
     * they were built with, so a later response does not change what an earlier view commits.
     */
    public static JSONArray suggestions;
    public final SoftKeyboard keyboard;

    public SuggestionResponseHandler(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onResponse(String response) {
        Log.w("msg", "C2041o- " + response);
        // Both null and "" are treated as no result and show the offline message instead of
        // suggestions.
        if (response == null || response.equals("")) {
            this.keyboard.suggestionsContainer.removeAllViews();
            TextView textView = new TextView(this.keyboard);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(40, 0, 40, 0);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            // The same pixel-to-sp conversion as for the word views below; sp16 at density 2.0
            // gives 16.
            int dimension = (int) (this.keyboard.getResources().getDimension(R.dimen.sp16) / this.keyboard.getResources().getDisplayMetrics().density);
            textView.setTextColor(Color.parseColor(this.keyboard.appPrefs.getTopForegroundColor()));
            textView.setTextSize(dimension);
            textView.setText("Please connect to internet to get " + this.keyboard.context.getResources().getString(R.string.language) + " suggestions");
            this.keyboard.suggestionsContainer.addView(textView);
            return;
        }
        Log.w("msg", "C2041o11- " + "");
        Log.w("msg", "C2041o12- " + response);
        try {
            // The suggestion words sit at [1][0][1] of the response
            suggestions = new JSONArray(response).getJSONArray(1).getJSONArray(0).getJSONArray(1);
            StringBuilder sb = new StringBuilder();
            sb.append(suggestions.toString());
            sb.append("");
            Log.w("msg", "C2041o155- " + sb.toString());
            this.keyboard.suggestionsContainer.removeAllViews();
            this.keyboard.suggestionsScroll.setVisibility(View.VISIBLE);
            this.keyboard.themeIcon.setVisibility(View.GONE);
            // This inner try lets the word list still be built if hiding one of these three
            // controls throws.
            try {
                this.keyboard.transliterationLayout.setVisibility(View.GONE);
                this.keyboard.switchLanguageButton.setVisibility(View.GONE);
                this.keyboard.settingsIcon.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < suggestions.length(); i++) {
                Log.w("msg", "jSONArray1- " + sb.toString());
                TextView textView2 = new TextView(this.keyboard);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.setMargins(40, 0, 40, 0);
                layoutParams2.gravity = Gravity.CENTER;
                textView2.setLayoutParams(layoutParams2);
                textView2.setGravity(Gravity.CENTER);
                int dimension2 = (int) (this.keyboard.getResources().getDimension(R.dimen.sp16) / this.keyboard.getResources().getDisplayMetrics().density);
                textView2.setTextColor(Color.parseColor(this.keyboard.appPrefs.getTopForegroundColor()));
                textView2.setTextSize(dimension2);
                textView2.setText(suggestions.getString(i));
                Log.w("msg", "C2028b data " + suggestions.getString(i));
                this.keyboard.suggestionsContainer.addView(textView2);
                // Each listener captures index i and this array, so a later tap reads the word at
                // i from the same array the view was labelled from.
                textView2.setOnClickListener(new JsonSuggestionClickListener(this, i, suggestions));
            }
        } catch (JSONException e) {
        }
    }
}
