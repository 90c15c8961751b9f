package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide under the name the exit page's adapters call it by: with(ctx).load(url).placeholder(id).into(view). */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Glide.with(Context) for the application, so Glide never looks for the old support library's
     * fragments; looked up by reflection because its overloads name that library's classes.
     */
    public static RequestManager with(Context context) {
        try {
            return (RequestManager) Glide.class.getMethod("with", Context.class).invoke(null, context.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
