package com.android.support.exitpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that, when expanded, measures the full height of all its items, for use inside a scrolling parent. */
public class ExpandableHeightListView extends ListView {
    private boolean expanded;

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes the new mode take effect on the next measure.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest
            // size it can carry. AT_MOST with that size lets the list measure all its items.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // This needs layout params, so the view must already have a parent.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
