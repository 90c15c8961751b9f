/*
 * Runs the translator screen. onCreate reads the seeded language pair, binds the views, creates
 * one text-to-speech engine per language and gives each control a listener class that holds this
 * activity. translate() checks for a network and for input, then starts a TranslateTask. The task
 * calls the static requestTranslation in the background and posts a ResultTextUpdater to the UI
 * thread. requestTranslation is shared with the clipboard translator's task. pageTitle is set only
 * while the screen is resumed.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.CopyResultClickListener;
import unnamed.FirstTtsInitListener;
import unnamed.HideKeyboardOnEnterListener;
import unnamed.HttpRequest;
import unnamed.Prefs;
import unnamed.ResultTextUpdater;
import unnamed.SecondTtsInitListener;
import unnamed.SpeakSourceClickListener;
import unnamed.SpeakTargetClickListener;
import unnamed.SpeechRecognitionClickListener;
import unnamed.SwapLanguagesClickListener;
import unnamed.ToLanguageClickListener;

/**
 * The translator screen: English and Gujarati text typed or dictated, translated by the
 * translation service, spoken, copied and swapped.
 */
public class TranslateActivity extends BaseActivity {
    /** Title of the translator page while it is in front, "" otherwise (read by the keyboard). */
    public static String pageTitle = "";
    /**
     * Static fields, reassigned by every onCreate to that instance's views.
     */
    public static EditText inputEditText;
    public static EditText resultEditText;

    /**
     * Codes of the two fixed languages, used as defaults when the stored pair is read.
     */
    public final String firstLanguageId = "en";
    public final String secondLanguageId = "gu";
    public String fromLanguage;
    public String toLanguage;
    public SharedPreferences preferences;
    public ClipboardManager clipboard;
    public TextToSpeech firstTextToSpeech;
    public TextToSpeech secondTextToSpeech;
    public View copyImage;
    public View voiceImage;
    public View speakInputImage;
    public View speakResultImage;
    private TextView fromLanguageText;
    private TextView toLanguageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        preferences = Prefs.getPrefs();
        seedLanguages(preferences);
        // The defaults matter only if the keys are absent, which seedLanguages has just ruled out.
        fromLanguage = preferences.getString("FROM_LANGUAGE", firstLanguageId);
        toLanguage = preferences.getString("TO_LANGUAGE", secondLanguageId);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        inputEditText = findViewById(R.id.edt_input);
        resultEditText = findViewById(R.id.edt_result);
        fromLanguageText = findViewById(R.id.txt_from_language);
        toLanguageText = findViewById(R.id.txt_to_language);
        copyImage = findViewById(R.id.img_copy);
        voiceImage = findViewById(R.id.img_voice);
        speakInputImage = findViewById(R.id.img_speak_input);
        speakResultImage = findViewById(R.id.img_speak_result);
        showLanguages();

        firstTextToSpeech = new TextToSpeech(this, new FirstTtsInitListener(this));
        secondTextToSpeech = new TextToSpeech(this, new SecondTtsInitListener(this));

        inputEditText.setOnKeyListener(new HideKeyboardOnEnterListener(this));
        voiceImage.setOnClickListener(new SpeechRecognitionClickListener(this));
        speakInputImage.setOnClickListener(new SpeakSourceClickListener(this));
        speakResultImage.setOnClickListener(new SpeakTargetClickListener(this));
        copyImage.setOnClickListener(new CopyResultClickListener(this));
        fromLanguageText.setOnClickListener(new SwapLanguagesClickListener(this));
        findViewById(R.id.img_swap).setOnClickListener(new SwapLanguagesClickListener(this));
        toLanguageText.setOnClickListener(new ToLanguageClickListener(this));
        findViewById(R.id.btn_translate).setOnClickListener(v -> translate());
    }

    /** Gives the translator its first language pair, shared with the clipboard translator. */
    public static void seedLanguages(SharedPreferences preferences) {
        if (!preferences.contains("FROM_LANGUAGE") || !preferences.contains("TO_LANGUAGE")) {
            preferences.edit().putString("FROM_LANGUAGE", "en").putString("TO_LANGUAGE", "gu").apply();
        }
    }

    private void showLanguages() {
        String[] codes = getResources().getStringArray(R.array.translate_language_codes);
        String[] names = getResources().getStringArray(R.array.translate_language_names);
        // indexOf gives -1 for an unknown code, and Math.max turns that into index 0, the first
        // name.
        fromLanguageText.setText(names[Math.max(0, Arrays.asList(codes).indexOf(fromLanguage))]);
        toLanguageText.setText(names[Math.max(0, Arrays.asList(codes).indexOf(toLanguage))]);
    }

    private void translate() {
        String text = inputEditText.getText().toString();
        // The network check comes first, so empty input while offline shows the network message.
        if (!CBTranslatorWatcherService.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_LONG).show();
        } else if ("".equals(text)) {
            Toast.makeText(this, getString(R.string.prompt_input_empty), Toast.LENGTH_LONG).show();
        } else {
            // An AsyncTask runs only once, so each click needs a new one.
            new TranslateTask().execute(text, fromLanguage, toLanguage);
        }
    }

    public void swapLanguages() {
        String language = fromLanguage;
        fromLanguage = toLanguage;
        toLanguage = language;
        // Storing the swapped pair also changes what the clipboard translator reads when it next
        // starts.
        preferences.edit().putString("FROM_LANGUAGE", fromLanguage).putString("TO_LANGUAGE", toLanguage).apply();
        showLanguages();
        // The texts swap with the languages: input "hi" with result "X" becomes input "X" and
        // result "hi".
        String input = inputEditText.getText().toString();
        inputEditText.setText(resultEditText.getText());
        resultEditText.setText(input);
    }

    /**
     * True for silent and vibrate alike, since only the normal ringer mode counts as not silent.
     */
    public boolean isSilentMode() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with an OK result is used; the first entry is the recognizer's
        // best match.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                inputEditText.setText(results.get(0));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageTitle is non-empty only between onResume and onPause.
        pageTitle = getString(R.string.Translate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageTitle = "";
    }

    @Override
    protected void onDestroy() {
        // Both engines are shut down to release them.
        firstTextToSpeech.shutdown();
        secondTextToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Asks the translation service (Prefs translate_url, followed by the text, "&sl=" and "&tl=")
     * and collects the translated segments of its answer, [[["translated", "source"], ...]].
     */
    public static StringBuilder requestTranslation(String text, String from, String to) throws Exception {
        // Each part is UTF-8 URL-encoded, so "good morning" is sent as "good+morning". The text is
        // appended directly to translate_url.
        String body = HttpRequest.get(Prefs.getPrefs().getString("translate_url", "") + URLEncoder.encode(text, "utf-8")
                + "&sl=" + URLEncoder.encode(from, "utf-8") + "&tl=" + URLEncoder.encode(to, "utf-8"));
        // Segment i holds its translated text at index 0. Segments ["A. ", "x"] and ["B.", "y"]
        // join to "A. B.".
        JSONArray segments = new JSONArray(body).getJSONArray(0);
        StringBuilder translation = new StringBuilder();
        for (int i = 0; i < segments.length(); i++) {
            translation.append(segments.getJSONArray(i).getString(0));
        }
        return translation;
    }

    /** Translates (text, from, to) in the background and shows the result in resultEditText. */
    public class TranslateTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // The request runs here on the background thread; the result is posted to the UI
                // thread, where views may be changed. A failure is only logged, and the result
                // field keeps its text.
                runOnUiThread(new ResultTextUpdater(this, requestTranslation(params[0], params[1], params[2])));
            } catch (Exception e) {
                Log.w("TranslateTask", "translation failed", e);
            }
            return null;
        }
    }
}
