package unnamed;

/**
 * A fetch of key into cache; listener hears once it has finished, succeeded or not, with size the
 * number of bytes stored.
 */
public abstract class Request {
    public String key;
    public int timeout;
    public DiskLruCache<byte[]> cache;
    public RequestListener listener;
    public boolean succeeded;
    /**
     * Read succeeded and size only after onFinished; until then they hold the defaults false and
     * 0.
     */
    public long size;

    public abstract void execute();

    public interface RequestListener {
        void onFinished(Request response);
    }
}
