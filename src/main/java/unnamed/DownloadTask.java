package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
                    byte[] bytes = download();
                    DiskJournal.Snapshot snapshot = cache.snapshot(key);
                    if (snapshot == null) {
                        throw new IOException("Cache " + cache.cacheName + " is closed");
                    }
                    try {
                        cache.storage.write(snapshot.key, bytes);
                    } finally {
                        IoUtils.closeQuietly(snapshot);
                    }
                    data = bytes.length;
                    succeeded = true;
                } catch (IOException e) {
                    Log2.log(3, TAG, "Download of " + key + " failed", e);
                    succeeded = false;
                }
                if (listener != null) {
                    listener.onFinished(DownloadTask.this);
                }
            }
        }, TAG).start();
    }

    private byte[] download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + key);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                IoUtils.copy(in, out);
            } finally {
                IoUtils.closeQuietly(in);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
