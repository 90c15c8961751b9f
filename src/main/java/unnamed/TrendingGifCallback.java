package unnamed;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.TrendingGifResponse;

import java.lang.ref.WeakReference;

/**
 * Delivers trending results to the view, passing flag back unchanged.
 */
final class TrendingGifCallback extends BasePresenter<GifView>.BaseWeakRefCallback<TrendingGifResponse> {
    final GifSearchPresenter presenter;
    final boolean flag;

    TrendingGifCallback(GifSearchPresenter presenter, WeakReference reference, boolean flag) {
        presenter.super(reference);
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public final void failure(GifView viewDelegate, BaseError error) {
        viewDelegate.onSearchFinished(this.flag);
    }

    @Override
    public final void success(GifView viewDelegate, TrendingGifResponse response) {
        // A null response is treated as a failed load.
        if (response == null) {
        viewDelegate.onSearchFinished(this.flag);
        } else {
        viewDelegate.onGifsLoaded(response, this.flag);
        }

    }
}
