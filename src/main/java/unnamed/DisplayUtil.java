/*
 * Converts a fixed 6 dp to pixels, rounded to the nearest pixel.
 */
package unnamed;

import android.content.Context;

public final class DisplayUtil {
    public static int dpToPx(Context context) {
        return (int) (6f * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
