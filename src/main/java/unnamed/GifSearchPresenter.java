/*
 * Starts GIF requests through the Tenor API client and routes their results back to the attached
 * GifView. Both methods build a call for 18 results starting at the page position pos. Each call
 * is enqueued with a callback that carries the append flag, and then returned to the caller.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.response.impl.TrendingGifResponse;

public final class GifSearchPresenter
        extends BasePresenter<GifView> implements GifPresenterContract {
    public GifSearchPresenter(GifView view) {
        super(view);
    }

    public final GifCall<GifsResponse> searchGifs(String query, String pos, boolean append) {
        Log.w("msg", "MGifSearchAdapter " + query);
        // A null or empty query is normalised to "", so the search call never receives null.
        if (TextUtils.isEmpty(query)) {
           query = "";
        }

        GifCall<GifsResponse> call = ApiClient.getInstance(this.getView().getContext())
           .search(ApiClient.getServiceIds(this.getView().getContext()), query, 18, pos);
        call.enqueue(new GifSearchCallback(this, this.getWeakRef(), append));
        return call;
    }

    public final GifCall<TrendingGifResponse> loadTrending(String pos, boolean append) {
        GifCall<TrendingGifResponse> call = ApiClient.getInstance(this.getView().getContext())
           .getTrending(ApiClient.getServiceIds(this.getView().getContext()), 18, pos);

        // Any Exception or OutOfMemoryError raised while enqueueing is swallowed, so the call is
        // still returned even when no callback was registered.
        try {
        call.enqueue(new TrendingGifCallback(this, this.getWeakRef(), append));
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }

        return call;
    }
}
