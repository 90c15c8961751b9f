/*
 * Stand-in for the GIF SDK's WeakRefContentLoaderTaskListener (the com.tenor.android SDK is not served):
 * told when an image load into an ImageView ends. It listens to a Glide 3 request and reports to
 * success/failure while its owner is still there.
 */
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.tenor.android.core.weakref.WeakRefObject;

public abstract class WeakRefContentLoaderTaskListener extends WeakRefObject<Object> implements RequestListener<Object, GlideDrawable> {

    public WeakRefContentLoaderTaskListener(Object ref) {
        super(ref);
    }

    public abstract void success(Object ref, ImageView imageView, Drawable resource);

    public abstract void failure(Object ref, ImageView imageView, Drawable errorDrawable);

    @Override
    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
        if (hasRef()) {
            failure(getWeakRef().get(), imageView(target), null);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        if (hasRef()) {
            success(getWeakRef().get(), imageView(target), resource);
        }
        return false;
    }

    private static ImageView imageView(Target<?> target) {
        return target instanceof ViewTarget && ((ViewTarget<?, ?>) target).getView() instanceof ImageView
                ? (ImageView) ((ViewTarget<?, ?>) target).getView() : null;
    }
}
