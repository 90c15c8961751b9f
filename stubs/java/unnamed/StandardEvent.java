// Stand-in for the crash-report SDK's predefined event base (Answers, not served): an event with a name.
package unnamed;

public abstract class StandardEvent<T extends StandardEvent> extends EventBuilder<T> {
    abstract String getEventName();
}
