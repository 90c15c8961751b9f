/*
 * Suggestion list entry of fixed view type 2, holding a label and a color resource next to its id.
 */
package unnamed;

import com.tenor.android.core.widget.adapter.AbstractRVItem;

public final class SearchSuggestionItem extends AbstractRVItem {

    public final String label;
    public final int colorRes;

    public SearchSuggestionItem(String label, int colorRes, String id) {
        super(2, id);
        this.label = label;
        this.colorRes = colorRes;
    }

}
