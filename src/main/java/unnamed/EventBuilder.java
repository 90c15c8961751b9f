/*
 * Each builder owns an attribute store that shares its validator, which throws on bad input when
 * the app is debuggable.
 */
package unnamed;

public abstract class EventBuilder<T extends EventBuilder> {
    final AttributeStore attributes;
    final InputValidator validator = new InputValidator(SdkRuntime.isDebuggable());

    public EventBuilder() {
        this.attributes = new AttributeStore(this.validator);
    }
}
