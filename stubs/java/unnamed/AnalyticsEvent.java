/*
 * Stand-in for the analytics service's event (not rebuilt): the attributes the callers chain, kept
 * by name.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {
    public final Map<String, String> attributes = new LinkedHashMap<>();

    private AnalyticsEvent put(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public AnalyticsEvent setName(String value) {
        return put("name", value);
    }

    public AnalyticsEvent setType(String value) {
        return put("type", value);
    }

    public AnalyticsEvent setId(String value) {
        return put("id", value);
    }

    public AnalyticsEvent putContentName(String value) {
        return put("contentName", value);
    }

    public AnalyticsEvent putContentType(String value) {
        return put("contentType", value);
    }

    public AnalyticsEvent putContentId(String value) {
        return put("contentId", value);
    }

    public AnalyticsEvent setAction(String value) {
        return put("action", value);
    }

    public AnalyticsEvent setLabel(String value) {
        return put("label", value);
    }

    public AnalyticsEvent setCategory(String value) {
        return put("category", value);
    }
}
