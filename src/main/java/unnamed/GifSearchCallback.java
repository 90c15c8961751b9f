/*
 * Receives the outcome of a GIF search started by GifSearchPresenter and reports it to the view
 * reached through the presenter's weak reference. A successful non-null response goes to
 * onGifsLoaded, while a failure or a null response only calls onSearchFinished.
 */
package unnamed;

import android.util.Log;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;

import java.lang.ref.WeakReference;

/**
 * Delivers search results to the view; append is passed back unchanged so the view can tell which
 * request finished.
 */
final class GifSearchCallback extends BasePresenter<GifView>.BaseWeakRefCallback<GifsResponse> {
    final GifSearchPresenter presenter;
    final boolean append;

    GifSearchCallback(GifSearchPresenter presenter, WeakReference reference, boolean append) {
        // BaseWeakRefCallback is an inner class of BasePresenter, so it must be bound to an
        // enclosing presenter instance with presenter.super.
        presenter.super(reference);
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public final void failure(GifView viewDelegate, BaseError error) {
        viewDelegate.onSearchFinished(this.append);
    }

    @Override
    public final void success(GifView gifViewDelegate, GifsResponse response) {
        Log.w("msg", "success " + response);
        if (response == null) {
           gifViewDelegate.onSearchFinished(this.append);
        } else {
           gifViewDelegate.onGifsLoaded(response, this.append);
        }

    }
}
