/*
 * Reads and writes values in the private SharedPreferences file named Application, looked up
 * through mApp's context on every call, so mApp must have its context before any method here runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivel.gujaratitypingkeyboard.mApp;

/**
 * Prefs
 * mApp.getContext() -> context 호출
 * get*() -> 불러오기
 * set*() -> 적용시키기
 */
public final class Prefs {

    public static String getSuggestionUrl1() {
        // The two defaults form the parts of a transliteration request: the first ends with the
        // text parameter and the second supplies a result count of 10.
        return getPrefs().getString("suggestion_url_1",
                "https://www.google.com/inputtools/request?ime=transliteration_en_gu&text=");
    }

    public static String getSuggestionUrl2() {
        return getPrefs().getString("suggestion_url_2",
                "&num=" + 10);
    }

    public static String getUrl() {
        return getPrefs().getString("url", "");
    }

    public static SharedPreferences getPrefs() {
        return mApp.getContext().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }

    public static void setPermissionChoose(String value) {
        // apply() writes asynchronously and reports no failure; every setter here uses it.
        getPrefs().edit().putString("permissionChoose", value).apply();
    }

    public static void setLangSelect(String value) {
        getPrefs().edit().putString("LangSelect", value).apply();
    }

    public static String getLangSelect() {
        return getPrefs().getString("LangSelect", "English");
    }

    public static void setDefaultCount(int index) {
        getPrefs().edit().putInt("DefaultCount", index).apply();
    }
}
