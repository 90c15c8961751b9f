/*
 * Holds the pivot row's nested suggestion list, which starts out invisible, and gives each of its
 * entries a small side gap.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

public final class PivotListViewHolder<CTX extends GifView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final SearchSuggestionRecyclerView pivotList;

    private final int padding;

    public PivotListViewHolder(View itemView, CTX ref) {
        super(itemView, ref);

        pivotList = (SearchSuggestionRecyclerView) itemView.findViewById(R.id.gspv_rv_pivotlist);
        // INVISIBLE rather than GONE, so the row keeps its laid-out space until something shows
        // the list.
        pivotList.setVisibility(View.INVISIBLE);

        // padding is final, so this early path must still assign it; without a context no
        // decoration is added.
        if (!hasContext()) {
            padding = 0;
            return;
        }

        padding = AbstractUIUtils.dpToPx(getContext(), (float) 1.0);

        // Each nested entry gets padding on its left and right only, so neighbouring entries sit
        // two padding widths apart.
        pivotList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = padding;
                outRect.right = padding;
            }
        });
    }

}
