// Stand-in for the crash-report SDK's kit base (Fabric's Kit, not served): a named, versioned part.
package unnamed;

public abstract class SdkKit {
    public String getVersion() {
        // Null in this stub; each real Fabric kit supplies its own version.
        return null;
    }

    public String getIdentifier() {
        return getClass().getName();
    }

    public Object getData() {
        return null;
    }
}
