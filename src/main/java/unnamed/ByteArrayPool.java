package unnamed;

import com.bumptech.glide.util.Util;

import android.util.Log;

import java.util.Queue;

/**
 * A Pool of byte arrays. The
 * {@link #acquireBytes()} and
 * {@link #releaseBytes(byte[])}
 * methods can be used to acquire and release temporary buffers.
 */
public final class ByteArrayPool {
    // maximum pool size is 64K x 32 = 2048K
    private static final int TEMP_BYTES_SIZE = 64 * 1024; // 64K
    /**
     * At most 32 buffers are kept, so the pool holds at most 2048K; further released buffers are
     * left to the garbage collector.
     */
    private static final int TEMP_POOL_SIZE = 32; // 32

    private static final ByteArrayPool INSTANCE = new ByteArrayPool();
    private final Queue<byte[]> buffers = Util.createQueue(0);

    /**
     * Get instance of {@link ByteArrayPool}
     */
    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    private ByteArrayPool() {
    }

    /**
     * Returns a byte array from the pool if available, otherwise a new byte array is allocated
     * and returned.
     */
    final public byte[] acquireBytes() {
        byte[] buf = null;
        // Only the queue access is locked; on a miss the new array is allocated outside the lock.
        synchronized (buffers) {
            buf = buffers.poll();
        }
        if (buf == null) {
            buf = new byte[TEMP_BYTES_SIZE];
            if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
        }
        return buf;
    }

    /**
     * Adds <code>buffer</code> back to the pool of byte arrays if possible.
     */
    final public boolean releaseBytes(byte[] buffer) {
        // Only arrays of exactly TEMP_BYTES_SIZE are pooled, so acquireBytes always returns 64K
        // arrays. A null buffer throws here.
        if (buffer.length != TEMP_BYTES_SIZE) {
            return false;
        }

        synchronized (buffers) {
            // Returns false when the pool is already full.
            if (buffers.size() < TEMP_POOL_SIZE) {
                buffers.offer(buffer);
                return true;
            }
        }
        return false;
    }
}
