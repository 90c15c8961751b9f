package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads the key backgrounds and icons of the keyboard's themes.
 */
public final class ThemeDrawables {
    private ThemeDrawables() {
    }

    /** The drawable of the given id, for the context's theme. */
    public static Drawable loadDrawable(Context context, int id) {
        // Resolved against the given context's theme, so one id can look different in another
        // context.
        return context.getDrawable(id);
    }
}
