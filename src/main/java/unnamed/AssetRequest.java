package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A prefetch request: its id and the store whose config lists the files to fetch.
 */
public final class AssetRequest {
    public int id;
    public AssetStore descriptor;

    public AssetRequest(int id, AssetStore descriptor) {
        this.id = id;
        this.descriptor = descriptor;
    }

    /**
     * The urls of the config's file at index; none when the file has no urls.
     */
    public List<String> getUrls(int index) {
        // config and files must be set and index within files, or this throws.
        List<String> urls = descriptor.config.files.get(index).urls;
        // The list itself is returned, so changes to it reach the config.
        return urls == null ? Collections.<String>emptyList() : urls;
    }
}
