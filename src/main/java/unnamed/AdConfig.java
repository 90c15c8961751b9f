package unnamed;

import android.app.Activity;
import android.content.Context;

import com.drarivel.gujaratitypingkeyboard.R;

/** The ad unit ids the ad-config server gave for this package; "" where it gave none. */
public final class AdConfig {
    public static String appId = "";
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String rewardedId = "";

    private AdConfig() {
    }

    /** Used when the server cannot be asked: the banner id it gave last time, else the bundled ids. */
    public static void applyFallback(Activity activity) {
        // The banner id stored earlier wins over the bundled one; the interstitial id always comes
        // from resources.
        bannerId = activity.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                .getString("banner_id", activity.getString(R.string.admob_banner));
        interstitialId = activity.getString(R.string.admob_intertistial);
    }
}
