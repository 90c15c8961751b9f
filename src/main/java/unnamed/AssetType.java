/*
 * Classifies asset URLs into integer type codes (unknown, video, image, text) by looking up the
 * MIME type of the URL's extension in the platform MimeTypeMap. It also maps zero-based stored
 * indices back to those codes, which pairs with the cache entry serializer that writes a type code
 * minus one.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

public final class AssetType {
    private static final String TAG = AssetType.class.getSimpleName();
    public static final int UNKNOWN = 0x1;
    public static final int VIDEO = 0x2;
    public static final int IMAGE = 0x3;
    public static final int TEXT = 0x4;
    /**
     * Ordered so that index i holds code i+1; for example, index 2 gives IMAGE (3).
     */
    private static final int[] TYPES=new int[]{UNKNOWN, VIDEO, IMAGE, TEXT};

    protected AssetType() {
    }

    public static int getAssetTypeAt(int index) {
        // Stays 0, which matches none of the type codes, when the index is at or past the array
        // length.
        int result = 0;
        final int[] types = TYPES.clone();
        if (index < types.length) {
            result = types[index];
        }
        return result;
    }

    public static int detectAssetType(String url) {
        int assetType = UNKNOWN;

        // A URL whose path is empty returns UNKNOWN before the extension is consulted.
        final String filePath = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(filePath)) {
            Log2.log(Log.WARN, TAG, "No file path found for asset " + url);
            return assetType;
        }

        // The extension comes from the full URL through getFileExtension, which removes the
        // fragment and query before searching for the dot.
        final String fileExtension = getFileExtension(url);
        final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeType=null;
        if (fileExtension != null) {
            mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
        }
        // Only the MIME top-level prefix decides: image/png gives IMAGE, while application/pdf
        // falls to the warning and stays UNKNOWN.
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.startsWith("image")) {
                assetType = IMAGE;
            } else if (mimeType.startsWith("video")) {
                assetType = VIDEO;
            } else if(mimeType.startsWith("text")){
                assetType = TEXT;
            }else {
                Log2.log(Log.WARN, TAG, "Unknown asset type for " + url);
            }
        } else {
            Log2.log(Log.WARN, TAG, "No mime type found for asset " + url);
        }
        return assetType;
    }

    // Strips fragment, query and path from the url and returns the text after the last dot
    private static String getFileExtension(String url) {
        String type = "";

        if (!TextUtils.isEmpty(url)) {
            int lastIndex = url.lastIndexOf('#');
            if (lastIndex > 0) {
                url = url.substring(0, lastIndex);
            }
            lastIndex = url.lastIndexOf('?');
            if (lastIndex > 0) {
                url = url.substring(0, lastIndex);
            }
            lastIndex = url.lastIndexOf('/');
            if (lastIndex >= 0) {
                url = url.substring(lastIndex + 1);
            }
            // A URL ending in '/' leaves an empty name, and a name without a dot yields no
            // extension.
            if (!url.isEmpty()) {
                lastIndex = url.lastIndexOf('.');
                if (lastIndex >= 0) {
                    type = url.substring(lastIndex + 1);
                }
            }
        }
        return type;
    }


}
