package unnamed;

/**
 * One entry of a WordGroup: value is its file path on the server (Prefs.getUrl() + value), key
 * the name of the group it belongs to. It equals that key, so an adapter given the selected
 * group's name tells that group's entries apart.
 */
public final class Suggestion {
    public String key;
    public String value;

    @Override
    public boolean equals(Object other) {
        // Equal to itself or to a String equal to key; another Suggestion with the same key is not
        // equal.
        return other == this || other instanceof String && other.equals(key);
    }

    @Override
    public String toString() {
        return value;
    }
}
