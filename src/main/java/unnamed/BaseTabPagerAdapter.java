package unnamed;

/**
 * A pager adapter that also gives each page a title and an icon resource.
 */
public abstract class BaseTabPagerAdapter extends SupportFragmentPagerAdapter {
    public BaseTabPagerAdapter(SupportFragmentManager fm) {
        super(fm);
    }

    public abstract String getPageTitle(int position);

    public abstract int getPageIconResId(int position);
}
