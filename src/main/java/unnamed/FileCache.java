/*
 * Keeps file-backed copies of cache entries. putEntry writes an entry's stream into a file named
 * by the hashed key, under the cache name's folder in the application files directory, then
 * records a copy of the entry that points at that file. Entries live in an access-ordered map with
 * its own lock, while the public methods also synchronize on the instance. Expired entries are
 * dropped on lookup, and init and clear wipe both the folder and the map. open, close and save do
 * nothing, so files stay on disk across stops.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FileCache implements AssetCache {
    private static String TAG = "FileCache";

    private final Map<String, CacheEntry> entries;
    private String cacheName;

    public FileCache(String cacheName) {
        // With access order (third argument true), get reorders entries. No eviction is
        // configured, so the map grows until entries are removed or cleared.
        entries = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true);

        this.cacheName = cacheName;
    }

    @Override
    public final void init() {
        // Deleting the folder here leaves no file on disk that the freshly emptied map does not
        // know about.
        synchronized (entries) {
            deleteTempFolder();
            entries.clear();
        }
    }

    @Override
    public final void open() {
        // NOOP
    }

    @Override
    public final void close() {
        // NOOP, because we don't need to do anything on stop
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final synchronized CacheEntry getEntry(String key) {
        CacheEntry entry;

        synchronized (entries) {
            entry = entries.get(key);
        }

        if (entry != null) {
            if (!entry.isExpired()) {
                return entry;
            } else {
                Log2.log(Log.DEBUG, TAG, key + " has been expired. Removing from file cache");
                removeEntry(key);
                return null;
            }
        } else {
            Log2.log(Log.DEBUG, TAG, "No cache entry found in file cache for key " + key);
            return null;
        }
    }

    @Override
    public final synchronized void putEntry(String key, CacheEntry entry) {
        if (entry == null) {
            return;
        }

        String fileName = CacheFiles.hashKey(key);

        boolean success = true;
        File tempDir = CacheFiles.getFilesCacheDir(cacheName);
        File tempFile = new File(tempDir, fileName);

        // If file is exist we don't to write it once again, it already exist
        if (!tempFile.exists()) {
            FileOutputStream fos = null;

            try {
                if (!FileUtils.ensureDirectory(tempFile)) {
                    throw new IOException("Error creating directory for saving temporary file");
                }

                fos = new FileOutputStream(tempFile);
                // Copying data
                IoUtils.copy(entry.data, fos);
            } catch (IOException e) {
                Log2.log(Log.ERROR, TAG, "Error saving temporary file for url " + key, e);
                success = false;
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }

        // After a write failure the partial file is deleted and nothing is recorded, so a
        // following getEntry returns null.
        if (!success) {
            // Removing non-persisted file
            tempFile.delete();
            // Fail fast and clean
            return;
        }

        // Now let's store entry to the memory cache
        synchronized (entries) {
            // A copy is stored so that file can be set without changing the caller's entry; data
            // still shares the caller's stream.
            CacheEntry copy = new CacheEntry();

            copy.key = entry.key;
            copy.assetType = entry.assetType;
            copy.status = entry.status;
            copy.size = entry.size;
            copy.lastAccessTime = entry.lastAccessTime;
            copy.expiryTime = entry.expiryTime;
            copy.listenerCount = entry.listenerCount;
            copy.file = tempFile;
            copy.data = entry.data;

            entries.put(key, copy);
        }
    }

    @Override
    public final synchronized boolean isCached(String key) {
        synchronized (entries) {
            return entries.containsKey(key);
        }
    }

    @Override
    public final synchronized void removeEntry(String key) {
        // The hashed file is deleted whether or not the key is in the map.
        String fileName = CacheFiles.hashKey(key);

        File tempDir = CacheFiles.getFilesCacheDir(cacheName);
        File tempFile = new File(tempDir, fileName);

        synchronized (entries) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            entries.remove(key);
        }
    }

    @Override
    public final synchronized void clear() {
        synchronized (entries) {
            deleteTempFolder();
            entries.clear();
        }
    }

    @Override
    public final void save() {
        // Nothing to do here
    }

    /**
     * Failures are logged and swallowed, so init and clear still reset the map.
     */
    private void deleteTempFolder() {
        try {
            FileUtils.deleteRecursively(CacheFiles.getFilesCacheDir(cacheName));
            Log2.log(Log.DEBUG, TAG, "Deleting temporary cache folder");
        } catch (Exception e) {
            Log2.log(Log.ERROR, TAG, "Error deleting temporary cache folder", e);
        }
    }
}
