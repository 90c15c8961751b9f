/*
 * Stand-in for the GIF SDK's Result (the com.tenor.android SDK is not served): one GIF of an answer of
 * the GIF service, read from its JSON {"id", "url", "width", "height"}.
 */
package com.tenor.android.core.model.impl;

import com.tenor.android.core.model.IGif;

import org.json.JSONObject;

public class Result implements IGif {
    private final String id;
    private final String url;
    private final int width;
    private final int height;

    public Result(JSONObject json) {
        id = json.optString("id");
        url = json.optString("url");
        width = json.optInt("width", 1);
        height = json.optInt("height", 1);
    }

    @Override
    public String getId() {
        return id;
    }

    /** The GIF file. */
    public String getUrl() {
        return url;
    }

    /** Width over height. */
    public float getAspectRatio() {
        return height > 0 ? (float) width / height : 1f;
    }
}
