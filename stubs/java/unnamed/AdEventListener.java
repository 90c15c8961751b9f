// Stand-in for the Flurry ad SDK's ad event listener (not served); no ad events are raised here.
package unnamed;

public interface AdEventListener {
}
