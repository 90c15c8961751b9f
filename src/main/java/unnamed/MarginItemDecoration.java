/*
 * Adds the same left inset, in pixels, before every item of a RecyclerView. The amount is taken
 * from the single public constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private int firstIndex;
    private int leftMargin;
    private int orientation;

    public MarginItemDecoration(int leftMargin) {
        this(leftMargin, (byte) 0);
    }

    private MarginItemDecoration(int leftMargin, byte flags) {
        this.firstIndex = -1;
        this.leftMargin = leftMargin;
        this.orientation = 1;
    }

    // Offsets every item by the left margin.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only rect.left is written, so the other three offsets keep the values passed in.
        rect.left = this.leftMargin;
    }
}
