/*
 * Base for pre-draw listeners that hold their view weakly, remove themselves on the first pre-draw
 * and pass the live view to onPreDrawView.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tenor.android.core.weakref.WeakRefObject;

public abstract class WeakRefPreDrawListener<T extends View> extends WeakRefObject<T> implements ViewTreeObserver.OnPreDrawListener {

    public WeakRefPreDrawListener(T target) {
        super(target);
    }

    @Override
    public boolean onPreDraw() {
        // Returning false cancels the current draw pass; that happens when the view is gone or its
        // observer is no longer alive.
        if (!hasRef()) {
            return false;
        }

        ViewTreeObserver viewTreeObserver = getWeakRef().get().getViewTreeObserver();

        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return false;
        }

        viewTreeObserver.removeOnPreDrawListener(this);
        return onPreDrawView(getWeakRef().get());
    }

    public abstract boolean onPreDrawView(T view);
}
