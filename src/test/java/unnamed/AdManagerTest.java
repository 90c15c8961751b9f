/*
 * Drives the ad singleton from a screen built directly, with no activity held in ActivityHolder,
 * and checks two results that arrive later through callbacks: the banner's static failure flag and
 * the interstitial's completion action. It then reads the banner's private listener by reflection
 * and fires its load callback twice, to check that the banner view keeps the layout it was added
 * to.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.activity.HowToUseActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Ads on a screen reached without Splash: the banner's load ends and the interstitial callback fires. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void bannerFailsQuietlyAndInterstitialCallbackFires() throws Exception {
        // Clearing the held activity puts the ad code on the path where no Splash screen has run;
        // a value left by another test would hide that path.
        ActivityHolder.getInstance().activity = null;
        HowToUseActivity screen = Robolectric.buildActivity(HowToUseActivity.class).create().get();
        // The flag is static, so it is reset first; a true value left by an earlier test would
        // otherwise pass the assertion below on its own.
        AdManager.bannerFailed = false;
        RelativeLayout layout = new RelativeLayout(screen);
        AdManager.getInstance().addBanner(layout);
        boolean[] finished = {false};
        AdManager.getInstance().showInterstitial(() -> finished[0] = true);
        Host.settle(200);
        assertTrue(AdManager.bannerFailed);
        assertTrue(finished[0]);

        // A refreshed banner loads again and stays in its layout.
        AdView banner = AdManager.getInstance().bannerView;
        // This depends on AdView declaring a private field named "adListener" on the test
        // classpath; getDeclaredField throws if it does not.
        Field field = AdView.class.getDeclaredField("adListener");
        field.setAccessible(true);
        AdListener listener = (AdListener) field.get(banner);
        // Two loads in a row act as a refresh; the assertion checks that the second load neither
        // moves nor drops the banner.
        listener.onAdLoaded();
        listener.onAdLoaded();
        assertSame(layout, banner.getParent());
    }
}
