/*
 * Stand-in for the GIF SDK's ApiClient (the com.tenor.android SDK is not served): builds the GIF
 * service's requests (search, trending, register-share) on baseUrl. Runs and tests set baseUrl to the
 * stand-in server's GIF endpoints (stubs/server/stubs/GifEndpoint.java).
 */
package com.tenor.android.core.network;

import android.content.Context;
import android.net.Uri;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.response.impl.TrendingGifResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.GifCall;

public class ApiClient {
    /** The GIF service, ending in '/'. */
    public static String baseUrl = "https://gif.example/v1/";

    private static ApiClient instance;

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** What identifies this app to the service, sent with every request. */
    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        // Here the key is the package name; the SDK sends the API key it was set up with.
        ids.put("key", context.getPackageName());
        return ids;
    }

    /** GIFs whose tags match query, limit at a time, from the cursor pos ("" for the first page). */
    public GifCall<GifsResponse> search(Map<String, String> serviceIds, String query, int limit, String pos) {
        return new GifCall<>(url("search", serviceIds).appendQueryParameter("q", query)
                .appendQueryParameter("limit", String.valueOf(limit)).appendQueryParameter("pos", pos).toString(), GifsResponse::new);
    }

    public GifCall<TrendingGifResponse> getTrending(Map<String, String> serviceIds, int limit, String pos) {
        return new GifCall<>(url("trending", serviceIds).appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("pos", pos).toString(), TrendingGifResponse::new);
    }

    /** Tells the service that the GIF id was shared; the answer is not awaited. */
    public static void registerShare(Context context, String id) {
        new GifCall<>(url("registershare", getServiceIds(context)).appendQueryParameter("id", id).toString(), json -> json)
                .enqueue(null);
    }

    private static Uri.Builder url(String path, Map<String, String> serviceIds) {
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon();
        for (Map.Entry<String, String> id : serviceIds.entrySet()) {
            builder.appendQueryParameter(id.getKey(), id.getValue());
        }
        return builder;
    }
}
