/*
 * Speaks the overlay's translation result through the service's text-to-speech engine in the
 * target language. If the engine lacks data for that language or cannot support it, a long toast
 * is shown. Otherwise, and only when the service's speak flag is set, the language and the stored
 * speech rate are applied and the result text is spoken, replacing any queued speech.
 */
package unnamed;

import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Locale;

public final class ServiceResultSpeakClickListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;

    public ServiceResultSpeakClickListener(CBTranslatorWatcherService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        // A language-only locale built from the service's target language code, with no country.
        Locale locale = new Locale(this.service.toLanguage);
        // Only missing data or an unsupported language stops speech; every other status lets it go
        // ahead.
        if (this.service.textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                || this.service.textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(this.service.getApplicationContext(),
                    this.service.getResources().getString(R.string.language_not_supported),
                    Toast.LENGTH_LONG).show();
        } else {
            if (this.service.isSpeakEnabled) {
                // The preference falls back to 1.0, normal speed, when it was never saved.
                float speechRate = this.service.prefs.getFloat("preference_speech_rate", 1.0f);
                this.service.textToSpeech.setLanguage(locale);
                this.service.textToSpeech.setSpeechRate(speechRate);

                // From API 21 the overload with a Bundle and an utterance id is used; earlier
                // versions take the older three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.service.textToSpeech.speak(((EditText) CBTranslatorWatcherService.floatingView
                            .findViewById(R.id.edt_service_result)).getText().toString(),
                            TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    this.service.textToSpeech.speak(((EditText) CBTranslatorWatcherService
                            .floatingView.findViewById(R.id.edt_service_result)).getText().toString(),
                            TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }
}
