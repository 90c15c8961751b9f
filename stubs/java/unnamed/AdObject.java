// Stand-in for the Flurry ad SDK's loaded ad unit (not served): never holds a loaded ad.
package unnamed;

public final class AdObject {
    public boolean isReady() {
        return false;
    }
}
