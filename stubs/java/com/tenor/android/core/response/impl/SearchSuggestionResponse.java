/*
 * Stand-in for the GIF SDK's SearchSuggestionResponse (the com.tenor.android SDK is not served): the
 * suggested search words for a query.
 */
package com.tenor.android.core.response.impl;

import java.util.List;

public class SearchSuggestionResponse {
    private final List<String> results;

    public SearchSuggestionResponse(List<String> results) {
        this.results = results;
    }

    public List<String> getResults() {
        return results;
    }
}
