/*
 * A FragmentPagerAdapter whose subclasses must supply both a title and an icon resource id for
 * each page position.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseTabPagerAdapter extends FragmentPagerAdapter {
    public BaseTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract String getPageTitle(int position);

    public abstract int getPageIconResId(int position);
}
