/*
 * Stand-in for the GIF SDK's StaggeredGridLayoutItemViewHolder (the com.tenor.android SDK is not
 * served): a RecyclerView holder that reaches its context through the view it works for, held weakly.
 */
package com.tenor.android.core.widget.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.view.IBaseView;

import java.lang.ref.WeakReference;

public class StaggeredGridLayoutItemViewHolder<CTX extends IBaseView> extends RecyclerView.ViewHolder {
    private final WeakReference<CTX> ref;

    public StaggeredGridLayoutItemViewHolder(View itemView, CTX ref) {
        super(itemView);
        this.ref = new WeakReference<>(ref);
    }

    public Context getContext() {
        CTX view = ref.get();
        return view == null ? null : view.getContext();
    }

    public boolean hasContext() {
        return getContext() != null;
    }
}
