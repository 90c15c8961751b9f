/*
 * Streams an HTTP response body into a file. handle copies the body in 8 KiB chunks, posts each
 * running total to progressListener on the main thread, and returns a Runnable that calls
 * downloadListener.onDownloadComplete; deliverError passes a failure to downloadListener.onError.
 * The Builder adds only the folder and file name to the base HttpRequest builder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The download side of the app's HTTP layer: saves the answer's body as dirPath + fileName
 * (fileName starting with '/').
 */
public class DownloadRequest<T> extends HttpRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String dirPath;
    public final String fileName;
    public ProgressListener progressListener;
    public DownloadListener downloadListener;

    public DownloadRequest(Builder<T> builder) {
        super(builder);
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public static class Builder<T> extends HttpRequest.Builder<T> {
        public final String dirPath;
        public final String fileName;

        public Builder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    @Override
    protected Runnable handle(HttpURLConnection connection) throws Exception {
        // The path is plain concatenation, so dirPath "/a" and fileName "/b.zip" give /a/b.zip;
        // any missing parent folders are created first.
        File file = new File(dirPath + fileName);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // This is -1 when the server sends no length, and listeners then get -1 as the total.
        long total = connection.getContentLengthLong();
        long done = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progressListener != null) {
                    // The count is copied into a final local because the posted lambda runs later,
                    // after done has moved on.
                    final long soFar = done;
                    MAIN.post(() -> progressListener.onProgress(soFar, total));
                }
            }
        }
        return () -> downloadListener.onDownloadComplete();
    }

    @Override
    protected void deliverError(RequestError error) {
        downloadListener.onError(error);
    }
}
