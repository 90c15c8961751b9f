/*
 * Holds a header map and an int of flags, compared by value so that two separately built options
 * match.
 */
package unnamed;

import java.util.Map;

/**
 * Request options: headers and flags. Equal options make equal cache keys.
 */
public final class Options {
    public Map<String, String> headers;
    public int flags;

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Options)) {
            return false;
        }
        Options other = (Options) o;
        return flags == other.flags && (headers == null ? other.headers == null : headers.equals(other.headers));
    }

    @Override
    public int hashCode() {
        // Example: flags 2 with null headers hash to 62, the same as any other options equal to
        // them.
        return 31 * flags + (headers == null ? 0 : headers.hashCode());
    }
}
