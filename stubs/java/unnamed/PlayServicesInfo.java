// Stand-in for the analytics SDK's Play Services update (not served): carries nothing.
package unnamed;

public final class PlayServicesInfo {
}
