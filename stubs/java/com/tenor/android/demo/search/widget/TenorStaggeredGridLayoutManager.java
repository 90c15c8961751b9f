/*
 * Stand-in for the GIF SDK's TenorStaggeredGridLayoutManager (the com.tenor.android SDK is not served):
 * the GIF grid's layout, two vertical columns.
 */
package com.tenor.android.demo.search.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public TenorStaggeredGridLayoutManager() {
        super(2, VERTICAL);
    }
}
