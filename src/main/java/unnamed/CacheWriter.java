/*
 * Background thread that drains a blocking queue of cache entries into an AssetCache. It skips
 * work until the cache reports ready, then takes the next entry, marks it in progress and stores
 * it under its key. An interrupt during take ends the thread only if stopRequested is already set;
 * otherwise the loop continues.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

public final class CacheWriter extends Thread {
    private final BlockingQueue<AssetCache.CacheEntry> writeQueue;
    private final AssetCache cache;
    boolean stopRequested = false;

    CacheWriter(AssetCache cache, BlockingQueue<AssetCache.CacheEntry> writeQueue) {
        this.cache = cache;
        this.writeQueue = writeQueue;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (!this.stopRequested) {
            try {
                if (interrupted() || !this.cache.isReady()) {
                    continue;
                }
                AssetCache.CacheEntry entry = writeQueue.take();
                entry.setStatus(EntryStatus.IN_PROGRESS);
                this.cache.putEntry(entry.key, entry);
            } catch (InterruptedException e) {
                if (this.stopRequested) {
                    return;
                }
            }
        }
    }
}
