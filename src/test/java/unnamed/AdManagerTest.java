package unnamed;

import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.activity.HowToUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads on a screen reached without Splash: the banner's load ends and the interstitial callback fires. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void bannerFailsQuietlyAndInterstitialCallbackFires() {
        ActivityHolder.getInstance().activity = null;
        HowToUseActivity screen = Robolectric.buildActivity(HowToUseActivity.class).create().get();
        AdManager.bannerFailed = false;
        AdManager.getInstance().addBanner(new RelativeLayout(screen));
        boolean[] finished = {false};
        AdManager.getInstance().showInterstitial(() -> finished[0] = true);
        Host.settle(200);
        assertTrue(AdManager.bannerFailed);
        assertTrue(finished[0]);
    }
}
