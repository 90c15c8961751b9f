/*
 * Handles a failed Volley suggestion request by clearing the suggestion strip and putting a single
 * centred message in it. The message asks the user to connect to the internet and names the
 * language from the string resources. It is drawn in the theme's top foreground colour.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.keyboard.SoftKeyboard;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivel.gujaratitypingkeyboard.R;

public final class SuggestionErrorListener implements Response.ErrorListener {
    public final SoftKeyboard keyboard;

    public SuggestionErrorListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("msg", "Volly onErrorResponseqq: " + String.valueOf(volleyError));
        this.keyboard.suggestionsContainer.removeAllViews();
        TextView textView = new TextView(this.keyboard);
        textView.clearComposingText();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Left and right margins of 40 pixels keep the message off the strip's edges, matching the
        // word views built by SuggestionResponseHandler.
        layoutParams.setMargins(40, 0, 40, 0);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        // getDimension returns pixels; dividing by density turns them back into a plain number
        // that setTextSize reads as sp. Example: sp16 at density 2.0 with default font scale is 32
        // px, giving 16.
        int dimension = (int) (this.keyboard.getResources().getDimension(R.dimen.sp16) / this.keyboard.getResources().getDisplayMetrics().density);
        textView.setTextColor(Color.parseColor(this.keyboard.appPrefs.getTopForegroundColor()));
        textView.setTextSize(dimension);
        textView.setText("Please connect to internet to get " + this.keyboard.context.getResources().getString(R.string.language) + " suggestions");
        this.keyboard.suggestionsContainer.addView(textView);
    }
}
