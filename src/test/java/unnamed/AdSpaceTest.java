/*
 * Checks the ad-space layer in three steps: the ads database keeps only the latest server row, and
 * a banner space renders through a swapped renderer and, when destroyed, releases its content view
 * and empties both layouts. A new native space is checked to start neither ready nor rendering.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdSpaceTest {

    @Test
    public void databaseKeepsOneServerRow() {
        AdsDatabaseHelper db = new AdsDatabaseHelper(RuntimeEnvironment.getApplication());
        // A fresh database returns an empty list, not null, before any write.
        assertTrue(db.readServerData().isEmpty());
        db.writeServerData("{\"a\":1}");
        // The second write replaces the first, so the result is a one-element list holding only
        // the last JSON.
        db.writeServerData("{\"b\":2}");
        assertEquals(Collections.singletonList("{\"b\":2}"), db.readServerData());
    }

    @Test
    public void bannerRendersRotatesAndTearsDown() {
        Context context = RuntimeEnvironment.getApplication();
        BannerAdSpaceImpl banner = new BannerAdSpaceImpl();
        banner.setAdSpace("banner");
        final AssetStore[] rendered = new AssetStore[1];
        // The renderer is replaced so the test captures the AssetStore handed to it instead of
        // drawing an ad.
        banner.adRenderer = new AdSpaceBase.Renderer() {
            @Override
            public void render(AdSpace space, AssetStore adData, ModuleCache adCallback) {
                rendered[0] = adData;
            }
        };
        FrameLayout parent = new FrameLayout(context);
        RelativeLayout layout = new RelativeLayout(context);
        parent.addView(layout);
        // Both the parent and the layout are wired in, because destroy is expected to remove the
        // layout from the parent as well as empty the layout.
        banner.parentView = parent;
        banner.bannerLayoutRef = new WeakReference<>(layout);

        // Rendering is expected to happen during this call, since rendered[0] is read straight
        // after it with no looper run.
        banner.scheduleRefresh(1000, true);
        assertEquals("banner", rendered[0].name);
        AdContentView content = new AdContentView(context);
        layout.addView(content);
        // A rendered banner still reports not ready.
        assertFalse(banner.isAdReady());

        banner.destroy();
        // Teardown work posted to the main looper runs here, before the released flag and child
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content.released);
        assertEquals(0, layout.getChildCount());
        assertEquals(0, parent.getChildCount());
        assertNull(banner.getBannerLayout());

        NativeAdSpace nativeAd = new NativeAdSpace();
        assertFalse(nativeAd.isAdReady());
        assertFalse(nativeAd.isRendering());
    }
}
