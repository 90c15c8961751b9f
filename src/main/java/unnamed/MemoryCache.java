/*
 * Holds entry metadata in an access-ordered map and the bytes in a DiskLruCache, with a journal
 * file persisting the metadata list between runs. init opens the disk cache, builds the journal
 * and reloads entries whose bytes are still present and unexpired; save writes the current map
 * back. putEntry either stores the bytes from an entry's stream directly or starts a DownloadTask
 * that writes into the disk cache and, on success, adds the entry and marks it COMPLETE.
 * pendingOps counts writes and downloads in flight. Removal is reference counted through
 * listenerCount.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class MemoryCache implements AssetCache {
    private static final String TAG = "MemoryCache";

    private File directory;
    private String cacheName;
    /**
     * Size limit handed to the DiskLruCache; this class does not check it itself.
     */
    private long maxSize = 0;
    /**
     * Raised by beginOp at the start of putEntry. Each normal return lowers it again, either at
     * once or, for a download, in the completion callback.
     */
    private int pendingOps;

    private final Map<String, CacheEntry> entries;
    /**
     * Keys with a download in flight, mapped to the entry whose listeners collect later requests
     * for the same key.
     */
    private final Map<String, CacheEntry> pendingDownloads;

    private DiskLruCache<byte[]> diskCache;
    private JournalStore<List<CacheEntry>> journal;

    public MemoryCache(File dir, String cacheName, long maxSize) {
        pendingOps = 0;
        entries = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true);
        pendingDownloads = new LinkedHashMap<String, CacheEntry>();

        this.directory = dir;
        this.cacheName = cacheName;
        this.maxSize = maxSize;
    }

    @Override
    public final void init() {
        // init must run before the other methods, since open, isReady, getEntry and the rest
        // dereference diskCache.
        diskCache = new DiskLruCache<byte[]>(new ByteArraySerializer(),
                cacheName, maxSize);
        diskCache.open();

        // Prepare journal storage as well
        int appVersion = 1;
        // The factory ignores the version and always returns a list serializer for CacheEntry.
        SerializerFactory<List<CacheEntry>> listFactory = new SerializerFactory<List<CacheEntry>>() {
            @Override
            public Serializer<List<CacheEntry>> create(int version) {
                return new ListSerializer<CacheEntry>(new CacheEntry.CacheEntrySerializer());
            }
        };

        // Journal initialization
        journal = new JournalStore<List<CacheEntry>>(directory, ".yflurryjournalfile", appVersion, listFactory);

        // Runs last, because loadJournal does nothing unless the disk cache is open.
        loadJournal();
    }

    @Override
    public final synchronized void open() {
        if (!diskCache.isOpen()) {
            diskCache.open();
        }
    }

    @Override
    public final synchronized void close() {
        // Flushes the underlying store before closing so buffered writes reach disk; a flush error
        // is only logged, and the close still happens.
        if (!diskCache.isOpen()) {
            return;
        }

        final DiskJournal journalCache = diskCache;
        if (journalCache.store != null) {
            try {
                journalCache.store.flush();
            } catch (IOException e) {
                Log2.log(Log.DEBUG, DiskJournal.TAG, "Exception during flush: " + journalCache.cacheName);
            }
        }
        diskCache.close();
    }

    @Override
    public final synchronized CacheEntry getEntry(String key) {
        if (!diskCache.isOpen()) {
            return null;
        }

        CacheEntry entry = null;

        // Retrieving existing entry
        final CacheEntry cachedEntry = entries.get(key);

        if (cachedEntry != null) {
            if (!cachedEntry.isExpired()) { // Checking whether entry is expired or not
                // Retrieving byte data
                final byte[] bytes = diskCache.get(key);
                if (bytes != null) { // Checking that data is still exist in cache directory
                    entry = cachedEntry;
                    // The returned object is the one held in the map, so every call replaces its
                    // data with a fresh stream over the stored bytes.
                    entry.data = new ByteArrayInputStream(bytes);
                } else {
                    Log2.log(Log.DEBUG, TAG, "No byte[] found for key " + key);
                }
            } else {
                Log2.log(Log.DEBUG, TAG, key + " has been expired. Removing from cache");
                final String entryKey = cachedEntry.key;
                synchronized (entries) {
                    cachedEntry.listenerCount--;

                    if (cachedEntry.listenerCount <= 0) {
                        entries.remove(entryKey);
                        diskCache.remove(entryKey);
                    }
                }
            }
        } else {
            Log2.log(Log.DEBUG, TAG, "No cache entry found for key " + key);
        }

        return entry;
    }

    @Override
    public final boolean isReady() {
        synchronized (this) {
            // With two operations in flight it still reports ready; a third makes it false.
            return diskCache.isOpen() && pendingOps < 3;
        }
    }

    @Override
    @SneakyThrows
    public final synchronized void putEntry(final String key, final CacheEntry entry) {
        beginOp();

        if (!diskCache.isOpen()) {
            endOp();
            return;
        }

        if (isCached(key)) {
            Log2.log(Log.DEBUG, TAG, "Entry already exist for " + key);

            final CacheEntry existingEntry;
            synchronized (entries) {
                existingEntry = entries.get(key);
            }
            if (!existingEntry.isExpired()) {
                // Entry already exist, we need to aggregate listeners and
                // exit without write/download actions
                existingEntry.addListeners(entry.listeners);
                // Updating cache entries, e.g. sending callback about status changes
                entry.setStatus(EntryStatus.COMPLETE);
                // We are not downloading/writing anything here thus we have to end operation
                endOp();

                return;
            } else {
                // removeEntry only decrements the count, so an expired entry with references left
                // stays in the map until a put below replaces it.
                removeEntry(key);
            }
        }

        if (entry.data != null) {
            // InputStream is ready, writing it directly to cache
            synchronized (entries) {
                entries.put(key, entry);

                // We have new entry, let's write it to cache
                final byte[] bytes = new byte[entry.data.available()];
                // Reading actual size
                entry.size = entry.data.read(bytes, 0, bytes.length);
                // Write data
                final DiskLruCache<byte[]> cache = diskCache;

                // Bytes are written only when the disk cache returns a snapshot for the key. A
                // failed write is logged, but the entry stays in the map.
                final DiskJournal.Snapshot snapshot = cache.snapshot(key);
                if (snapshot != null) {
                    try {
                        cache.storage.write(snapshot.key, bytes);
                    } catch (IOException e) {
                        Log2.log(Log.DEBUG, DiskLruCache.TAG, "Exception during put for cache: " + cache.cacheName, e);
                    } finally {
                        IoUtils.closeQuietly(snapshot);
                    }
                }
            }

            // Writing has been ended here
            endOp();
        } else {
            // InputStream is not ready thus we need to redirect loading to an appropriate url
            synchronized (pendingDownloads) {
                if (pendingDownloads.containsKey(key)) {
                    Log2.log(Log.DEBUG, TAG, "Entry already queued for download " + key);

                    final CacheEntry redirectedEntry = pendingDownloads.containsKey(key)
                            ? pendingDownloads.get(key) : null;
                    // Adding only new listeners. Entry may already have some
                    if (redirectedEntry != null) {
                        redirectedEntry.addListeners(entry.listeners);
                    }

                    // We are not downloading/writing anything here, thus we have to end operation
                    endOp();

                    return;
                }
            }
            // Now let's put pending download

            // Starting download directly from MemoryCache
            final Request task = new DownloadTask(diskCache, entry.key);

            task.key = entry.key;
            task.timeout = 40000; // 40 seconds
            task.cache = diskCache;

            // Since this cache proxy the download request we need
            // to update cache on our behalf if download completes
            task.listener = new Request.RequestListener() {
                @Override
                public void onFinished(Request response) {
                    // Removing queued Entry first
                    synchronized (pendingDownloads) {
                        pendingDownloads.remove(key);
                    }

                    // Runs whether or not the download succeeded, balancing the beginOp of the
                    // call that started it.
                    endOp();

                    // Only a successful download puts the entry in the map. On failure the
                    // listeners hear FAILED and nothing is stored, so a later request starts a new
                    // download.
                    if (response.succeeded) {
                        // Downloaded content size
                        entry.size = response.size;
                        entry.setStatus(EntryStatus.COMPLETE);

                        // Actually putting entry to memory cache
                        synchronized (entries) {
                            entries.put(key, entry);
                        }
                    } else {
                        Log2.log(Log.DEBUG, TAG, "Downloading of " + key + " failed");

                        entry.setStatus(EntryStatus.FAILED);
                    }
                }
            };

            // The entry is registered in pendingDownloads before execute, so even a very fast
            // completion finds it to remove.
            synchronized (pendingDownloads) {
                pendingDownloads.put(key, entry);
            }

            task.execute();
        }
    }

    @Override
    public final synchronized boolean isCached(String key) {
        synchronized (entries) {
            return diskCache.isOpen()
                    && diskCache.contains(key)
                    && entries.containsKey(key);
        }
    }

    @Override
    public final synchronized void removeEntry(String key) {
        if (!diskCache.isOpen()) {
            return;
        }

        synchronized (entries) {
            final CacheEntry entry = entries.containsKey(key) ? entries.get(key) : null;

            if (entry != null) {
                entry.listenerCount--;

                if (entry.listenerCount <= 0) {
                    entries.remove(key);
                    diskCache.remove(key);
                }
            }
        }
    }

    @Override
    public final synchronized void clear() {
        if (!diskCache.isOpen()) {
            return;
        }

        synchronized (entries) {
            entries.clear();

            final DiskJournal journalCache = diskCache;
            if (journalCache.store != null) {
                try {
                    journalCache.store.delete();
                } catch (IOException e) {
                    Log2.log(Log.DEBUG, DiskJournal.TAG, "Exception during delete for cache: " + journalCache.cacheName, e);
                }
            }

            journalCache.open();
        }
    }

    @Override
    public final synchronized void save() {
        synchronized (entries) {
            // The values are copied into a list under the entries lock, so the journal receives
            // one consistent set.
            List<CacheEntry> pool = new ArrayList<CacheEntry>(entries.values());
            journal.write(pool);
        }
    }

    /**
     * Rebuilds the map from the journal, keeping only unexpired entries whose bytes still exist;
     * expired ones also have their bytes removed. Counts are reset to 0, so the first removeEntry
     * or expired lookup deletes a reloaded entry.
     */
    private void loadJournal() {
        synchronized (this) {
            if (!diskCache.isOpen()) {
                return;
            }

            List<CacheEntry> pool = journal.read();
            if (pool != null) {
                synchronized (entries) {
                    // Check whether returned entries are actually persisted so we need to validate result
                    entries.clear();

                    for (CacheEntry entry : pool) {
                        final String key = entry.key;
                        if (diskCache.contains(key)) {
                            if (!entry.isExpired()) {
                                entry.listenerCount = 0;
                                entries.put(entry.key, entry);
                            } else {
                                diskCache.remove(key);
                            }
                        }
                    }
                }
            }
        }
    }

    private synchronized void beginOp() {
        pendingOps++;
    }

    private synchronized void endOp() {
        pendingOps--;
    }
}
