package unnamed;

/** Order in which RequestDispatcher takes queued requests: a higher one goes first. */
public enum RequestPriority {
    /**
     * Declared lowest to highest, so the ordinal grows with the priority.
     */
    LOW, MEDIUM, HIGH, IMMEDIATE
}
