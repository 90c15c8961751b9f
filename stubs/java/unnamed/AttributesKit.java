// Stand-in for the crash-report SDK's attributes kit (not served).
package unnamed;

public final class AttributesKit extends SdkKit {
}
