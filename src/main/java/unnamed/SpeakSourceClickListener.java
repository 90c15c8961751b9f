/*
 * Speaks the translate screen's input text after a short pulse on its speaker icon. The activity
 * holds two text-to-speech engines, one for each configured language. The source language chooses
 * which engine and which country code resource to use. If the engine lacks data or support for the
 * locale, a toast appears and the system screen for installing voice data is opened. Otherwise the
 * locale and saved speech rate are applied, a toast stops the call in silent mode, and the text is
 * spoken, replacing queued speech. Empty input gets only the animation.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

public final class SpeakSourceClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SpeakSourceClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The icon grows to 110% about its centre over 200 ms as click feedback, then returns to
        // normal size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(200);
        activity.speakInputImage.startAnimation(scaleAnimation);

        // An empty input skips all speech work and shows no message.
        if (!"".equals(TranslateActivity.inputEditText.getText().toString())) {
            // Any source language other than the first id is handled by the second engine and the
            // second country code.
            if (activity.fromLanguage.equals(activity.firstLanguageId)) {
                // An empty country code gives a language-only locale; for example, id "xx" with
                // code "YY" gives xx_YY, and with no code just xx.
                Locale locale = "".equals(this.activity.getResources().getString(R.string.first_country_code)) ?
                        new Locale(this.activity.firstLanguageId) :
                        new Locale(this.activity.firstLanguageId, this.activity.getResources().getString(R.string.first_country_code));
                // Only these two negative statuses count as unusable; any other availability
                // result lets speech proceed.
                if (this.activity.firstTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                        || this.activity.firstTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this.activity.getApplicationContext(),
                            this.activity.getResources().getString(R.string.language_not_supported),
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // A device with no install screen keeps only the toast.
                    try {
                        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Language and rate are set before the silent check, so they stay on the
                    // engine even when nothing is spoken.
                    float speechRate = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
                    this.activity.firstTextToSpeech.setLanguage(locale);
                    this.activity.firstTextToSpeech.setSpeechRate(speechRate);

                    // In silent mode speech would not be heard, so the user gets a short toast and
                    // the method returns early.
                    if (this.activity.isSilentMode()) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.volume_is_off),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // API 21 and later use the overload with a Bundle and an utterance id;
                    // QUEUE_FLUSH drops whatever is still being spoken.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.activity.firstTextToSpeech.speak(TranslateActivity.inputEditText.getText().toString(),
                                TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        this.activity.firstTextToSpeech.speak(TranslateActivity.inputEditText.getText().toString(),
                                TextToSpeech.QUEUE_FLUSH, null);
                    }

                }

            } else {
                // Same steps as the branch above, using the second engine, the second language id
                // and the second country code.
                Locale locale = "".equals(this.activity.getResources().getString(R.string.second_country_code)) ?
                        new Locale(this.activity.secondLanguageId) :
                        new Locale(this.activity.secondLanguageId, this.activity.getResources().getString(R.string.second_country_code));
                if (this.activity.secondTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                        || this.activity.secondTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this.activity.getApplicationContext(),
                            this.activity.getResources().getString(R.string.language_not_supported),
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Only startActivity is inside the try, since launching is the step that fails
                    // when no activity handles the install action.
                    intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    try {
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    float speechRate = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
                    // The settings are applied to the second engine ahead of the silent-mode
                    // return, exactly as in the first branch.
                    this.activity.secondTextToSpeech.setLanguage(locale);
                    this.activity.secondTextToSpeech.setSpeechRate(speechRate);

                    if (this.activity.isSilentMode()) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.volume_is_off),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The choice of overload by API level mirrors the first branch; the older form
                    // passes no parameters map.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.activity.secondTextToSpeech.speak(TranslateActivity.inputEditText.getText().toString(),
                                TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        this.activity.secondTextToSpeech.speak(TranslateActivity.inputEditText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }

                }

            }
        }
    }
}
