/*
 * Stand-in for the GIF SDK's WeakRefOnScrollListener (the com.tenor.android SDK is not served): a
 * RecyclerView scroll listener that holds its owner weakly.
 */
package com.tenor.android.core.weakref;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class WeakRefOnScrollListener<T> extends RecyclerView.OnScrollListener {
    private final WeakReference<T> weakRef;

    public WeakRefOnScrollListener(T target) {
        weakRef = new WeakReference<>(target);
    }

    public WeakReference<T> getWeakRef() {
        return weakRef;
    }
}
