/*
 * Receives the outcome of a trending-GIF request started by GifSearchPresenter.loadTrending and
 * reports it to the view through the presenter's weak reference. A non-null response goes to
 * onGifsLoaded, while a failure or a null response only calls onSearchFinished.
 */
package unnamed;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.TrendingGifResponse;

import java.lang.ref.WeakReference;

/**
 * Delivers trending results to the view, passing append back unchanged.
 */
final class TrendingGifCallback extends BasePresenter<GifView>.BaseWeakRefCallback<TrendingGifResponse> {
    final GifSearchPresenter presenter;
    final boolean append;

    TrendingGifCallback(GifSearchPresenter presenter, WeakReference reference, boolean append) {
        // BaseWeakRefCallback is an inner class of BasePresenter, so the callback must be bound to
        // the presenter instance with presenter.super.
        presenter.super(reference);
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public final void failure(GifView viewDelegate, BaseError error) {
        viewDelegate.onSearchFinished(this.append);
    }

    @Override
    public final void success(GifView viewDelegate, TrendingGifResponse response) {
        if (response == null) {
        viewDelegate.onSearchFinished(this.append);
        } else {
        viewDelegate.onGifsLoaded(response, this.append);
        }

    }
}
