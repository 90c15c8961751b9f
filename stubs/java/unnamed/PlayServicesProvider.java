// Stand-in for the analytics SDK's Play Services provider (not served).
package unnamed;

public class PlayServicesProvider extends DataProvider<PlayServicesInfo> {
    public PlayServicesProvider() {
        super("PlayServicesProvider");
    }
}
