/*
 * Fetches a url's bytes on a new thread, writes them into a byte-array DiskLruCache keyed by the
 * url, then reports to the listener with succeeded and size set. A closed cache is treated like a
 * failed download.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * Downloads the url on a thread of its own and stores the body in the cache under the url.
 */
public final class DownloadTask extends Request {
    private static final String TAG = "DownloadTask";

    public DownloadTask(DiskLruCache<byte[]> cache, String url) {
        this.cache = cache;
        this.key = url;
    }

    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = HttpRequest.getBytes(key, timeout, timeout);
                    DiskJournal.Snapshot snapshot = cache.snapshot(key);
                    if (snapshot == null) {
                        throw new IOException("Cache " + cache.cacheName + " is closed");
                    }
                    try {
                        // Closing the snapshot after the write trims the cache to its limit,
                        // whether or not the write succeeded.
                        cache.storage.write(snapshot.key, bytes);
                    } finally {
                        IoUtils.closeQuietly(snapshot);
                    }
                    size = bytes.length;
                    succeeded = true;
                } catch (IOException e) {
                    Log2.log(Log.DEBUG, TAG, "Download of " + key + " failed", e);
                    succeeded = false;
                }
                // The listener runs on this background thread, not the main thread, and is called
                // after failures too.
                if (listener != null) {
                    listener.onFinished(DownloadTask.this);
                }
            }
        }, TAG).start();
    }
}
