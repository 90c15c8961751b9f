/*
 * Creates a TextView whose typeface is loaded from the assets font each time one is constructed.
 */
package com.drarivel.gujaratitypingkeyboard.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's font, assets/fonts/fonttt.ttf. */
public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fonttt.ttf"));
    }
}
