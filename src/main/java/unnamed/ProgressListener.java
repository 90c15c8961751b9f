package unnamed;

/** Told on the main thread how much of a download has arrived; totalSize is -1 when unknown. */
public interface ProgressListener {
    /**
     * Check totalSize for -1 before turning the two into a fraction.
     */
    void onProgress(long bytesTransferred, long totalSize);
}
