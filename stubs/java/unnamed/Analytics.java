/*
 * Stand-in for the analytics service the exit page reports app taps to (not rebuilt): it keeps the
 * events it is given in memory and sends them nowhere.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Analytics extends SdkKit {
    private static final Analytics INSTANCE = new Analytics();

    /** The events logged or sent, oldest first. */
    public final List<AnalyticsEvent> events = new ArrayList<>();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(AnalyticsEvent event) {
        events.add(event);
    }

    public void send(AnalyticsEvent event) {
        events.add(event);
    }
}
