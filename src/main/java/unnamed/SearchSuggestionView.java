package unnamed;

import java.util.List;

/**
 * View of the search suggestions: receives the suggested words for a query, or the failure.
 */
public interface SearchSuggestionView extends SearchBaseView {

    /**
     * query comes back with the words, so a late answer to an older query can be recognised.
     */
    void onSearchSuggestionsLoaded(String query, List<String> suggestions);

    void onSearchSuggestionsFailed();
}
