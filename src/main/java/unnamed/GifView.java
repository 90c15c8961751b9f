package unnamed;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.view.IBaseView;

/**
 * View callbacks for a GIF screen: toggle loading and receive a GIF response.
 */
public interface GifView extends IBaseView {

    // Nothing calls it: the grid's adapter shows the loading state (notifyListLoading).
    default void showLoading(boolean show) {
    }

    void onGifsLoaded(GifsResponse response, boolean append);

    void onSearchFinished(boolean append);


}
