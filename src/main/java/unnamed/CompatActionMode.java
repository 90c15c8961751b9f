/*
 * An abstract action-mode contract: subclasses supply the title, subtitle, custom view, menu,
 * invalidate and finish. ActionModeCallback receives the create, prepare, item-click and destroy
 * events, each with the mode it concerns. The abstract methods come in pairs that set and read the
 * same value, and setTitle and setSubtitle each accept either a resource id or a CharSequence.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class CompatActionMode {
    /**
     * An untyped slot for a caller's data, which nothing in this class reads.
     */
    Object tag;
    boolean titleOptional;

    public void setTitleOptionalHint(boolean titleOptionalHint) {
        this.titleOptional = titleOptionalHint;
    }

    public boolean isTitleOptional() {
        return false;
    }

    public abstract MenuInflater getMenuInflater();

    public abstract void setTitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void setTitle(CharSequence title);

    public abstract Menu getMenu();

    public abstract void finish();

    public abstract View getCustomView();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void invalidate();

    public interface ActionModeCallback {
        boolean onActionItemClicked(CompatActionMode mode, MenuItem menuItem);

        boolean onCreateActionMode(CompatActionMode mode, Menu menu);

        void onDestroyActionMode(CompatActionMode mode);

        boolean onPrepareActionMode(CompatActionMode mode, Menu menu);
    }
}
