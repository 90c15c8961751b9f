package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple cache that stores only recently used objects up to a given size. Items are evicted on an
 * LRU basis
 * to ensure the size remains within a given limit.
 */
public class LruCache<T, Y> {
    /**
     * Access order (third argument true) moves an entry to the end on get and put. The iterator's
     * first entry is therefore always the least recently used.
     */
    private final LinkedHashMap<T, Y> map = new LinkedHashMap<T, Y>(100, 0.75f, true);
    /**
     * Sum of getItemSize over the stored items, not the entry count.
     */
    protected int size = 0;

    private int maxSize;
    private final int initialSize;

    /**
     * Constructor for the LruCache.
     *
     * @param size The maximum size of the cache, the units must match the units used in {@link
     *             #getItemSize(Y)}
     */
    public LruCache(int size) {
        this.initialSize = size;
        this.maxSize = size;
    }

    /**
     * Returns the item in the cache for the given key or null if no such item exists.
     *
     * @param key The key to check.
     */
    public final Y get(T key) {
        return map.get(key);
    }

    /**
     * Adds the given item with the given key to the cache and returns any previous entry for the
     * given key that may have already been in the cache.
     *
     * @param key  The key to add the item at.
     * @param item The item to add.
     */
    public final Y put(T key, Y item) {
        final int itemSize = getItemSize(item);
        // An item at least as large as maxSize is never stored. It goes straight to onItemEvicted,
        // and any existing entry for the key stays in place.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        final Y result = map.put(key, item);
        // Adds the new item's size and subtracts the replaced one's, so size stays in step with
        // the map.
        if (item != null) {
            size += getItemSize(item);
        }
        if (result != null) {
            size -= getItemSize(result);
        }

        // The new item is newest and smaller than maxSize, so trimming removes older entries and
        // never this one.
        trimToSize(maxSize);
        return result;
    }

    /**
     * Removes the item at the given key and returns the removed item if present, and null otherwise.
     *
     * @param key The key to remove the item at.
     */
    public final Y remove(T key) {
        final Y value = map.remove(key);
        if (value != null) {
            size -= getItemSize(value);
        }
        return value;
    }

    /**
     * Clears all items from the cache by simply calling {@code trimToSize(0)}
     */
    public final void clear() {
        // Every remaining entry still passes through onItemEvicted.
        trimToSize(0);
    }

    /**
     * Removes the least recently used items from the LruCache until the current size is no larger
     * than the given size.
     *
     * @param size The size the cache should not exceed.
     */
    protected final void trimToSize(int size) {
        while (this.size > size) {
            final Map.Entry<T, Y> last = map.entrySet().iterator().next();
            final Y toRemove = last.getValue();
            this.size -= getItemSize(toRemove);
            final T key = last.getKey();
            map.remove(key);
            onItemEvicted(key, toRemove);
        }
    }

    /**
     * Returns the size of a given item, defaulting by default to 1, change this to change the units
     * of the size param
     *
     * @param item The item to get the size of.
     */
    protected int getItemSize(Y item) {
        // Must return the same value for an item on every call, or size drifts from the real
        // total.
        return 1;
    }

    /**
     * A callback called whenever an item is evicted from the cache.
     */
    protected void onItemEvicted(T key, Y item) {
    }
}
