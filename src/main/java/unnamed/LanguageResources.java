/*
 * Gives lazy, cached access to language string arrays from resources, plus a case-insensitive
 * lookup between parallel arrays. Each getter loads its array on the first call and returns the
 * same array after that.
 */
package unnamed;

import android.content.Context;

import com.drarivel.gujaratitypingkeyboard.R;

public final class LanguageResources {
    Context context;
    String[] languageCodes;
    String[] languages;
    String[] voiceLanguages;
    String[] defaultNames;
    String[] speechCodes;
    String[] ocrLanguages;
    String[] ocrCodes;
    String[] ocrTextApiLanguages;
    private String[] noVoiceArray;
    private String[] languageArray;
    private String[] codeArray;

    public LanguageResources(Context context) {
        this.context = context;
    }

    public final String[] getLanguages() {
        if (languageArray == null) {
            languageArray = context.getResources().getStringArray(R.array.str_language_in);
        }
        return languageArray;
    }

    public final String[] getNoVoice() {
        if (noVoiceArray == null) {
            noVoiceArray = context.getResources().getStringArray(R.array.noVoice);
        }
        return noVoiceArray;
    }

    public final String[] getLanguageCodes() {
        if (codeArray == null) {
            codeArray = context.getResources().getStringArray(R.array.str_code_language_in);
        }
        return codeArray;
    }

    /**
     * keys and values are parallel arrays, and key must be non-null. Returns the value at the
     * first index whose key matches ignoring case, or an empty string when none does; for example,
     * key "EN" with keys {"fr","en"} returns values[1].
     */
    public static String lookupIgnoreCase(String key, String[] keys, String[] values) {
        for (int i = 0; i < keys.length; i++) {
            if (key.equalsIgnoreCase(keys[i])) {
                return values[i];
            }
        }
        return "";
    }
}
