/*
 * Ad space variant that also exposes the RelativeLayout holding the banner.
 */
package unnamed;

import android.widget.RelativeLayout;

public interface BannerAdSpace extends AdSpace {
    RelativeLayout getBannerLayout();
}
