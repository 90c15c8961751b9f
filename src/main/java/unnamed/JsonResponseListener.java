package unnamed;

import org.json.JSONObject;

/** Gets exactly one of the two calls, on the main thread. */
public interface JsonResponseListener {
    /**
     * Receives the parsed body of a response whose status is below 400.
     */
    void onResponse(JSONObject response);

    /**
     * Carries the HTTP status and body, or the underlying cause.
     */
    void onError(RequestError error);
}
