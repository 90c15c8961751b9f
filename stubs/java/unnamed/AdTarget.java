// Stand-in for the Flurry ad SDK's ad click target (not served): where a native ad leads.
package unnamed;

public final class AdTarget {
    public String url;
}
