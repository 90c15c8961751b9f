/*
 * Reads the overlay's input field aloud with the service's text-to-speech engine, using the source
 * language. When the engine reports missing data or no support for that language, a long toast
 * appears instead. Otherwise, and only while speaking is enabled, it applies the language and the
 * saved speech rate and then speaks, flushing anything already queued.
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

public final class ServiceInputSpeakClickListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;

    public ServiceInputSpeakClickListener(CBTranslatorWatcherService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        // The locale has only a language part, taken from the service's source language code, with
        // no region.
        Locale locale = new Locale(this.service.fromLanguage);
        // Only these two negative statuses block speech; any other result, including partial
        // matches by country or variant, counts as usable.
        if (this.service.textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                || this.service.textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(this.service.getApplicationContext(),
                    this.service.getResources().getString(R.string.language_not_supported),
                    Toast.LENGTH_LONG).show();
        } else {
            if (this.service.isSpeakEnabled) {
                // With no saved preference the rate is 1.0, normal speed.
                float speechRate = this.service.prefs.getFloat("preference_speech_rate", 1.0f);
                this.service.textToSpeech.setLanguage(locale);
                this.service.textToSpeech.setSpeechRate(speechRate);

                // API 21 added the speak overload that takes a Bundle and an utterance id; older
                // releases fall back to the HashMap form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.service.textToSpeech.speak(((EditText)CBTranslatorWatcherService.floatingView
                            .findViewById(R.id.edt_service_input)).getText().toString(),
                            TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    this.service.textToSpeech.speak(((EditText)CBTranslatorWatcherService
                            .floatingView.findViewById(R.id.edt_service_input)).getText().toString(),
                            TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }
}
