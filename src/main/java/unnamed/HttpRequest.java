package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One HTTP request of the app's own small network layer. RequestDispatcher runs it on a worker
 * thread; its listener gets exactly one answer on the main thread. With params it is a form POST,
 * without them a GET. Subclasses (downloads) override handle() and deliverError().
 */
public class HttpRequest<T> implements Runnable, Comparable<HttpRequest<?>> {
    /**
     * Shared counter that numbers requests in creation order. compareTo uses it to break ties.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final String url;
    public final Map<String, String> params;
    public final RequestPriority priority;
    public final Object tag;
    public ResponseKind responseKind = ResponseKind.JSON_OBJECT;
    public JsonResponseListener jsonListener;
    /**
     * Taken at construction, so requests of equal priority run in the order they were made.
     */
    private final long sequence = SEQUENCE.getAndIncrement();

    public HttpRequest(Builder<T> builder) {
        this.url = builder.url;
        // This is the builder's map itself, not a copy. Params added to the builder afterwards
        // still reach this request.
        this.params = builder.params;
        this.priority = builder.priority;
        this.tag = builder.tag;
    }

    public static class Builder<T> {
        public final String url;
        public final Map<String, String> params = new HashMap<>();
        public RequestPriority priority = RequestPriority.MEDIUM;
        public Object tag;

        public Builder(String url) {
            this.url = url;
        }
    }

    /** Worker side: performs the request and posts the one answer to the main thread. */
    @Override
    public final void run() {
        Runnable answer;
        try {
            HttpURLConnection connection = open();
            int status = connection.getResponseCode();
            // A status of 400 or more becomes a RequestError carrying the code and the error body.
            // A missing error stream gives an empty body.
            if (status >= 400) {
                InputStream err = connection.getErrorStream();
                RequestError error = new RequestError("HTTP " + status, null);
                error.errorCode = status;
                error.errorBody = err == null ? "" : new String(readAll(err), StandardCharsets.UTF_8);
                throw error;
            }
            answer = handle(connection);
        } catch (RequestError e) {
            answer = () -> deliverError(e);
        } catch (Exception e) {
            RequestError error = new RequestError(String.valueOf(e), e);
            answer = () -> deliverError(error);
        }
        // Exactly one answer is posted, so the listener hears once, on the main thread.
        new Handler(Looper.getMainLooper()).post(answer);
    }

    protected HttpURLConnection open() throws IOException {
        // 15 seconds to connect and 30 seconds to read.
        HttpURLConnection connection = connect(url, 15000, 30000);
        // An empty map keeps the default GET. Any param turns the request into a form POST.
        if (!params.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // String.valueOf writes a null value as the text "null" rather than failing.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Opening the output stream starts the request, so the method and headers must be set
            // before this line.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    /** Worker side: reads the answer and returns what the main thread then runs. */
    protected Runnable handle(HttpURLConnection connection) throws Exception {
        // The whole body is read before parsing. A body that is not JSON throws and ends in
        // deliverError.
        JSONObject json = new JSONObject(new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8));
        // Built on the worker but run later on the main thread.
        return () -> jsonListener.onResponse(json);
    }

    protected void deliverError(RequestError error) {
        jsonListener.onError(error);
    }

    /** The body of a GET to url, as text; an error status throws. Blocks: call it off the main thread. */
    public static String get(String url) throws IOException {
        return new String(getBytes(url, 15000, 30000), StandardCharsets.UTF_8);
    }

    /** The body of a GET to url; a status outside 2xx throws. Blocks: call it off the main thread. */
    public static byte[] getBytes(String url, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection connection = connect(url, connectTimeout, readTimeout);
        try {
            int code = connection.getResponseCode();
            // Unlike run, statuses from 300 to 399 also throw here.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            // Disconnects even when reading throws.
            connection.disconnect();
        }
    }

    private static HttpURLConnection connect(String url, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        return connection;
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        // Closes the stream it was given, whether or not the copy succeeds.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(input, out);
            return out.toByteArray();
        }
    }

    /** Higher priority first, then in the order added. */
    @Override
    public int compareTo(HttpRequest<?> other) {
        // The operands are swapped so that the larger RequestPriority value sorts first.
        int byPriority = other.priority.compareTo(priority);
        // Sequences are unique, so two different requests never compare equal.
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
