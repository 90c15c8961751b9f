/*
 * Binds the base presenter to a suggestion view; everything it does comes from the base presenter.
 */
package unnamed;

import com.tenor.android.core.presenter.impl.BasePresenter;

public final class SearchSuggestionPresenterImpl extends BasePresenter<SearchSuggestionView> implements SearchSuggestionPresenter {

    public SearchSuggestionPresenterImpl(SearchSuggestionView view) {
        super(view);
    }

}
