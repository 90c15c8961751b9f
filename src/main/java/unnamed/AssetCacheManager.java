/*
 * Fronts a shared CacheManager for whole asset requests. prefetch expands a request's file list
 * into URLs, queues each one through the manager and records the URLs actually queued in
 * pendingByAsset under the request id. A shared listener removes each URL from that list as its
 * entry reports COMPLETE; when the list empties, it saves the memory cache's journal and calls the
 * caller's listener, while a FAILED status reports an error at once. getStatus reads the same map.
 * Every public operation first checks isReady, so cacheManager must be assigned and marked
 * initialized before use.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AssetCacheManager {
    private static String TAG = "AssetCacheManager";
    /**
     * Eagerly created singleton. cacheManager is a public field assigned from outside after
     * construction, so the instance reports not ready until then.
     */
    private static final AssetCacheManager instance = new AssetCacheManager();
    public CacheManager cacheManager;

    /**
     * Maps a request id to the URLs still awaiting completion: an empty list means done, and a
     * missing list means prefetch never recorded anything for that id.
     */
    private SparseArray<List<String>> pendingByAsset = new SparseArray<List<String>>();

    private AssetCacheManager() {
    }

    public static AssetCacheManager getInstance() {
        return instance;
    }

    public final void start() {
        if (cacheManager != null) {
            cacheManager.start();
        }
    }

    /**
     * Returns the number of URLs newly queued, or -1 when not ready or when request is null. URLs
     * that are already validly cached are counted but not queued. For example, two files with two
     * URLs each, where one URL is already cached, give count 4 and a return of 3.
     */
    public final int prefetch(final AssetRequest request, final AssetListener listener) {
        if (!isReady()) {
            return -1;
        }

        if (request == null) {
            return -1;
        }

        int started = 0, count = 0;

        final List<String> pending = new ArrayList<String>();

        final AssetCache.AssetCacheListener cacheListener = new AssetCache.AssetCacheListener() {
            @Override
            public void onStatusChanged(String url, int status) {
                if (status == EntryStatus.COMPLETE) {
                    // URLs are removed as they complete, and onComplete fires once the list
                    // empties, after the journal is written via memoryCache.save.
                    final List<String> lst = pendingByAsset.get(request.id);

                    if (lst != null && !lst.isEmpty()) {
                        lst.remove(url);

                        if (lst.isEmpty()) {
                            final CacheManager manager = cacheManager;
                            if (manager.ensureStarted()) {
                                manager.memoryCache.save();
                            }

                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }
                } else if (status == EntryStatus.FAILED) {
                    if (listener != null) {
                        listener.onError(request);
                    }
                }
            }
        };


        final List<AssetFile> files = request.descriptor.config == null
                ? Collections.<AssetFile>emptyList() : request.descriptor.config.files;

        for (int index = 0, sz = files.size(); index < sz; index++) {
            final AssetFile fileInfo = files.get(index);

            for (String url : request.getUrls(index)) {
                count++;

                // enqueueUrl returns false for unknown asset types, for URLs already validly
                // cached, or when the manager can't start; only true results become pending.
                if (cacheManager.enqueueUrl(url, fileInfo.expiryTime, cacheListener)) {
                    pending.add(url);
                    started++;
                }
            }
        }

        // The list is stored whenever any URL was seen, even if none was queued, replacing any
        // earlier list for the same id. A request whose URLs were all cached or rejected therefore
        // gets an empty list, which getStatus reports as COMPLETE.
        if (count > 0) {
            pendingByAsset.put(request.id, pending);
        }

        return started;
    }

    /**
     * Caches bytes already in hand instead of downloading them. Returns false when not ready, when
     * data is null, or when an unexpired entry already exists for url.
     */
    public final boolean putAsset(String url, long expiryTime, byte[] data) {
        if (!isReady()) {
            return false;
        }

        if (data == null) {
            Log2.log(Log.DEBUG, TAG, "data is null. Can't cache this asset");
            return false;
        }

        final AssetCache.CacheEntry entry = new AssetCache.CacheEntry();
        entry.key = url;
        entry.assetType = AssetType.detectAssetType(url);
        entry.setStatus(EntryStatus.READY);
        entry.size = data.length;
        entry.lastAccessTime = System.currentTimeMillis();
        entry.expiryTime = expiryTime;
        // MemoryCache.removeEntry and its expiry path decrement this count and delete only at zero
        // or below, so this value keeps the entry from being deleted through those paths.
        entry.listenerCount = Integer.MAX_VALUE;
        entry.file = null;
        entry.data = new ByteArrayInputStream(data);

        return cacheManager.enqueueEntry(url, entry);
    }


    /**
     * True only when every URL of every file resolves to a file through getFile; a request with no
     * config has no URLs and counts as complete. getFile may copy entries into the file cache as a
     * side effect.
     */
    public final boolean isComplete(final AssetRequest request) {
        if (!isReady()) {
            return false;
        }

        if (request == null) {
            return false;
        }

        int index = 0;
        for (int sz = request.descriptor.config == null ? 0 : request.descriptor.config.files.size(); index < sz; index++) {
            for (String url : request.getUrls(index)) {
                if (getFile(url) == null) {
                    return false;
                }
            }
        }

        return true;
    }

    public final File getFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (isReady()) {
            return cacheManager.getFile(url);
        }

        return null;
    }

    /**
     * Never touches the caches; it only inspects the list left by prefetch. A request not
     * prefetched by this instance therefore reports NOT_EXIST even if its files are cached.
     */
    public final AssetStatus getStatus(final AssetRequest request) {
        if (!isReady()) {
            return AssetStatus.ERROR;
        }

        if (request == null) {
            return AssetStatus.ERROR;
        }

        if (request.descriptor.config == null) {
            return AssetStatus.COMPLETE;
        }

        AssetStatus status = AssetStatus.NOT_EXIST;
        final List<String> pending = pendingByAsset.get(request.id);

        if (pending != null) {
            status = pending.isEmpty() ? AssetStatus.COMPLETE : AssetStatus.IN_PROGRESS;
        }

        return status;
    }

    /**
     * The pendingByAsset lists are left untouched, so getStatus answers as before the flush.
     */
    public final void flush() {
        if (!isReady()) {
            return;
        }

        final CacheManager manager = cacheManager;
        if (manager.ensureStarted()) {
            // Both caches' clear methods wipe their contents, so this clears all cached assets.
            manager.memoryCache.clear();
            manager.fileCache.clear();
        }
    }

    public final boolean isReady() {
        if ((cacheManager != null) && cacheManager.initialized) {
            return true;
        }

        Log2.log(Log.DEBUG, TAG, "AssetCacheManager is null. It should be initialized before use");

        return false;
    }


    /**
     * Each URL goes through MemoryCache.removeEntry, which deletes only when the entry's listener
     * count drops to zero or below. File-cache copies and the pending list for the id are left in
     * place.
     */
    public final void remove(AssetRequest request) {
        if (!isReady()) {
            return;
        }

        if (request == null) {
            return;
        }

        int index = 0;
        for (int sz = request.descriptor.config == null ? 0 : request.descriptor.config.files.size(); index < sz; index++) {
            for (String url : request.getUrls(index)) {
                cacheManager.remove(url);
            }
        }
    }

    /**
     * Callbacks for prefetch: onComplete runs once all queued URLs have finished, and onError runs
     * on each FAILED report.
     */
    public static interface AssetListener {
        public void onComplete();

        public void onError(AssetRequest request);
    }
}
