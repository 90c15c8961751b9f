/*
 * Delivers a suggestion request's outcome to the suggestion view, unless the request has been
 * canceled. A null response counts as a failure. The view therefore gets either the loaded results
 * along with the query that produced them, or a failed signal.
 */
package unnamed;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;

import java.lang.ref.WeakReference;

public final class SearchSuggestionCallback extends BasePresenter<SearchSuggestionView>.BaseWeakRefCallback<SearchSuggestionResponse> {

    final SearchSuggestionPresenterImpl presenter;
    final GifCall call;
    final String query;

    public SearchSuggestionCallback(SearchSuggestionPresenterImpl presenter, WeakReference reference, GifCall call, String query) {
        // Qualified super call: the base callback is an inner class of the presenter, so it needs
        // this presenter as its enclosing instance.
        presenter.super(reference);
        this.presenter = presenter;
        this.call = call;
        this.query = query;
    }

    @Override
    public final void success(SearchSuggestionView ref, SearchSuggestionResponse value) {
        if(!call.isCanceled()) {
            if (value == null) {
                ref.onSearchSuggestionsFailed();
                return;
            }
            ref.onSearchSuggestionsLoaded(query, value.getResults());
        }
    }

    @Override
    public final void failure(SearchSuggestionView ref, BaseError error) {
        if(!call.isCanceled()) {
            ref.onSearchSuggestionsFailed();
        }
    }
}
