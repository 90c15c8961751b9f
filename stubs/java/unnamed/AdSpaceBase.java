// Stand-in for the Flurry ad SDK's ad-space base (not served; no ad service is rebuilt): keeps the
// space's name, options, listener, state and views, renders nothing and never loads an ad.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdModule;

public class AdSpaceBase implements AdSpace {
    public String adSpace;
    public Options cacheParams = new Options();
    public AdSpaceState adState = AdSpaceState.INIT;
    public final AdController adController = new AdController();
    public Renderer adRenderer = new Renderer();
    public ViewGroup parentView;
    private AdEventListener listener;
    private boolean paused;

    public enum AdSpaceState {
        INIT, READY, DISPLAYED
    }

    public static final class AdController {
        public final AdObject adUnit = new AdObject();
    }

    /** Puts an ad's content into its space; this stand-in has no ad content to show. */
    public static class Renderer {
        public void render(AdSpace space, AssetStore adData, ModuleCache adCache) {
        }
    }

    public AssetStore getAdData() {
        return null;
    }

    public ModuleCache getAdCache() {
        return null;
    }

    protected NativeRenderable.RenderState getRenderState() {
        return null;
    }

    public boolean isRendering() {
        return getRenderState() == NativeRenderable.RenderState.RENDERING;
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public AdEventListener getAdListener() {
        return listener;
    }

    @Override
    public void scheduleRefresh(long intervalMs, boolean show) {
    }

    @Override
    public void setAdSpace(String adSpaceName) {
        this.adSpace = adSpaceName;
    }

    @Override
    public Options getCacheParams() {
        return cacheParams;
    }

    @Override
    public void destroy() {
        adState = AdSpaceState.INIT;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public AdObject getAdObject() {
        return adController.adUnit;
    }

    @Override
    public boolean isAdReady() {
        return adController.adUnit.isReady();
    }

    @Override
    public void notifyAdUpdated() {
    }

    @Override
    public int getAdState() {
        return adState.ordinal();
    }

    @Override
    public Context getContext() {
        return FlurryAdModule.getInstance().getApplicationContext();
    }

    @Override
    public ViewGroup getParentView() {
        return parentView;
    }

    @Override
    public void setContentView(View contentView) {
        if (parentView != null) {
            parentView.addView(contentView);
        }
    }
}
