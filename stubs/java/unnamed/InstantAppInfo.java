// Stand-in for the analytics SDK's instant-app info (not served).
package unnamed;

public final class InstantAppInfo {
    public final boolean isInstantApp;

    public InstantAppInfo(boolean isInstantApp) {
        this.isInstantApp = isInstantApp;
    }
}
