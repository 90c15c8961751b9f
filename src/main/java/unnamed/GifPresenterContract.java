/*
 * Marker presenter type for the GIF grid, adding nothing to its base.
 */
package unnamed;

import com.tenor.android.core.presenter.IBasePresenter;

public interface GifPresenterContract extends IBasePresenter {

}
