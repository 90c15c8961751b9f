package unnamed;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Sets per-item offsets for the GIF search grid, chosen by the adapter's view type of each item.
 */
public final class GifSearchItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing;
    private int bottomSpacing;
    private int topSpacing;
    private int rightSpacing;

    /**
     * @param spacing Only one value used for all sides base on a square view item
     */
    public GifSearchItemDecoration(int spacing) {
        this(spacing, spacing);

        Log.w("msg", "GifSearchItemDecoration"+spacing);
    }

    /**
     * @param leftRight Value used for {@code left} and {@code right} of item view
     * @param topBottom Value used for {@code top} and {@code bottom} of item view
     */
    private GifSearchItemDecoration(int leftRight, int topBottom) {
        this(leftRight, topBottom, leftRight, topBottom);
    }

    /**
     * @param left   Value used for item's {@code left}
     * @param top    Value used for item's {@code top}
     * @param right  Value used for item's {@code right}
     * @param bottom Value used for item's {@code bottom}
     */
    private GifSearchItemDecoration(int left, int top, int right, int bottom) {
        leftSpacing = left;
        topSpacing = top;
        rightSpacing = right;
        bottomSpacing = bottom;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four sides are zeroed first, so any side a branch does not set ends up with no
        // spacing.
        outRect.left = 0;
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = 0;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewAdapterPosition();

        // Assumes the parent's adapter is a GifSearchAdapter; any other adapter throws
        // ClassCastException.
        GifSearchAdapter adapter = (GifSearchAdapter) parent.getAdapter();
        int viewType = adapter.getItemViewType(position);

        switch (viewType) {
            case GifSearchAdapter.TYPE_PIVOT_LIST:
                // Type 0 gets triple top spacing, e.g. spacing 8 gives a top offset of 24.
                outRect.top = topSpacing * 3;
                outRect.bottom = bottomSpacing;
                break;
            case GifSearchAdapter.TYPE_NO_RESULTS:
                // only wrap-content items get spacing, all others keep zero offsets
                if (view.getLayoutParams() != null && view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = topSpacing;
                    outRect.bottom = bottomSpacing / 2;
                }
                break;
            case GifSearchAdapter.TYPE_GIF: {
                Log.w("msg", "GifSearchAdapter ");
                // Assumes a StaggeredGridLayoutManager; other layout managers make this cast
                // throw.
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                int spanIndex = layoutParams.getSpanIndex();
                Log.w("msg", "GifSearchItemDecoration spanIndex"+spanIndex);
                // The two columns split the middle gap so the halves add up exactly: spacing 5
                // gives 2 on the first column's right and 3 on the second column's left.
                if (spanIndex == 0) {
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing / 2;
                } else {
                    outRect.left = rightSpacing - rightSpacing / 2;
                    outRect.right = rightSpacing;
                }

                // Only adapter position 0 gets top spacing. Every cell gets half the bottom
                // spacing.
                boolean isFirstRow = position == 0;
                if (isFirstRow) {
                    outRect.top = topSpacing;
                }
                outRect.bottom = bottomSpacing / 2;
                break;
            }
            default:
                // Other types get full left, right and bottom spacing and no top.
                outRect.left = leftSpacing;
                outRect.right = rightSpacing;
                outRect.bottom = bottomSpacing;
                break;
        }
    }
}
