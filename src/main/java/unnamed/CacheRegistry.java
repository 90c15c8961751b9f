/*
 * Memoizes one CacheHolder, pairing an AssetStore with a ModuleCache, for each distinct
 * combination of store name, config and options. get creates the holder on the first request and
 * returns the same instance afterwards. clearAll closes every store, clears each memory cache and
 * forgets all holders, so later calls to get build new ones. Both methods lock the registry, so
 * the map is not changed concurrently through them.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CacheRegistry {
    private final Map<CacheKey, CacheHolder> holders = new HashMap<CacheKey, CacheHolder>();

    public final void clearAll() {
        synchronized (this) {
            for (CacheHolder holder : holders.values()) {
                holder.store.close();
                holder.memoryCache.clear();
            }
            holders.clear();
        }
    }

    public final synchronized CacheHolder get(String storeName, Config cfg, Options options) {
        CacheKey key = new CacheKey(storeName, cfg, options);
        CacheHolder holder = holders.get(key);
        if (holder == null) {
            holder = new CacheHolder();

            holder.store = new AssetStore(storeName);
            holder.memoryCache = new ModuleCache(storeName);

            holders.put(key, holder);
        }

        return holder;
    }

    public static final class CacheHolder {
        public AssetStore store;
        public ModuleCache memoryCache;
    }

    static final class CacheKey {
        String name;
        Config config;
        Options options;

        /**
         * Copies headers and flags into a new Options, so later changes to the caller's object
         * can't alter a key already in the map; config is kept by reference.
         */
        public CacheKey(String storeName, Config cfg, Options opt) {
            name = storeName;
            config = cfg;
            if (opt != null) {
                // Cloning options
                Options copy = new Options();
                if (opt.headers != null) {
                    copy.setHeaders(new HashMap<>(opt.headers));
                }
                copy.flags = opt.flags;

                options = copy;
            }
        }

        @Override
        public final int hashCode() {
            // XORs the hash codes of the non-null parts into a seed of 17; a null part leaves the
            // result unchanged.
            int result = 17;

            if (name != null) {
                result ^= name.hashCode();
            }

            if (config != null) {
                result ^= config.hashCode();
            }

            if (options != null) {
                result ^= options.hashCode();
            }

            return result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == null || !(obj instanceof CacheKey)) {
                return false;
            }

            CacheKey o = (CacheKey) obj;

            if (!name.equals(o.name) && (name != null) && !name.equals(o.name)) {
                return false;
            }

            if ((config != o.config) && (config != null) && !config.equals(o.config)) {
                return false;
            }

            if ((options != o.options) && (options != null) && !options.equals(o.options)) {
                return false;
            }

            return true;
        }
    }
}
