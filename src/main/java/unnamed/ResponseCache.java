/*
 * A get, put and clear contract for cached responses keyed by string. isExpired compares expiresAt
 * with the current wall-clock milliseconds, so an entry whose expiresAt was never set (0) counts
 * as expired.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ResponseCache {
    CacheEntry get(String key);

    void clear();

    void put(String key, CacheEntry entry);

    public final class CacheEntry {
        public byte[] body;
        public long createdAt;
        public Map<String, String> headers = Collections.emptyMap();
        public List<CacheItem> items;

        public long lastValidatedAt, expiresAt, staleAt;
        public String etag;

        public final boolean isExpired() {
            return this.expiresAt < System.currentTimeMillis();
        }
    }
}
