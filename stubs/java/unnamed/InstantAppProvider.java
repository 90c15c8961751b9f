// Stand-in for the analytics SDK's instant-app provider (not served).
package unnamed;

public class InstantAppProvider extends DataProvider<InstantAppInfo> {
    public InstantAppProvider() {
        super("InstantAppProvider");
    }
}
