/*
 * Hides a GIF cell's loading indicator once its image load ends, on failure and success alike; the
 * grid view goes to the weak-reference base, while the holder is kept directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

public final class GifLoadingListener extends WeakRefContentLoaderTaskListener {

    final GifViewHolder holder;

    public GifLoadingListener(GifViewHolder holder, GifView ref) {
        super(ref);
        this.holder = holder;
    }

    @Override
    public final void failure(Object ref, ImageView imageView, Drawable errorDrawable) {
        // A failed load gets no retry or placeholder here; only the spinner is removed.
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void success(Object ref, ImageView imageView, Drawable resource) {
        Log.w("msg", "success===");
        holder.loadingView.setVisibility(View.GONE);

    }
}
