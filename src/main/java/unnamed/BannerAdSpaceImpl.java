/*
 * Banner ad placement that renders into a weakly held RelativeLayout and rotates ads on a timer.
 * scheduleRefresh does one of two things: it renders the cached ad through adRenderer while the
 * layout is empty, or it stores the rotation interval and posts updateRunnable to the background
 * handler after that delay. pause cancels the pending post, and resume posts it again when an
 * interval is set. Ad data and the memory cache both come from the module's ad cache manager,
 * keyed by ad space, current request context and cache params. destroy tears down the layout on
 * the main handler, cancels rotation, then calls the base class.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAdModule;

import java.lang.ref.WeakReference;

public class BannerAdSpaceImpl extends AdSpaceBase implements BannerAdSpace {

    private static final String TAG = "BannerAdSpaceImpl";
    /**
     * A weak reference does not keep the layout alive; once it is cleared or collected,
     * getBannerLayout returns null.
     */
    WeakReference<RelativeLayout> bannerLayoutRef;
    private long rotationIntervalMs;
    private Runnable updateRunnable;
    private BannerState state;

    enum BannerState {
        INIT, READY, DISPLAY, NEXT
    }

    @Override
    public final void destroy() {
        FlurryAdModule.getInstance().postOnMainHandler(new AdRunnable() {
            @Override
            public final void runSafely() {
                ThreadAssert.checkMainThread();
                RelativeLayout bannerLayout = bannerLayoutRef.get();
                if (bannerLayout != null) {
                    // Removes the child at index 0 until none remain, releasing each AdContentView
                    // after detaching it. It then detaches the layout from the parent and resets
                    // the parent background to transparent.
                    while (bannerLayout.getChildCount() > 0) {
                        View child = bannerLayout.getChildAt(0);
                        bannerLayout.removeView(child);
                        if (child instanceof AdContentView) {
                            ((AdContentView) child).release();
                        }
                    }
                    ViewGroup parentView = getParentView();
                    if (parentView != null) {
                        parentView.removeView(bannerLayout);
                        parentView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // Cleared even when the layout was already collected, so later getBannerLayout
                // calls see null.
                bannerLayoutRef.clear();
            }
        });
        // Runs immediately on the calling thread, whereas the view teardown above waits until the
        // main handler runs it.
        stopUpdating();
        super.destroy();
    }

    @Override
    public final void pause() {
        super.pause();
        stopUpdating();
    }

    @Override
    public final void resume() {
        super.resume();
        // Rotation restarts only if scheduleRefresh stored a positive interval earlier.
        if (this.rotationIntervalMs > 0) {
            scheduleNextUpdate();
        }
    }

    @Override
    public final AssetStore getAdData() {
        return FlurryAdModule.getInstance().getAdCacheManager().get(adSpace, AdRequestContext.current(), cacheParams).store;
    }

    @Override
    public final ModuleCache getAdCache() {
        return FlurryAdModule.getInstance().getAdCacheManager().get(adSpace, AdRequestContext.current(), cacheParams).memoryCache;
    }

    @Override
    public final void scheduleRefresh(long intervalMs, boolean show) {

        // True only when the layout still exists and has at least one child view.
        boolean rendered = (getBannerLayout() != null && getBannerLayout().getChildCount() > 0);
        if (rendered) {
            Log2.log(Log.DEBUG, TAG, "Scheduled banner rotation for adSpace: " + adSpace +
                    ", rotationIntervalMS: " + intervalMs);
            this.rotationIntervalMs = intervalMs;
            // An interval of zero or less is still stored, which keeps resume from rescheduling,
            // but nothing is posted.
            if (this.rotationIntervalMs > 0) {
                scheduleNextUpdate();
            }
        } else {
            // Not rendered yet, so render the cached ad immediately.
            adRenderer.render(this,getAdData(),getAdCache());
        }
    }

    @Override
    public final RelativeLayout getBannerLayout() {
        return bannerLayoutRef.get();
    }

    private void scheduleNextUpdate() {
        if (this.rotationIntervalMs <= 0) {
            return;
        }

        // Remove any prior callback before scheduling the next one
        stopUpdating();

        Log2.log(Log.DEBUG, TAG, "Update ad after " + this.rotationIntervalMs + " ms");
        // Posted after stopUpdating has removed any earlier post of the same runnable.
        FlurryAdModule.getInstance().postOnBackgroundHandlerDelayed(updateRunnable, this.rotationIntervalMs);
    }

    private void stopUpdating() {
        Log2.log(Log.DEBUG, TAG, "Stop updating ads");
        FlurryAdModule.getInstance().removeFromBackgroundHandler(updateRunnable);
    }

    @Override
    public final boolean isAdReady() {
        // While the banner state is INIT the ad is never reported ready; otherwise the ad unit's
        // own readiness decides.
        if (BannerState.INIT.equals(state)) {
            return false;
        }
        return this.adController.adUnit.isReady();
    }
}
