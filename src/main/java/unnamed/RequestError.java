package unnamed;

/** A failed request: errorCode is the HTTP status (0 when no answer came), errorBody the answer's body. */
public class RequestError extends Exception {
    /**
     * The constructor leaves errorCode at 0 and errorBody null; whoever builds the error sets
     * them.
     */
    public int errorCode;
    public String errorBody;
    public String errorDetail;

    public RequestError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }
}
