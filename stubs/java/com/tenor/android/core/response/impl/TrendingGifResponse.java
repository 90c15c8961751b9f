/*
 * Stand-in for the GIF SDK's TrendingGifResponse (the com.tenor.android SDK is not served): a page of
 * the trending feed, in the same shape as a search page.
 */
package com.tenor.android.core.response.impl;

import org.json.JSONObject;

public class TrendingGifResponse extends GifsResponse {
    public TrendingGifResponse(JSONObject json) {
        super(json);
    }
}
