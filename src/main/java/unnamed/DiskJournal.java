/*
 * Keeps a size-bounded, least-recently-used index of the files in a named cache folder. open
 * builds a Store from the files already on disk, close drops it, and snapshot hands out a Snapshot
 * whose close trims the Store back under maxSize. The Store maps each hashed key to its file
 * length in access order and keeps their running total, which subclasses update through record,
 * touch and remove around their own file reads and writes.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named disk store of at most maxSize bytes under the cache folder: one file per key, named by
 * CacheFiles.hashKey, the least recently used dropped first. store is null while closed.
 */
public class DiskJournal {
    public static final String TAG = "DiskJournal";
    public final String cacheName;
    final long maxSize;
    public Store store;

    DiskJournal(String cacheName, long maxSize) {
        this.cacheName = cacheName;
        this.maxSize = maxSize;
    }

    /**
     * Each open builds a new Store from what is on disk, so an index held in memory before is
     * replaced, not merged.
     */
    public final synchronized void open() {
        store = new Store(CacheFiles.getCacheFile(cacheName), maxSize);
    }

    public final boolean isOpen() {
        return store != null;
    }

    public final synchronized void close() {
        store = null;
    }

    /**
     * Opens a write of the key's value; closing it trims the store to its size. Null when closed.
     */
    public final Snapshot snapshot(String key) {
        return store == null ? null : new Snapshot(key, store);
    }

    public static final class Snapshot implements Closeable {
        public final String key;
        private final Store store;

        Snapshot(String key, Store store) {
            this.key = key;
            this.store = store;
        }

        @Override
        public void close() throws IOException {
            // Closing finishes no write itself; it only evicts least recently used entries until
            // the total fits maxSize, so the write's length must be recorded before this runs.
            store.flush();
        }
    }

    public static final class Store {
        final File dir;
        private final long maxSize;
        private long size;
        // Access order: iteration starts at the least recently used file.
        private final LinkedHashMap<String, Long> sizes = new LinkedHashMap<String, Long>(16, 0.75f, true);

        Store(File dir, long maxSize) {
            this.dir = dir;
            this.maxSize = maxSize;
            dir.mkdirs();
            File[] files = dir.listFiles();
            if (files != null) {
                // Files are inserted oldest-modified first, so after a reopen the access-ordered
                // map treats the oldest file as least recently used: files modified at 10, 30 and
                // 20 are inserted as 10, 20, 30 and evicted in that order.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                for (File file : files) {
                    sizes.put(file.getName(), file.length());
                    size += file.length();
                }
            }
        }

        File file(String key) {
            return new File(dir, CacheFiles.hashKey(key));
        }

        synchronized boolean contains(String key) {
            return sizes.containsKey(CacheFiles.hashKey(key)) && file(key).exists();
        }

        synchronized void touch(String key) {
            // The result is unused; in an access-ordered LinkedHashMap a get moves the entry to
            // the end, marking it most recently used.
            sizes.get(CacheFiles.hashKey(key));
        }

        synchronized void record(String key, long length) {
            Long old = sizes.put(CacheFiles.hashKey(key), length);
            // Only the change in length is added: rewriting a 100-byte entry as 40 bytes lowers
            // size by 60, and a new key adds its full length.
            size += length - (old == null ? 0 : old);
        }

        synchronized void remove(String key) {
            Long old = sizes.remove(CacheFiles.hashKey(key));
            if (old != null) {
                size -= old;
            }
            file(key).delete();
        }

        /**
         * Drops the least recently used files until the store is within its size.
         */
        public synchronized void flush() throws IOException {
            Iterator<Map.Entry<String, Long>> it = sizes.entrySet().iterator();
            // Iteration runs from least to most recently used and stops as soon as size fits, or
            // once every entry is gone.
            while (size > maxSize && it.hasNext()) {
                Map.Entry<String, Long> eldest = it.next();
                size -= eldest.getValue();
                new File(dir, eldest.getKey()).delete();
                it.remove();
            }
        }

        public synchronized void delete() throws IOException {
            FileUtils.deleteRecursively(dir);
            sizes.clear();
            size = 0;
        }
    }
}
