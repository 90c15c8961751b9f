package unnamed;

/**
 * A named in-memory cache of up to 100 items beside an AssetStore.
 */
public final class ModuleCache extends LruCache<String, Object> {
    public final String name;

    public ModuleCache(String name) {
        // Capacity of 100, the item limit named above.
        super(100);
        this.name = name;
    }
}
