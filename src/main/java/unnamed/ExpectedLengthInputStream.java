package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link java.io.InputStream} wrapper that can throw an exception if the actual number
 * of bytes read does not match the expected number of bytes to read.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {
    private final long expectedLength;
    private int bytesRead;

    /**
     * Wraps the given stream.
     *
     * @param other          The {@link java.io.InputStream} to wrap.
     * @param expectedLength The number of expected bytes.
     */
    public static InputStream wrap(InputStream other, long expectedLength) {
        return new ExpectedLengthInputStream(other, expectedLength);
    }

    private ExpectedLengthInputStream(InputStream other, long expectedLength) {
        super(other);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports at least the bytes still expected, even if fewer are ready. For example,
        // expected 100, read 40 and in.available() 10 give 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public final synchronized int read() throws IOException {
        int read = super.read();
        countBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so the bytes are counted exactly once.
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }

    @Override
    public final synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return countBytesRead(super.read(buffer, byteOffset, byteCount));
    }

    /**
     * Counts read() and update bytesRead then returns.
     */
    private int countBytesRead(int read) throws IOException {
        // End of stream (-1) is an error only while fewer than expectedLength bytes have arrived.
        // Reading more than expected is never rejected.
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
        return read;
    }
}
