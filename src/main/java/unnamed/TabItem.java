/*
 * Holds the title text of one tab, which TabPagerAdapter returns as the page title.
 */
package unnamed;

public final class TabItem  {
    public String title;

    public TabItem(String title) {
        this.title = title;
    }
}
