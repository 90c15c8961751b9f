package unnamed;

/** Gets exactly one of the two calls, on the main thread, when a DownloadRequest ends. */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(RequestError error);
}
