package unnamed;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * Wraps one GIF and passes 2 and the GIF's id to the base item. gif must be non-null.
 */
public final class GifItem<T extends IGif> extends AbstractRVItem {

    public T gif;

    public GifItem(T gif) {
        super(2, gif.getId());
        this.gif = gif;
    }
}
