/*
 * Coordinates a memory cache, a file cache and a priority queue of entries handed to a CacheWriter
 * thread. Callers set memoryCache, fileCache and initialized. Every public operation except start
 * and stop then calls ensureStarted, which opens both caches and the worker on first use and fails
 * only while uninitialized. enqueueUrl and enqueueEntry queue new or expired keys and mark
 * still-valid ones COMPLETE. getFile serves file-backed copies, promoting memory-cache hits into
 * the file cache.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.concurrent.PriorityBlockingQueue;

public final class CacheManager {
    public static String TAG = "CacheManager";
    public boolean initialized = false;

    public AssetCache memoryCache;
    public AssetCache fileCache;

    private final PriorityBlockingQueue<AssetCache.CacheEntry> pending = new PriorityBlockingQueue<>();
    private CacheWriter worker; // consumer thread
    private boolean started = false;


    /**
     * Synchronized with stop and ensureStarted, so each start opens the caches and creates one
     * worker at most once.
     */
    public final synchronized void start() {
        if (!started) {
            Log2.log(Log.INFO, TAG, "Starting CacheManager");

            memoryCache.open();
            fileCache.open();

            worker = new CacheWriter(memoryCache, pending);
            worker.start();

            started = true;
        } else {
            Log2.log(Log.INFO, TAG, "CacheManager already has been started");
        }
    }

    /**
     * Signals the worker through its flag and an interrupt, then drops it; a later start creates a
     * fresh worker.
     */
    public final synchronized void stop() {
        if (started) {
            Log2.log(Log.INFO, TAG, "Stopping CacheManager");

            if (worker != null) {
                worker.stopRequested = true;
                worker.interrupt();
                worker = null;
            }

            // The memory cache's close flushes its store and closes it;
            // getEntry and putEntry then return null or do nothing until start runs again.
            memoryCache.close();
            fileCache.close();

            started = false;
        } else {
            Log2.log(Log.INFO, TAG, "CacheManager already has been stopped");
        }
    }

    /**
     * Returns true only when a new QUEUED entry was put on the queue. An expired cached entry is
     * removed first, which in MemoryCache only decrements its listener count. A still-valid entry
     * instead gets the listener attached and is marked COMPLETE.
     */
    public final boolean enqueueUrl(String url, long expiryTime, AssetCache.AssetCacheListener listener) {
        if (!ensureStarted()) {
            return false;
        }

        boolean success = false;

        int assetType = AssetType.detectAssetType(url);
        if (assetType != AssetType.UNKNOWN) {
            final AssetCache.CacheEntry cached = contains(url) ? getEntry(url) : null;

            if (cached == null || cached.isExpired()) {
                if (cached != null && cached.isExpired()) {
                    remove(url);
                }

                final AssetCache.CacheEntry entry = new AssetCache.CacheEntry();
                entry.key = url;
                entry.assetType = assetType;
                entry.lastAccessTime = System.currentTimeMillis();
                entry.expiryTime = expiryTime;
                entry.addListener(listener);
                entry.setStatus(EntryStatus.QUEUED);

                // PriorityBlockingQueue.put never blocks, and without a comparator it needs
                // CacheEntry to be Comparable to order the queue.
                pending.put(entry);

                success = true;
            } else {
                cached.addListener(listener);
                cached.setStatus(EntryStatus.COMPLETE);
                Log2.log(Log.DEBUG, TAG, "Cache entry for key " + url + " exists");
            }
        } else {
            Log2.log(Log.DEBUG, TAG, "Can't process an unknown url type");
        }

        return success;
    }

    /**
     * Makes the same decision as enqueueUrl, but for a prebuilt entry such as one from putAsset:
     * the caller's own object is either queued or marked COMPLETE.
     */
    public final boolean enqueueEntry(String key, AssetCache.CacheEntry entry) {
        if (!ensureStarted()) {
            return false;
        }

        boolean success = false;

        final AssetCache.CacheEntry cached = contains(key) ? getEntry(key) : null;

        if (cached == null || cached.isExpired()) {
            if (cached != null && cached.isExpired()) {
                remove(key);
            }

            entry.setStatus(EntryStatus.QUEUED);
            pending.put(entry);

            success = true;
        } else {
            entry.setStatus(EntryStatus.COMPLETE);
            Log2.debug(TAG, "Cache entry for key " + key + " exists");
        }

        return success;
    }

    /**
     * Prefers a valid file-cache entry. Otherwise it loads the memory-cache entry, with its bytes
     * wrapped as a stream, has the file cache write them to a hashed file and returns that file.
     * Returns null when not started, when the key is in neither cache, or when the write fails.
     */
    public final File getFile(String key) {
        if (!ensureStarted()) {
            return null;
        }

        // Try to get from File cache first
        AssetCache.CacheEntry entry = fileCache.getEntry(key);
        if (entry == null) {
            entry = getEntry(key);

            File file = null;
            if (entry != null) {
                // Copy the disk cache entry to the file cache
                fileCache.putEntry(key, entry);
                // Clear reference to data so it can be garbage collected if needed
                entry.data = null;
                // Read back from the file cache because putEntry stores a copy that carries the
                // file, not the passed entry.
                entry = fileCache.getEntry(key);
                if (entry != null) {
                    file = entry.file;
                }
            } else {
                Log2.debug(TAG, "Cache entry hs not been found in DiskCache" + key);
            }

            return file;
        } else {
            Log2.debug(TAG, "Cache entry been found in FileCache " + key);
            return entry.file;
        }
    }

    private AssetCache.CacheEntry getEntry(String key) {
        if (!ensureStarted()) {
            return null;
        }

        return memoryCache.getEntry(key);
    }

    public final void remove(String key) {
        if (!ensureStarted()) {
            return;
        }

        memoryCache.removeEntry(key);
    }

    /**
     * True only if the memory cache reports the key, which in MemoryCache means both the disk
     * store and its entry map hold it.
     */
    private boolean contains(String key) {
        return ensureStarted() && memoryCache.isCached(key);
    }

    /**
     * Returns false only when not initialized. Calling start from here is fine because both
     * methods lock the same instance, and the lock is reentrant.
     */
    public final synchronized boolean ensureStarted() {
        if (!started) {
            if (initialized) {
                // Start the manager lazily on first use.
                Log2.warn(TAG, "Not started. Try to start CacheManager");
                start();
            } else {
                Log2.warn(TAG, "Not initialized. Can't use CacheManager");
                return false;
            }
        }

        return true;
    }

}
