/*
 * Small stream helpers and a string hash used by the cache and network code.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class IoUtils {

    /**
     * Copies the whole input to the output; a null input copies nothing.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        long total = 0;
        if (in == null) {
            return total;
        }
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KB chunks until end of stream and returns the byte count, so an empty input
        // returns 0.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 64-bit FNV-1a hash of the string's UTF-8 bytes.
     */
    public static long hashToLong(String str) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // Masking keeps non-ASCII bytes unsigned, so byte -1 is mixed in as 255 and not as a
            // sign-extended value. An empty string returns the starting constant unchanged.
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
