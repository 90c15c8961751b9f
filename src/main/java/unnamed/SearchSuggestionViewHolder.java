/*
 * Holds one suggestion chip: its title view, the bound item and a listener, with the title as its
 * own click target.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarivel.gujaratitypingkeyboard.R;
import com.tenor.android.core.constant.StringConstant;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

public final class SearchSuggestionViewHolder<CTX extends IBaseView> extends StaggeredGridLayoutItemViewHolder<CTX> implements View.OnClickListener {

    /**
     * Pressed-state table for the adapter's tint lists: row 0 matches any non-pressed state
     * through the negated attribute, row 1 matches pressed, and this order lines up with the color
     * array.
     */
    public static final int[][] colorStates = {{-android.R.attr.state_pressed}, {android.R.attr.state_pressed}};

    public final TextView titleView;
    public SearchSuggestionItem item;

    /**
     * Starts as an empty listener so it is never null; the adapter replaces it only with a
     * non-null one.
     */
    public SuggestionListener listener = new SuggestionListener() {};

    public interface SuggestionListener {
    }

    public SearchSuggestionViewHolder(View itemView, CTX ref) {
        super(itemView, ref);

        titleView = (TextView) itemView.findViewById(R.id.ips_tv_title);
        titleView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.ips_tv_title) {
            int position = getAdapterPosition();
            String label = StringConstant.getOrEmpty(item.label);
            String id = item.getId();
        }
    }
}
