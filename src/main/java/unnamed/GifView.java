package unnamed;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.view.IBaseView;

/**
 * View callbacks for a GIF screen: toggle loading and receive a GIF response.
 */
public interface GifView extends IBaseView {

    void showLoading(boolean show);

    void onGifsLoaded(GifsResponse response, boolean clear);


}
