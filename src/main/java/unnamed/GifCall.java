package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tenor.android.core.response.BaseError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * One request to the GIF service. enqueue fetches the URL on a background thread, reads the JSON
 * answer with the parser and hands the result to the callback on the main thread; a canceled call
 * hands on nothing.
 */
public final class GifCall<T> {

    public interface Callback<T> {
        void onResponse(T value);

        void onFailure(BaseError error);
    }

    public interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    private final String url;
    private final Parser<T> parser;
    /**
     * volatile because cancel may run on one thread while the main thread reads the flag.
     */
    private volatile boolean canceled;

    public GifCall(String url, Parser<T> parser) {
        this.url = url;
        this.parser = parser;
    }

    public void enqueue(final Callback<T> callback) {
        // Bound to the main looper, so enqueue may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T value = null;
                try {
                    // A network or JSON error leaves value null. A parser that returns null also
                    // ends in onFailure.
                    value = parser.parse(new JSONObject(HttpRequest.get(url)));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                final T result = value;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread just before delivery, so a cancel made before
                        // this runs suppresses both callbacks.
                        if (canceled || callback == null) {
                            return;
                        }
                        if (result == null) {
                            callback.onFailure(new BaseError());
                        } else {
                            callback.onResponse(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
