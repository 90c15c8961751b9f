/*
 * Enforces limits on user-supplied event input: at most 20 attributes, strings of at most 100
 * characters, and no nulls. Depending on throwOnInvalid, each violation is either thrown or
 * logged.
 */
package unnamed;

import java.util.Locale;

final class InputValidator {
    final int maxAttributeCount = 20;
    final int maxStringLength = 100;
    boolean throwOnInvalid;

    public InputValidator(boolean throwOnInvalid) {
        this.throwOnInvalid = throwOnInvalid;
    }

    public final String truncate(String str) {
        if (str.length() > this.maxStringLength) {
            String format = String.format(Locale.US, "String is too long, truncating to %d characters", this.maxStringLength);
            handleError(new IllegalArgumentException(format));
            // Reached only in logging mode, because handleError throws first otherwise; a
            // 150-character string comes back as its first 100 characters.
            str = str.substring(0, this.maxStringLength);
        }
        return str;
    }

    /**
     * Returns true when the value is null, so callers skip it.
     */
    public final boolean checkNotNull(Object object, String message) {
        if (object == null) {
            handleError(new NullPointerException(message + " must not be null"));
            return true;
        }
        return false;
    }

    final void handleError(RuntimeException error) {
        if (this.throwOnInvalid) {
            throw error;
        }
        SdkRuntime.getLogger().log("Answers", "Invalid user input detected", error);
    }
}
