/*
 * Static helpers that map cache names and URL keys onto paths inside a ".fcaches" subfolder of the
 * application's cache or files directory.
 */
package unnamed;

import android.text.TextUtils;

import com.flurry.android.FlurryAdModule;

import java.io.File;

public final class CacheFiles {

    public static File getCacheFile(String fileName) {
        return new File(FlurryAdModule.getInstance().getApplicationContext().getCacheDir().getPath() + File.separator +
                ".fcaches" + File.separator + fileName);
    }

    /**
     * Turns a URL into a 16-digit, zero-padded lowercase hex name from IoUtils.hashToLong, so any
     * URL gives a fixed-width file name. Null or empty input gives null.
     */
    public static String hashKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return String.format("%016x", IoUtils.hashToLong(url)).trim();
    }

    public static File getFilesCacheDir(String uniqueName) {
        return new File(FlurryAdModule.getInstance().getApplicationContext().getFilesDir().getPath() + File.separator +
                ".fcaches" + File.separator + uniqueName + File.separator);
    }

}
