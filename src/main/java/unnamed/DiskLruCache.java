/*
 * Adds typed values to DiskJournal: get reads a key's file through the serializer and marks it
 * recently used, and Storage.write serializes a value into the key's file and records its length,
 * so the journal's size total and eviction cover it. Each method copies store into a local first,
 * so a close during the call does not null it midway; the call finishes against the Store it
 * started with.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A DiskJournal whose values are written and read through a serializer.
 */
public final class DiskLruCache<T> extends DiskJournal {
    public static final String TAG = "DiskLruCache";
    private final Serializer<T> serializer;
    public final Storage storage = new Storage();

    public DiskLruCache(Serializer<T> serializer, String cacheName, long maxSize) {
        super(cacheName, maxSize);
        this.serializer = serializer;
    }

    public T get(String key) {
        final Store s = store;
        // A key missing from the index, or whose file has vanished, counts as absent; a read
        // failure also returns null rather than throwing.
        if (s == null || !s.contains(key)) {
            return null;
        }
        s.touch(key);
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(s.file(key)));
            return serializer.read(in);
        } catch (IOException e) {
            Log2.log(Log.DEBUG, TAG, "Exception during get for cache: " + cacheName, e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public boolean contains(String key) {
        final Store s = store;
        return s != null && s.contains(key);
    }

    public void remove(String key) {
        final Store s = store;
        if (s != null) {
            s.remove(key);
        }
    }

    public final class Storage {
        public void write(String key, T value) throws IOException {
            final Store s = store;
            if (s == null) {
                throw new IOException("Cache " + cacheName + " is closed");
            }
            File file = s.file(key);
            FileUtils.ensureDirectory(file);
            OutputStream out = new FileOutputStream(file);
            try {
                serializer.write(out, value);
            } finally {
                IoUtils.closeQuietly(out);
            }
            // The length is taken from the file on disk after the stream is closed; eviction
            // happens only when a Snapshot is closed.
            s.record(key, file.length());
        }
    }
}
