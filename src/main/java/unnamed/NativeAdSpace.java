/*
 * Native ad placement that holds the ad's text fields, URL lists, assets and ad ids as public
 * fields, and returns its stored render state from getRenderState.
 */
package unnamed;

import java.util.List;

public class NativeAdSpace extends AdSpaceBase implements NativeRenderable {

    private static final String TAG = "NativeAdSpace";
    public String description;
    public String title;
    public String callToAction;
    public String landingUrl;
    public String adSpaceName;

    public List<String> imageUrls;
    public List<String> impressionUrls;
    public List<String> clickUrls;
    public List<NativeAsset> assets;
    public List<Integer> adIds;

    private static int instanceCount = 0;

    @Override
    public final boolean isAdReady() {
        // Reports ready only when the base state is READY and the ad unit itself is ready.
        if (!AdSpaceBase.AdSpaceState.READY.equals(adState)) {
            return false;
        }
        return this.adController.adUnit.isReady();
    }

    @Override
    public final boolean isRendering() {
        return super.isRendering();
    }

    @Override
    protected final NativeRenderable.RenderState getRenderState() {
        return renderState;
    }

    private NativeRenderable.RenderState renderState;
    public AdTarget adTarget;
}
