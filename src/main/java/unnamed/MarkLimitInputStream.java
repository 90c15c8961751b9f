package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link FilterInputStream} that, after {@link #mark(int)} and until {@link #reset()}, limits
 * reads, skips and {@link InputStream#available()} to what is left of the mark limit.
 */
public final class MarkLimitInputStream extends FilterInputStream {
    /**
     * UNSET means no mark is active, so requests pass through unclamped.
     */
    private static final int UNSET = Integer.MIN_VALUE;
    private int markLimit = UNSET;

    public MarkLimitInputStream(final InputStream in) {
        super(in);
    }
    @Override
    public final void mark(int readLimit) {
        super.mark(readLimit);
        markLimit = readLimit;
    }
    @Override
    public final int read() throws IOException {
        // Once the mark limit is used up (0), reads report end of stream rather than going past
        // what reset can restore.
        if (clampRequest(1) == -1) {
            return -1;
        }
        int result = super.read();
        consume(1);
        return result;
    }
    @Override
    public final int read(byte buffer[], int byteOffset, int byteCount) throws IOException {
        // Example: after mark(10), a read asking for 50 gets at most 10. markLimit then drops to 0
        // and the next read returns -1 until reset.
        int clampedByteCount = (int) clampRequest(byteCount);
        if (clampedByteCount == -1) {
            return -1;
        }
        int result = super.read(buffer, byteOffset, clampedByteCount);
        consume(result);
        return result;
    }
    @Override
    public final void reset() throws IOException {
        super.reset();
        // After reset, reads are unlimited again until the next mark.
        markLimit = UNSET;
    }
    @Override
    public final long skip(long byteCount) throws IOException {
        long clampedByteCount = clampRequest(byteCount);
        if (clampedByteCount == -1) {
            return -1;
        }
        long skipped = super.skip(clampedByteCount);
        consume(skipped);
        return skipped;
    }
    @Override
    public final int available() throws IOException {
        if (markLimit == UNSET) {
            return super.available();
        }
        // While a mark is active, the reported count is capped at what remains of the limit.
        return Math.min(markLimit, super.available());
    }

    /**
     * Returns a safe request size based on the current mark limit.
     */
    private long clampRequest(long asked) {
        if (markLimit == 0) {
            return -1;
        }
        if (markLimit == UNSET) {
            return asked;
        }
        if (asked > markLimit) {
            return markLimit;
        } else {
            return asked;
        }
    }

    /**
     * Adjust the mark limit based on the number of bytes read.
     */
    private void consume(long length) {
        // A -1 from the wrapped stream leaves the limit unchanged.
        if (markLimit == UNSET || length == -1) {
            return;
        }
        markLimit -= length;
    }
}
