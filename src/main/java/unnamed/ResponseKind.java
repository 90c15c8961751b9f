package unnamed;

/** What an HttpRequest makes of the answer's body before handing it to its listener. */
public enum ResponseKind {
    /**
     * The single kind: every body is parsed as one JSON object.
     */
    JSON_OBJECT
}
