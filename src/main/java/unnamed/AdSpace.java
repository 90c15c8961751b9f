/*
 * Contract for an ad placement bound to an Android context and parent view. It covers listener
 * registration, refresh scheduling, pause, resume and destroy, and queries for readiness and
 * state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface AdSpace {

    void setAdListener(AdEventListener listener);

    AdEventListener getAdListener();

    void scheduleRefresh(long intervalMs, boolean show);

    void setAdSpace(String adSpaceName);

    Options getCacheParams();

    void destroy();

    void pause();

    void resume();

    AdObject getAdObject();

    boolean isAdReady();

    void notifyAdUpdated();

    int getAdState();

    Context getContext();

    ViewGroup getParentView();

    void setContentView(View contentView);
}
