/*
 * Speaks the translated result after a brief pulse on the result speaker icon. The activity keeps
 * one text-to-speech engine per configured language, and the target language decides which engine
 * and which country code resource are used. When the locale has missing data or no support, a long
 * toast appears and the system voice-data install screen is launched if one exists. Otherwise the
 * locale and saved speech rate are applied, silent mode ends the call with a toast, and the result
 * text is spoken, flushing queued speech. An empty result gets only the animation.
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

public final class SpeakTargetClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SpeakTargetClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A 200 ms scale to 110% around the icon's own centre gives tap feedback; without
        // fill-after the icon returns to its normal size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(200);
        activity.speakResultImage.startAnimation(scaleAnimation);

        // With an empty result field nothing is spoken and no message appears.
        if (!"".equals(TranslateActivity.resultEditText.getText().toString())) {
            // A target language equal to the first id selects the first engine; every other value
            // goes to the second engine and second country code.
            if (activity.toLanguage.equals(activity.firstLanguageId)) {
                // Example: id "xx" with an empty code gives locale xx, while code "YY" gives
                // xx_YY.
                Locale locale = "".equals(this.activity.getResources().getString(R.string.first_country_code)) ?
                        new Locale(this.activity.firstLanguageId) :
                        new Locale(this.activity.firstLanguageId, this.activity.getResources().getString(R.string.first_country_code));
                // A status other than these two, such as available with country, lets the engine
                // speak.
                if (this.activity.firstTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                        || this.activity.firstTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this.activity.getApplicationContext(),
                            this.activity.getResources().getString(R.string.language_not_supported),
                            Toast.LENGTH_LONG).show();
                    // A device with no install screen keeps only the toast.
                    try {
                        // Building the intent inside the try changes nothing, since only
                        // startActivity can throw here, when no activity handles the install
                        // action.
                        Intent intent = new Intent();
                        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The rate defaults to 1.0, normal speed, when the preference has not been
                    // saved.
                    float speechRate = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
                    // The locale and rate are set before the silent-mode check, so they remain
                    // applied even when the method returns without speaking.
                    this.activity.firstTextToSpeech.setLanguage(locale);
                    this.activity.firstTextToSpeech.setSpeechRate(speechRate);

                    // When the activity reports silent mode, a short toast replaces speech, which
                    // would not be audible anyway.
                    if (this.activity.isSilentMode()) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.volume_is_off),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On API 21 and above the Bundle and utterance-id overload is used;
                    // QUEUE_FLUSH cuts off any speech already playing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.activity.firstTextToSpeech.speak(TranslateActivity.resultEditText.getText().
                                        toString(),
                                TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        this.activity.firstTextToSpeech.speak(TranslateActivity.resultEditText.getText().
                                toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }

                }

            } else {
                // Mirrors the branch above using the second engine, the second language id and the
                // second country code resource.
                Locale locale = "".equals(this.activity.getResources().getString(R.string.second_country_code)) ?
                        new Locale(this.activity.secondLanguageId) :
                        new Locale(this.activity.secondLanguageId, this.activity.getResources().getString(R.string.second_country_code));
                if (this.activity.secondTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                        || this.activity.secondTextToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this.activity.getApplicationContext(),
                            this.activity.getResources().getString(R.string.language_not_supported),
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    // Only launching the install screen is guarded; if no activity handles it, the
                    // stack trace is printed and only the toast is left.
                    try {
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    float speechRate = this.activity.preferences.getFloat("preference_speech_rate", 1.0f);
                    // Locale and rate are applied to the second engine before the silent check, as
                    // in the first branch.
                    this.activity.secondTextToSpeech.setLanguage(locale);
                    this.activity.secondTextToSpeech.setSpeechRate(speechRate);

                    if (this.activity.isSilentMode()) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.volume_is_off),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The overload is chosen by API level in the same way as in the first branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.activity.secondTextToSpeech.speak(TranslateActivity.resultEditText.getText().
                                        toString(),
                                TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        this.activity.secondTextToSpeech.speak(TranslateActivity.resultEditText.getText().
                                toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }

                }

            }
        }
    }
}
