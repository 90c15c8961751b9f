/*
 * Stand-in for the GIF SDK's AbstractUIUtils (the com.tenor.android SDK is not served).
 */
package com.tenor.android.core.util;

import android.content.Context;

public abstract class AbstractUIUtils {
    /** dp in pixels at the context's density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
