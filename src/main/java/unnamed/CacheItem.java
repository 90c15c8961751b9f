package unnamed;

/**
 * One header of a cached response: its name and value.
 */
public final class CacheItem {
    public final String name;
    public final String value;

    /**
     * Both values are kept as given, nulls included.
     */
    public CacheItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
