/*
 * Holds an event's custom attributes as a string map and renders them as a JSON object. Each
 * addition goes through the shared InputValidator, which rejects nulls, truncates long strings and
 * caps how many distinct keys are kept.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class AttributeStore {
    final InputValidator validator;
    final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public AttributeStore(InputValidator validator) {
        this.validator = validator;
    }

    final synchronized void addAttribute(String key, String value) {
        if (this.validator.checkNotNull(key, "key")
                || this.validator.checkNotNull(value, "value")) {
            return;
        }
        key = this.validator.truncate(key);
        value = this.validator.truncate(value);

        boolean limitReached = true;
        // The cap applies only to new keys: with 20 entries stored, an existing key is still
        // overwritten, while a new key is reported and dropped.
        if (attributes.size() >= validator.maxAttributeCount && !attributes.containsKey(key)) {
            String format = String.format(Locale.US, "Limit of %d attributes reached, skipping attribute", validator.maxAttributeCount);
            validator.handleError(new IllegalArgumentException(format));
        } else {
            limitReached = false;
        }
        if (!limitReached) {
            this.attributes.put(key, value);
        }
    }

    @Override
    public final String toString() {
        return new JSONObject(this.attributes).toString();
    }
}
