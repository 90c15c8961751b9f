package unnamed;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An {@link InputStream} that stores the {@link IOException}s of the wrapped stream in
 * {@link #exception} instead of throwing them. Instances are pooled through
 * {@link #obtain(InputStream)}
 * and
 * {@link #release()}.
 */
public final class ExceptionCatchingInputStream extends InputStream {
    /**
     * Instances are recycled. A caller checks exception after reading and calls release when done,
     * and must not use the instance after that.
     */
    private static final Queue<ExceptionCatchingInputStream> POOL = Util.createQueue(0);

    private InputStream wrapped;
    public IOException exception;

    /**
     * Get a free instance of {@link ExceptionCatchingInputStream}. Create one if none are available.
     */
    public static ExceptionCatchingInputStream obtain(InputStream toWrap) {
        ExceptionCatchingInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        // The exception field is not touched here; it relies on release having cleared it.
        result.wrapped = toWrap;
        return result;
    }

    ExceptionCatchingInputStream() {
        // Do nothing.
    }

    @Override
    public final int available() throws IOException {
        // available, close, mark and reset still throw IOException; only the read methods and skip
        // capture it.
        return wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        wrapped.close();
    }

    @Override
    public final void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public final int read(byte[] buffer) {
        int result;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            // A failed read looks like end of stream (-1). The cause stays in exception for the
            // caller to inspect.
            exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) {
        int result;
        try {
            result = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public final synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public final long skip(long byteCount) {
        long result = 0;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            // A failed skip reports 0 bytes skipped and records the exception.
            exception = e;
        }
        return result;
    }

    @Override
    public final int read() {
        int result;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }

    /**
     * Adds <code>this</code> back to the pool, ensuring all state is reset.
     */
    final public void release() {
        // State is cleared before the instance re-enters the pool, so the next obtain starts with
        // no stale exception or stream. The wrapped stream is not closed here.
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }
}
