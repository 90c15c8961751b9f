/*
 * Sizes a GIF view to its aspect ratio just before it is drawn, then reports the new height to the
 * holder's size listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tenor.android.core.model.impl.Result;

public final class ResizeOnPreDrawListener extends WeakRefPreDrawListener<View> {

    final int mode;

    final GifViewHolder holder;
    final float aspectRatio;
    final Result result;

    public ResizeOnPreDrawListener(GifViewHolder holder, View view, float aspectRatio, Result result) {
        super(view);
        this.holder = holder;
        // Mode is fixed at 1, so height follows width: a 300 px wide view with ratio 1.5 gets
        // height round(300 / 1.5) = 200.
        this.mode = 1;
        this.aspectRatio = aspectRatio;
        this.result = result;
    }

    @Override
    public final boolean onPreDrawView(View view) {
        // One-shot: after this resize the listener stays off the tree.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        final ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (mode == 1) {
            lp.height = Math.round(view.getMeasuredWidth() / aspectRatio);
        }

        if (mode == 0) {
            lp.width = Math.round(view.getMeasuredHeight() * aspectRatio);
        }

        if (holder.listener != null) {
            holder.listener.onSizeChanged(result.getId(), lp.height, mode);
        }

        view.setLayoutParams(lp);
        return true;
    }
}
