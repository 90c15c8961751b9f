/*
 * Marker presenter type for search suggestions; it declares nothing beyond its base.
 */
package unnamed;

import com.tenor.android.core.presenter.IBasePresenter;

public interface SearchSuggestionPresenter extends IBasePresenter {

}
