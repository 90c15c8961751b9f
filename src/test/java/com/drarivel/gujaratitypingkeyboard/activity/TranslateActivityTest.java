/*
 * Robolectric tests for the translate screen and the home screen's clipboard translator button. A
 * fresh stub server is started for each test, and the translate screen's text boxes and page title
 * are read through static fields. The tests cover translation through the service, speaking both
 * texts, the toast when voice data is missing, copying, swapping, dictation, and the overlay
 * permission check before the clipboard service starts.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import stubs.StubServer;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    private StubServer server;
    private TranslateActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The result box is cleared first, so the loop waits for the new answer; it polls for about 5
     * seconds (250 passes of 20 ms) and idles the main looper on each pass.
     */
    private void translate(String text) throws InterruptedException {
        TranslateActivity.inputEditText.setText(text);
        TranslateActivity.resultEditText.setText("");
        activity.findViewById(R.id.btn_translate).performClick();
        for (int i = 0; i < 250 && TranslateActivity.resultEditText.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void translatesThroughTheService() throws Exception {
        assertEquals("Translate", TranslateActivity.pageTitle);
        translate("Hello my friend, good morning!");
        assertEquals("નમસ્તે મારું મિત્ર, સારું સવાર!", TranslateActivity.resultEditText.getText().toString());
    }

    @Test
    public void speaksInputAndResult() throws Exception {
        // Registering both locales lets the text-to-speech shadow accept English and Gujarati
        // speech.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("gu", "IN"));
        TranslateActivity.inputEditText.setText("thank you");
        TranslateActivity.resultEditText.setText("આભાર તમે");
        activity.speakInputImage.performClick();
        activity.speakResultImage.performClick();
        assertEquals("thank you", shadowOf(activity.firstTextToSpeech).getLastSpokenText());
        assertEquals("આભાર તમે", shadowOf(activity.secondTextToSpeech).getLastSpokenText());
    }

    @Test
    public void missingVoiceDataWithNoInstallScreenOnlyToasts() {
        // With checkActivities on, starting an activity that nothing resolves throws, so any
        // attempt to open a voice data install screen could not pass unnoticed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TranslateActivity.inputEditText.setText("thank you");
        TranslateActivity.resultEditText.setText("આભાર તમે");
        // Two rounds with a swap between them try speaking in both language directions.
        for (int i = 0; i < 2; i++) {
            activity.speakInputImage.performClick();
            activity.speakResultImage.performClick();
            activity.swapLanguages();
        }
        assertEquals(activity.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesTheResult() {
        TranslateActivity.resultEditText.setText("ઘર");
        activity.copyImage.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ઘર", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void swapsLanguagesAndTexts() {
        TranslateActivity.inputEditText.setText("water");
        TranslateActivity.resultEditText.setText("પાણી");
        activity.findViewById(R.id.img_swap).performClick();
        // The swap is saved in preferences, with Gujarati now the source language.
        assertEquals("gu", Prefs.getPrefs().getString("FROM_LANGUAGE", ""));
        assertEquals("પાણી", TranslateActivity.inputEditText.getText().toString());
        assertEquals("water", TranslateActivity.resultEditText.getText().toString());
    }

    @Test
    public void dictationResultGoesToTheInput() {
        activity.voiceImage.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Dictation is started with request code 100 and the en-US language.
        assertEquals(100, request.requestCode);
        assertEquals("en-US", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good night", "good light")));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("good night", TranslateActivity.inputEditText.getText().toString());
    }

    @Test
    public void homeStartsTheClipboardServiceOnceOverlaysAreAllowed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnClipboardTranslator).performClick();
        // Without overlay permission the button opens the overlay settings screen; once drawing
        // overlays is allowed, the same button starts the service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        home.findViewById(R.id.btnClipboardTranslator).performClick();
        assertEquals(CBTranslatorWatcherService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
