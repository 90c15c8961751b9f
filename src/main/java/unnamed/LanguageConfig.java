/*
 * Resolves the codes and feature flags for one language name against the app's language resources.
 * The constructor finds the name case-insensitively in the language list and takes the language
 * code at the same index. It then looks up the speech, OCR and translation codes from resource
 * arrays, loading each array on first need onto the LanguageResources instance. It also decides
 * whether the OCR text API and voice input apply to this language. The name given to the
 * constructor is also passed to LanguageName.
 */
package unnamed;

import android.content.Context;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.Arrays;

public final class LanguageConfig extends LanguageName {

    private boolean enabled = true;
    private Context context;
    private String languageKey;
    public int index;
    private String languageCode;
    private String speechLocale;
    private String ocrLocale;
    private boolean speechEnabled = true;
    private boolean textApiEnabled = false;
    private String translationCode;
    public String transliterationCode;

    public LanguageConfig(Context context, String languageKey) {
        super(languageKey);
        this.context = context;
        this.languageKey = languageKey;
        LanguageResources resources = new LanguageResources(context);
        String key = this.languageKey;
        String[] languages = resources.getLanguages();
        // An unknown language key falls back to English, for the index and for every code below
        while (true) {
            for (int i = 0; i < languages.length; i++) {
                if (key.equalsIgnoreCase(languages[i])) {
                    this.index = i;
                    this.languageCode = resources.getLanguageCodes()[this.index];
                    String[] speechLanguages = resources.getLanguages();
                    // Arrays are loaded on first need and stored on resources; since resources is
                    // created fresh in this constructor, the caching only helps within this one
                    // call.
                    if (resources.speechCodes == null) {
                        resources.speechCodes = resources.context.getResources().getStringArray(R.array.str_code_speech_in);
                    }
                    this.speechLocale = LanguageResources.lookupIgnoreCase(key, speechLanguages, resources.speechCodes);
                    if (resources.ocrLanguages == null) {
                        resources.ocrLanguages = resources.context.getResources().getStringArray(R.array.cameraOcr);
                    }
                    String[] ocrLanguages = resources.ocrLanguages;
                    if (resources.ocrCodes == null) {
                        resources.ocrCodes = resources.context.getResources().getStringArray(R.array.Ocr_Code);
                    }
                    this.ocrLocale = LanguageResources.lookupIgnoreCase(key, ocrLanguages, resources.ocrCodes);
                    this.translationCode = LanguageResources.lookupIgnoreCase(key, resources.getLanguages(), resources.getLanguageCodes());
                    this.transliterationCode = "";
                    // textApiEnabled stays false unless an OCR locale was found and key is in
                    // Ocr_TextAPI; contains is case-sensitive, unlike the earlier name match.
                    if (!this.ocrLocale.isEmpty()) {
                        if (resources.ocrTextApiLanguages == null) {
                            resources.ocrTextApiLanguages = resources.context.getResources().getStringArray(R.array.Ocr_TextAPI);
                        }
                        this.textApiEnabled = Arrays.asList(resources.ocrTextApiLanguages).contains(key);
                    }
                    // Voice input stays enabled unless key appears exactly, with the same case, in
                    // the no-voice list.
                    this.speechEnabled = !Arrays.asList(resources.getNoVoice()).contains(key);
                    this.enabled = true;
                    return;
                }
            }
            // Example: key "Klingon" matches nothing, so the second pass uses "English" for the
            // index and codes, while languageKey still holds "Klingon".
            key = "English";
        }
    }
 }
