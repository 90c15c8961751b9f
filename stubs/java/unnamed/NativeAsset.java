// Stand-in for the Flurry ad SDK's native-ad asset (not served): a named value of a native ad.
package unnamed;

public final class NativeAsset {
    public String name;
    public String value;
}
