/*
 * Stand-in for the GIF SDK's ListRVAdapter (the com.tenor.android SDK is not served): a RecyclerView
 * adapter over a list of items, holding the view it works for weakly.
 */
package com.tenor.android.core.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ListRVAdapter<CTX extends IBaseView, T extends AbstractRVItem, VH extends StaggeredGridLayoutItemViewHolder>
        extends RecyclerView.Adapter<VH> {
    private final WeakReference<CTX> ref;
    private final List<T> list = new ArrayList<>();

    public ListRVAdapter(CTX ref) {
        this.ref = new WeakReference<>(ref);
    }

    public CTX getRef() {
        return ref.get();
    }

    public List<T> getList() {
        return list;
    }

    /** Adds a page of items; the flag is the adapter's to read (replace or append). */
    public abstract void insert(List<T> list, boolean flag);
}
