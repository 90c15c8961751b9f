/*
 * Persists a single value per file as an int version header followed by the output of the
 * serializer that the factory builds for that version. read and write each open the file afresh
 * and share nothing but the path, so no handle is kept between calls.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One value kept in a file: the data version, then the value through the version's serializer.
 * A missing file or another version reads as null.
 */
public final class JournalStore<T> {
    private static final String TAG = "JournalStore";
    private final File file;
    private final int version;
    private final SerializerFactory<T> factory;

    public JournalStore(File dir, String fileName, int version, SerializerFactory<T> factory) {
        this.file = new File(dir, fileName);
        this.version = version;
        this.factory = factory;
    }

    public T read() {
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // A file from another version reads as null and stays on disk until the next write
            // replaces it.
            if (in.readInt() != version) {
                return null;
            }
            return factory.create(version).read(in);
        } catch (IOException e) {
            Log2.log(Log.DEBUG, TAG, "Error reading " + file, e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public void write(T value) {
        DataOutputStream out = null;
        try {
            // The result is not checked. If the folder can't be made, the FileOutputStream below
            // throws, and the error is only logged.
            FileUtils.ensureDirectory(file);
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeInt(version);
            factory.create(version).write(out, value);
            out.flush();
        } catch (IOException e) {
            Log2.log(Log.DEBUG, TAG, "Error writing " + file, e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
