/*
 * Opens the system speech recognizer for the current source language after a pulse on the
 * microphone icon, showing a speak-now prompt. The recognized text is delivered to the activity as
 * a result under request code 100. If no app handles recognition, a short toast appears and the
 * app tries to open a store listing for a voice search app, printing any failure there.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

import java.util.Locale;

public final class SpeechRecognitionClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SpeechRecognitionClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The icon scales to 110% about its centre over 200 ms as tap feedback and then springs
        // back.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(200);
        activity.voiceImage.startAnimation(scaleAnimation);

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model asks for general dictation rather than short search-style queries.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognizer takes a language tag, the language plus the country code resource when
        // there is one ("en-US"), so the result depends on which configured language is the source.
        if (activity.fromLanguage.equals(activity.firstLanguageId))
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(activity.fromLanguage,
                    activity.getResources().getString(R.string.first_country_code)).toLanguageTag());
        else
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(activity.fromLanguage,
                    activity.getResources().getString(R.string.second_country_code)).toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speak_now));
        try {
            // Request code 100 is how the activity tells this recognition result apart from other
            // results it receives.
            activity.startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles ACTION_RECOGNIZE_SPEECH, so
            // the toast and store fallback run in its place.
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString
                    (R.string.device_not_support_tts), Toast.LENGTH_SHORT).show();
            try {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android" +
                        ".com/details?id=com.google.android.voicesearch"));
                activity.startActivity(in);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
