// Stand-in for the Flurry ad SDK's request context (not served): the config of the current ad request.
package unnamed;

public final class AdRequestContext {
    private static final Config CURRENT = new Config();

    public static Config current() {
        return CURRENT;
    }
}
