/*
 * Receives the text-to-speech engine's initialisation result and shows or hides both speak buttons
 * in the floating view to match.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener{

    public final CBTranslatorWatcherService service;

    public final Locale locale;

    public TtsInitListener(CBTranslatorWatcherService service, Locale locale) {
        this.service = service;
        this.locale = locale;
    }

    @Override
    public void onInit(int status) {
        // SUCCESS - status 0
        // ERROR   - status -1
        if (status == TextToSpeech.ERROR) {
            // On failure both speak buttons are hidden, so the popup offers no speech.
            CBTranslatorWatcherService.floatingView.findViewById(R.id.img_service_speak).setVisibility(View.GONE);
            CBTranslatorWatcherService.floatingView.findViewById(R.id.img_service_speak_input).setVisibility(View.GONE);
        } else {
            // Every status other than ERROR counts as success: the ready flag is set and the
            // engine gets the locale captured when this listener was built, even if service.locale
            // has changed since.
            service.isTtsReady = true;
            service.textToSpeech.setLanguage(locale);
            CBTranslatorWatcherService.floatingView.findViewById(R.id.img_service_speak).setVisibility(View.VISIBLE);
            CBTranslatorWatcherService.floatingView.findViewById(R.id.img_service_speak_input).setVisibility(View.VISIBLE);
        }
    }
}
