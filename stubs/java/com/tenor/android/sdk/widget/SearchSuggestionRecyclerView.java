/*
 * Stand-in for the GIF SDK's SearchSuggestionRecyclerView (the com.tenor.android SDK is not served): the
 * horizontal row of search suggestions, a RecyclerView with a horizontal list layout.
 */
package com.tenor.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchSuggestionRecyclerView extends RecyclerView {
    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
