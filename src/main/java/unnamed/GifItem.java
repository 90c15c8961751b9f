package unnamed;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * Wraps one GIF and passes the GIF view type and the GIF's id to the base item. gif must be non-null.
 */
public final class GifItem<T extends IGif> extends AbstractRVItem {

    public T gif;

    public GifItem(T gif) {
        super(GifSearchAdapter.TYPE_GIF, gif.getId());
        this.gif = gif;
    }
}
