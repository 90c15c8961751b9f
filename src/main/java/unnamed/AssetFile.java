package unnamed;

import java.util.List;

/**
 * One file of an asset config: its download urls and when the cached copy expires (0 = never).
 */
public final class AssetFile {
    /**
     * May be null; AssetRequest.getUrls reads that as no urls.
     */
    public List<String> urls;
    public long expiryTime;
}
