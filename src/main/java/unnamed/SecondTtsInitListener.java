/*
 * Once the second text-to-speech engine has initialised, gives it a locale built from the
 * activity's second language id, adding the second country code resource as the region unless that
 * resource is empty. For example, "xx" plus "YY" gives xx_YY. An ERROR status leaves the engine
 * unchanged.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

public final class SecondTtsInitListener implements TextToSpeech.OnInitListener {
    public final TranslateActivity activity;

    public SecondTtsInitListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            Locale locale = "".equals(activity.getResources().getString(R.string.second_country_code)) ?
                    new Locale(this.activity.secondLanguageId) :
                    new Locale(this.activity.secondLanguageId, this.activity.getResources().getString(R.string.second_country_code));
            this.activity.secondTextToSpeech.setLanguage(locale);
        }
    }
}
