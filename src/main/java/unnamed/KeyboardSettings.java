/*
 * Keeps the keyboard's settings in a private SharedPreferences file and gathers static helpers for
 * permissions, files, screen sizing and connectivity. Each setter writes one key through a single
 * shared editor and applies it at once. Each getter reads the same key with its own default, so a
 * setter and its getter must spell the key identically. The static URL fields are built from
 * httpPrefix and siteHost when the class loads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class KeyboardSettings {
    /**
     * The derived URLs below are joined once at class initialization, so reassigning httpPrefix or
     * siteHost later leaves them unchanged; each reads fields declared above it, so declaration
     * order matters.
     */
    public static String siteHost = "apps.example/";
    public static String httpPrefix = "http://";
    /**
     * Evaluated once when the class first loads, so it always sits under the primary external
     * storage root; the leading dot in the folder name makes it a hidden directory.
     */
    public static String dataDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.Hindi Keyboard/";
    public static String brandName = "Sample+Studio";
    /**
     * These store links end at id=, so the id value must be appended before use.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static String adsDataUrl = KeyboardSettings.httpPrefix + KeyboardSettings.siteHost + "www/serverdata/getadsdata.php";
    public static String adsDataNewUrl = KeyboardSettings.httpPrefix + KeyboardSettings.siteHost + "www/serverdata/getadsdatanew.php";

    public static String recommendedAdsUrl = KeyboardSettings.httpPrefix + KeyboardSettings.siteHost + "www/serverdata/getadsdatarecom.php";
    /**
     * Unlike the derived URLs above, this is a literal, so it does not follow changes to siteHost
     * or httpPrefix.
     */
    public static String wallpapersUrl = "http://apps.example/www/MyPhotoKeyboard/getWallpapers.php";
    public static String developerStoreUrl = "https://play.google.com/store/apps/developer?id=";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Creates the single editor every setter reuses; because each setter calls apply right after
     * its put, no change waits for a later commit.
     */
    public KeyboardSettings(Context context) {
        prefs = context.getSharedPreferences(
                "keyboard_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The Boolean argument is unboxed by putBoolean, so passing null throws a
     * NullPointerException; the same holds for the other Boolean setters.
     */
    public final void setAutoCapitalize(final Boolean value) {
        editor.putBoolean("auto_capitalize", value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the new value before the write finishes.
        editor.apply();
    }

    public final void setTopBackground(final int value) {
        editor.putInt("TopBackground", value);
        editor.apply();
    }

    public final void setPopupEnabled(final Boolean value) {
        editor.putBoolean("popup", value);
        editor.apply();
    }

    public String removeAdsKey = "REMOVE_ADS";
    public Boolean boolCache;

    public final void setTransliterationOnColor(String value) {
        editor.putString("transliteration_on_color", value);
        editor.apply();
    }

    public final void setSoundEnabled(final Boolean value) {
        editor.putBoolean("sound", value);
        editor.apply();
    }

    public final void setKeyboardType(final String value) {
        editor.putString("keyboard_type", value);
        editor.apply();
    }

    public final void setTransliterationEnabled(final Boolean value) {
        editor.putBoolean("transliteration", value);
        editor.apply();
    }

    public final void setVibrationEnabled(final Boolean value) {
        editor.putBoolean("vibration", value);
        editor.apply();
    }

    public final void setShowBorder(String value) {
        editor.putString("ShowBorder", value);
        editor.apply();
    }

    public final void setBackgroundColor(String value) {
        editor.putString("background_color", value);
        editor.apply();
    }

    public final void setTransliterationOffColor(String value) {
        editor.putString("transliteration_off_color", value);
        editor.apply();
    }

    public final void setForegroundColor(String value) {
        editor.putString("foreground_color", value);
        editor.apply();
    }

    public final void setSwitchForeground(String value) {
        editor.putString("switch_foreground", value);
        editor.apply();
    }

    public final void setPermissionText(String value) {
        editor.putString("PermissionText", value);
        editor.apply();
    }

    public final void setSelectThemeType(String value) {
        editor.putString("SelectThemeType", value);
        editor.apply();
    }

    public final void setThemeName(String value) {
        editor.putString("THEME_NAME", value);
        editor.apply();
    }

    public final void setTopForegroundColor(final String value) {
        editor.putString("top_foreground_color", value);
        editor.apply();
    }

    /**
     * Keys mix capitalization styles, and SharedPreferences keys are case-sensitive, so this one
     * must be read back exactly as Center_foreground.
     */
    public final void setCenterForeground(final String value) {
        editor.putString("Center_foreground", value);
        editor.apply();
    }

    public final void setPermission(final String value) {
        editor.putString("Permission", value);
        editor.apply();
    }

    public final void setSelectBackgroundImage(final String value) {
        editor.putString("SelectBackgroundImage", value);
        editor.apply();
    }

    public final void setSelectBackgroundImagePosition(final int value) {
        editor.putInt("SelectBackgroundImagePosition", value);
        editor.apply();
    }


    /**
     * Defaults apply only while a key has never been written; once a setter stores a value, even
     * an empty string, the stored value wins.
     */
    public final String getSelectThemeType() {
        return prefs.getString("SelectThemeType", "theme");
    }


    public final String getShowBorder() {
        return prefs.getString("ShowBorder", "show");
    }


    public final Boolean getSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public final String getThemeName() {
        return prefs.getString("THEME_NAME", "Light_Gray");
    }


    public final int getTopBackground() {
        return prefs.getInt("TopBackground", 0);
    }




    /**
     * Colors are kept as hex strings such as #000000; turning them into color values is left to
     * callers.
     */
    public final String getTopForegroundColor() {
        return prefs.getString("top_foreground_color",
                "#000000");
    }

    /**
     * Unset sound, auto-capitalize, suggestion and popup read as on, while transliteration and
     * vibration read as off.
     */
    public final Boolean isTransliterationEnabled() {
        return prefs.getBoolean("transliteration", false);
    }

    public final Boolean isVibrationEnabled() {
        return prefs.getBoolean("vibration", false);
    }

    public final Boolean isAutoCapitalize() {
        return prefs.getBoolean("auto_capitalize", true);
    }

    public final Boolean isSuggestionEnabled() {
        return prefs.getBoolean("suggestion", true);
    }

    public final String getBackgroundColor() {
        return prefs.getString("background_color",
                "#E9EAEE");
    }

    public final String getTransliterationOffColor() {
        return prefs.getString("transliteration_off_color",
                "#e53935");
    }

    public final String getTransliterationOnColor() {
        return prefs.getString("transliteration_on_color",
                "#464646");
    }

    public final String getForegroundColor() {
        return prefs.getString("foreground_color",
                "#000000");
    }


    /**
     * Returns an empty string rather than null when no permission value has been stored.
     */
    public final String getPermission() {
        return prefs.getString("Permission", "");
    }

    public final Boolean isPopupEnabled() {
        return prefs.getBoolean("popup", true);
    }

    public final String getSelectBackgroundImage() {
        // Returns the string noimage when nothing has been stored, so callers compare against that
        // rather than null.
        return prefs.getString("SelectBackgroundImage", "noimage");
    }

    /**
     * Consulted first by requestPermissionsCompat; while it is null, every call goes on to
     * request.
     */
    private static PermissionChecker permissionChecker;

    public static void requestPermissionsCompat(final Activity activity, final String[] permissions) {
        if (permissionChecker != null && permissionChecker.isGranted()) {
            return;
        }
        // On Android 6.0 and later, the platform runtime request is used with request code 1, and
        // its result arrives in the activity's onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 1);
        } else {
            // Before Android M there is no runtime request; the result is delivered on the main thread
            if (activity instanceof PermissionActivity) {
                new Handler(Looper.getMainLooper()).post(new PermissionRequestTask(permissions, activity));
            }
        }
    }

    public interface PermissionChecker {
        boolean isGranted();
    }

    /**
     * Marker interface with no methods; implementing it opts an activity into the pre-M path
     * above.
     */
    public interface PermissionActivity {
    }

    /**
     * Does nothing when the path already exists; otherwise mkdir creates only the final folder, so
     * its parent directories must already be present.
     */
    public static void ensureDataDirectory() {
        File f = new File(dataDirectory);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    // 12 units scaled by the screen's horizontal dpi
    public static int getDimensionPx(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        // For example, an xdpi of 320 gives 320 / 160 * 12 = 24 pixels; xdpi is the physical
        // horizontal density the display reports, not the rounded densityDpi bucket.
        return Math.round((dm.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 12f);
    }

    /**
     * Prepares a fresh destination path under the app's internal files directory. A filename of
     * a.gif yields files/tenor/tenora.gif, because the tenor prefix is joined to the name with no
     * separator. Any file already there is deleted, and the returned File itself is not created.
     */
    public static File createTenorFile(Context activity, String filename) {
        // mkdirs creates the tenor folder and any missing parents, and does nothing when it
        // already exists.
        new File(activity.getFilesDir().getAbsolutePath() + File.separator
                + "tenor" + File.separator).mkdirs();
        File dstFile = new File(activity.getFilesDir().getAbsolutePath()
                + File.separator + "tenor" + File.separator + "tenor"
                + filename);
        Log.e("MS","destFile-->"+dstFile.getAbsolutePath());
        if (dstFile.exists()) {
            dstFile.delete();
        }
        return dstFile;
    }

    /**
     * Copies in 1 KB chunks; both files are closed either way, and an IOException reaches the
     * caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        Log.w("msg", "copyFile" + src + "dst" + dst);
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Like wallpapersUrl, this is spelled out in full rather than built from siteHost and
     * httpPrefix.
     */
    public static String keyboardBaseUrl = "http://apps.example/www/SampleKeyboard/";
    /**
     * Holds only a script file name with no host, so a base URL must be put in front before it can
     * be requested.
     */
    public static String diyBackgroundsScript = "getDIYBackgrounds.php";
    /**
     * Mutable public static state shared by every user of the class; it starts as false.
     */
    public static boolean flag = false;
}
