/*
 * Once the first text-to-speech engine has initialised, sets its language to the activity's first
 * language id, adding the first country code resource as the region when that resource is not
 * empty. For example, id "xx" with code "YY" gives locale xx_YY. On ERROR nothing is set.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

public final class FirstTtsInitListener implements TextToSpeech.OnInitListener {
    public final TranslateActivity activity;

    public FirstTtsInitListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            Locale locale = "".equals(activity.getResources().getString(R.string.first_country_code)) ?
                    new Locale(this.activity.firstLanguageId) :
                    new Locale(this.activity.firstLanguageId, this.activity.getResources().getString(R.string.first_country_code));
            this.activity.firstTextToSpeech.setLanguage(locale);
        }
    }
}
