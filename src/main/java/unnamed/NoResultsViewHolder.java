/*
 * Holder for the grid's empty-results row; it only looks up the message text view and binds no
 * data.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarivel.gujaratitypingkeyboard.R;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

public final class NoResultsViewHolder<CTX extends GifView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    private final TextView noResultsText;

    public NoResultsViewHolder(View itemView, CTX ref) {
        super(itemView, ref);

        noResultsText = (TextView) itemView.findViewById(R.id.no_results);
    }

}
