/*
 * Stand-in for the GIF SDK's GifsResponse (the com.tenor.android SDK is not served): one page of GIFs,
 * read from the service's JSON {"results": [...], "next": cursor}; next is the pos of the following page.
 */
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GifsResponse {
    private final List<Result> results = new ArrayList<>();
    private final String next;

    public GifsResponse(JSONObject json) {
        JSONArray array = json.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            results.add(new Result(array.optJSONObject(i)));
        }
        next = json.optString("next");
    }

    public List<Result> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }
}
