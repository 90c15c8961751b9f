/*
 * Serves pager pages from a fixed list of fragments, with titles from a parallel TabItem list and
 * icons chosen by position. fragments and tabs must line up by index. tabs needs at least as many
 * entries as fragments, or getPageTitle throws IndexOutOfBoundsException.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import unnamed.ExitPageResources.DrawableIds;

public final class TabPagerAdapter extends BaseTabPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<TabItem> tabs;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<TabItem> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public final String getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public final int getPageIconResId(int position) {
        // Positions 0 to 2 map to the first three tab icons, and every later position reuses the
        // fourth. For example, position 5 returns lib_exit_tab_4_selected.
        if (position == 0) {
            return DrawableIds.lib_exit_tab_1_selected;
        } else if (position == 1) {
            return DrawableIds.lib_exit_tab_2_selected;
        } else if (position == 2) {
            return DrawableIds.lib_exit_tab_3_selected;
        } else {
            return DrawableIds.lib_exit_tab_4_selected;
        }
    }

    @Override
    public final Fragment getItem(int position) {
        // The same fragment instance is returned for a position each time this is called.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        // The page count comes only from fragments, and tabs is not checked against it.
        return fragments.size();
    }
}
