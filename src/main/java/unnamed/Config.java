package unnamed;

import java.util.List;

/**
 * The files that make up a cached asset.
 */
public final class Config {
    /**
     * Read without a null check by AssetRequest.getUrls.
     */
    public List<AssetFile> files;
}
