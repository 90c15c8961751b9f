package unnamed;

/**
 * Status of a cache entry. The journal stores status - 1 and reads it back through getStatusAt.
 */
public final class EntryStatus {
    public static final int QUEUED = 1;
    public static final int IN_PROGRESS = 2;
    public static final int READY = 3;
    public static final int COMPLETE = 4;
    public static final int FAILED = 5;
    /**
     * The order matters: index status - 1 gives the status back. For example, index 2 gives READY
     * (3).
     */
    private static final int[] STATUSES = new int[]{QUEUED, IN_PROGRESS, READY, COMPLETE, FAILED};

    private EntryStatus() {
    }

    /**
     * Negative indexes throw; indexes past the table return 0, which matches no status.
     */
    public static int getStatusAt(int index) {
        return index < STATUSES.length ? STATUSES[index] : 0;
    }
}
