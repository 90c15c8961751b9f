package unnamed;

/**
 * One background of the wallpapers server's list: its id, name, category and the server paths of
 * its preview and full image.
 */
public final class WallpaperItem {
    /**
     * Every field is final; a changed wallpaper needs a new WallpaperItem.
     */
    public final int id;
    public final String name;
    public final String categoryName;
    public final String previewPath;
    public final String imagePath;

    public WallpaperItem(int id, String name, String categoryName, String previewPath, String imagePath) {
        this.id = id;
        this.name = name;
        this.categoryName = categoryName;
        this.previewPath = previewPath;
        this.imagePath = imagePath;
    }
}
