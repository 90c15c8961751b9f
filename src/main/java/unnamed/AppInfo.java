package unnamed;

/**
 * One app of the exit page's lists, as the apps server sends it (name, icons, package, description,
 * tag), with the size, rating, download count and version the adapters pick for it.
 */
public final class AppInfo {
    public String name;
    public String iconUrl;
    public String bannerUrl;
    public String packageName;
    public String description;
    public String tag;
    public String size;
    public String rating;
    public String downloadCount;
    public String version;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String updateTime;

    /**
     * Every argument is stored as given, nulls included, with no checks.
     */
    public AppInfo(String name, String iconUrl, String bannerUrl, String packageName, String description, String tag,
                   String size, String rating, String downloadCount, String version) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.packageName = packageName;
        this.description = description;
        this.tag = tag;
        this.size = size;
        this.rating = rating;
        this.downloadCount = downloadCount;
        this.version = version;
    }
}
