/*
 * Robolectric tests that drive SoftKeyboard the way the system would. start builds an Activity
 * with a focused EditText, creates the service and sets the InputMethodService fields that a bound
 * editor would have. Each test then presses keys through onKey, taps views or touches the keyboard
 * view, and checks the editor's text, the layout shown and the activities started. startShown also
 * gives the window a token and shows it, for tests that need laid-out views. editText is
 * reassigned by every start, so text assertions after a second start read a fresh, empty field.
 * Tests that need network answers run against a StubServer and stop it in finally.
 */
package com.android.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.SettingActivity;
import com.drarivel.gujaratitypingkeyboard.activity.ThemeListActivity;
import com.drarivel.gujaratitypingkeyboard.activity.VoiceTypingLangListActivity;
import com.drarivel.permission.RecordAudio_Permission;

import com.vanniktech.emoji.EmojiImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.StubServer;
import unnamed.KeyboardSettings;
import unnamed.Prefs;

/** The keyboard as the system runs it: started for an EditText, keys through onKey and taps on its views. */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes the preferences a keyboard reads when started, so tests set them before calling
     * start; it also reads back what the keyboard stored.
     */
    private final KeyboardSettings settings = new KeyboardSettings(app);
    /**
     * Replaced by each start call, so it always refers to the editor of the latest keyboard.
     */
    private EditText editText;

    /** Starts the keyboard for an EditText in the order the system does, with its input view shown. */
    private SoftKeyboard start(int inputType, int imeOptions) {
        // windowFocusChanged(true) gives the activity window focus, so the EditText can take focus
        // before its input connection is made.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        editText = new EditText(activity);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        activity.setContentView(editText);
        editText.requestFocus();
        EditorInfo info = new EditorInfo();
        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        keyboard.onInitializeInterface();
        // These InputMethodService fields are normally set by the system when it binds an editor.
        // Setting them by reflection makes getCurrentInputConnection and getCurrentInputEditorInfo
        // return the EditText's connection and info.
        ReflectionHelpers.setField(keyboard, "mInitialized", true);
        // onCreateInputConnection fills info with the editor's input type and IME options, which
        // onStartInput then reads.
        ReflectionHelpers.setField(keyboard, "mStartedInputConnection", editText.onCreateInputConnection(info));
        ReflectionHelpers.setField(keyboard, "mInputEditorInfo", info);
        keyboard.onStartInput(info, false);
        // The input view is created and set before onStartInputView runs, so the keyboard's view
        // fields already exist when it does.
        keyboard.setInputView(keyboard.onCreateInputView());
        // Marks the input view and window as shown, as they would be when the system calls
        // onStartInputView.
        ReflectionHelpers.setField(keyboard, "mIsInputViewShown", true);
        ReflectionHelpers.setField(keyboard, "mDecorViewVisible", true);
        ReflectionHelpers.setField(keyboard, "mWindowVisible", true);
        keyboard.onStartInputView(info, false);
        return keyboard;
    }

    /** Starts the keyboard with its window shown, so its views are attached and laid out. */
    private SoftKeyboard startShown(int inputType, int imeOptions) {
        SoftKeyboard keyboard = start(inputType, imeOptions);
        // showWindow adds the window only once it has a token, so a fresh Binder is set as the
        // token first.
        ReflectionHelpers.callInstanceMethod(keyboard.getWindow(), "setToken", ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, new android.os.Binder()));
        keyboard.showWindow(true);
        ((View) keyboard.inputView.getParent()).setVisibility(View.VISIBLE); // the input frame, shown once input is requested
        Host.settle(100);
        return keyboard;
    }

    /**
     * Sends each character of text to onKey as its own key code and calls Host.settle(settleMs)
     * after each one. Passing 0 types without waiting, while the suggestion tests pass a settle
     * time so the strip is updated before they read it.
     */
    private static void type(SoftKeyboard keyboard, String text, long settleMs) {
        for (char c : text.toCharArray()) {
            keyboard.onKey(c, null);
            Host.settle(settleMs);
        }
    }

    /**
     * Text of the suggestion strip's child at index; the child must be a TextView or the cast
     * throws ClassCastException.
     */
    private static String stripText(SoftKeyboard keyboard, int index) {
        return ((TextView) keyboard.suggestionsContainer.getChildAt(index)).getText().toString();
    }

    @Test
    public void typesLettersShiftDeleteModesAndEnterActions() {
        // IME_ACTION_SEARCH is what the first enter press below must report.
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertSame(keyboard.englishKeyboard, keyboard.latinKeyboardView.getKeyboard());
        type(keyboard, "hix", 0);
        // Delete removes the x, so "hix" becomes "hi".
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
        // One shift press capitalizes only the next letter, so "ey" types "Ey".
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "ey", 0);
        // Two presses in a row lock capitals, so "ou" types "OU"; the next press unlocks, and the
        // text ends as "hiEyOUa ".
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "ou", 0);
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "a ", 0);
        assertEquals("hiEyOUa ", editText.getText().toString());

        // Mode change goes to symbols, shift there goes to the shifted symbols layout, and mode
        // change again returns to English.
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(keyboard.symbolsKeyboard, keyboard.latinKeyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.symbolsShiftKeyboard, keyboard.latinKeyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(keyboard.englishKeyboard, keyboard.latinKeyboardView.getKeyboard());

        keyboard.onKey(-10001, null);
        assertTrue(editText.getText().toString().endsWith("\u200c"));
        final int[] action = {0};
        // The listener records the editor action that enter triggers and returns true for any
        // non-zero action.
        editText.setOnEditorActionListener((v, actionId, event) -> (action[0] = actionId) != 0);
        keyboard.onKey(10, null);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        // imeOptions is read from the current EditorInfo at each enter press, so changing it in
        // place makes the next press report GO.
        keyboard.getCurrentInputEditorInfo().imeOptions = EditorInfo.IME_ACTION_GO;
        keyboard.onKey(10, null);
        assertEquals(EditorInfo.IME_ACTION_GO, action[0]);


        // The numeric keyboard: long-press on 0 types "+"
        SoftKeyboard numeric = start(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_DONE);
        // A phone input type selects the numeric layout.
        assertSame(numeric.numericKeyboard, numeric.latinKeyboardView.getKeyboard());
        // Long-pressing the 0 key types "+". The editor is new, so the text is "+" followed by the
        // 7 typed next.
        for (Keyboard.Key key : numeric.numericKeyboard.getKeys()) {
            if (key.codes[0] == '0') {
                numeric.latinKeyboardView.onLongPress(key);
            }
        }
        numeric.onKey('7', null);
        assertEquals("+7", editText.getText().toString());
    }

    /** A finger's tap at the centre of the key with this code on the keyboard view. */
    private static void tap(SoftKeyboard keyboard, int code) {
        // Finds the first key whose primary code matches and sends a down and an up 10 ms apart at
        // its centre. The position is offset by the view's padding, because key coordinates are
        // relative to the padded area. Throws AssertionError if the layout shown has no such key.
        LatinKeyboardView view = keyboard.latinKeyboardView;
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = view.getPaddingLeft() + key.x + key.width / 2f, y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
                Host.settle(0);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void tapsOnShiftDeleteAndEdgeColumnsReachTheirKeys() {
        SoftKeyboard keyboard = startShown(InputType.TYPE_CLASS_TEXT, 0);
        // Eleven characters leave room for the deletes below, one for each step taken while not on
        // the English layout.
        editText.setText("abcdefghijk");
        editText.setSelection(editText.length());
        // ⇧ and 1/2 shift, 123 changes mode; ⌫ is tried on each layout on the way.
        keyboard.switchLanguageButton.performClick();
        // reached[i] is the layout expected after codes[i]. A 0 code stands for a language-button
        // click, with null in reached because nothing is checked for it. Trace: shift and shift
        // give otherShift then other; mode change, shift and shift give hindiSymbols,
        // hindiSymbolsShift, hindiSymbols; then the click; then mode change, shift and shift give
        // symbols, symbolsShift, symbols.
        Keyboard[] reached = {keyboard.otherShiftKeyboard, keyboard.otherKeyboard, keyboard.hindiSymbolsKeyboard, keyboard.hindiSymbolsShiftKeyboard,
                keyboard.hindiSymbolsKeyboard, null, keyboard.symbolsKeyboard, keyboard.symbolsShiftKeyboard, keyboard.symbolsKeyboard};
        int[] codes = {Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_SHIFT,
                Keyboard.KEYCODE_SHIFT, 0, Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT};
        for (int i = 0; i < codes.length; i++) {
            int length = editText.length();
            if (codes[i] == 0) {
                keyboard.switchLanguageButton.performClick();
                continue;
            }
            // On any layout but English the delete key is tapped as well, and each such tap must
            // remove exactly one character.
            if (keyboard.latinKeyboardView.getKeyboard() != keyboard.englishKeyboard) {
                tap(keyboard, Keyboard.KEYCODE_DELETE);
                assertEquals(length - 1, editText.length());
            }
            tap(keyboard, codes[i]);
            assertSame("step " + i, reached[i], keyboard.latinKeyboardView.getKeyboard());
        }

        SoftKeyboard numeric = startShown(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_DONE);
        final int[] action = {0};
        editText.setOnEditorActionListener((v, actionId, event) -> (action[0] = actionId) != 0);
        // Tapping '-', then ',', then delete leaves "-". The enter tap must fire the editor's DONE
        // action rather than add a newline.
        for (int code : new int[]{'-', ',', Keyboard.KEYCODE_DELETE, '\n'}) {
            tap(numeric, code);
        }
        assertEquals("-", editText.getText().toString());
        assertEquals(EditorInfo.IME_ACTION_DONE, action[0]);
    }

    @Test
    public void switchesBetweenEnglishAndGujarati() {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, 0);
        // While English is active, the button shows the other language's name in Gujarati script.
        assertEquals("ગુજરાતી", keyboard.switchLanguageButton.getText().toString());
        keyboard.switchLanguageButton.performClick();
        assertSame(keyboard.otherKeyboard, keyboard.latinKeyboardView.getKeyboard());
        // The value stored for the Gujarati layouts is "Hindi", and the button now names English.
        assertEquals("Hindi", Prefs.getLangSelect());
        assertEquals("English", keyboard.switchLanguageButton.getText().toString());
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.otherShiftKeyboard, keyboard.latinKeyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(keyboard, "કેમ ", 0);
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(keyboard.hindiSymbolsKeyboard, keyboard.latinKeyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertSame(keyboard.hindiSymbolsShiftKeyboard, keyboard.latinKeyboardView.getKeyboard());
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        keyboard.onKey(0x0AE7, null);
        assertEquals("કેમ ૧", editText.getText().toString());

        // The choice is remembered for the next editor.
        SoftKeyboard next = start(InputType.TYPE_CLASS_TEXT, 0);
        // The language that Prefs stored on the click above makes a fresh keyboard start on the
        // Gujarati layout.
        assertSame(next.otherKeyboard, next.latinKeyboardView.getKeyboard());
        next.switchLanguageButton.performClick();
        assertEquals("English", Prefs.getLangSelect());
        assertSame(next.englishKeyboard, next.latinKeyboardView.getKeyboard());
    }

    @Test
    public void drawsTheChosenThemeAndAppliesTheSettings() throws Exception {
        // All settings are written before start, because the theme and options are checked right
        // after the keyboard is created.
        settings.setSelectThemeType("theme");
        settings.setThemeName("Gunmetal");
        settings.setTopBackground(0xff22272b);
        settings.setBackgroundColor("#22272B");
        settings.setTopForegroundColor("#FFFFFF");
        settings.setVibrationEnabled(true);
        settings.setPopupEnabled(false);
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        // The top background 0xff22272b is "#22272B" with full alpha, so both the main layout and
        // the top bar show that colour.
        assertEquals(0xff22272b, ((ColorDrawable) keyboard.parentLayout.getBackground()).getColor());
        assertEquals(0xff22272b, ((ColorDrawable) keyboard.topView.getBackground()).getColor());
        assertEquals(0x7A030F15, ((ColorDrawable) keyboard.switchLanguageButton.getBackground()).getColor());
        // With popups disabled, the key preview is off.
        assertFalse(keyboard.latinKeyboardView.isPreviewEnabled());
        // CAP_SENTENCES on an empty field starts the keyboard shifted, so 'a' types "A".
        assertTrue("auto-capitalized at the start of a sentence", keyboard.latinKeyboardView.isShifted());
        keyboard.onKey('a', null);
        // With vibration enabled, a key press must set the vibrator going.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals("A", editText.getText().toString());

        File image = new File(app.getFilesDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG is enough for decoding to produce a bitmap.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.setSelectThemeType("custom_theme");
        // A "keyboard" background with the custom theme type makes the keyboard draw the stored
        // image, so parentLayout's background must be a BitmapDrawable.
        settings.setBackgroundColor("keyboard");
        settings.setSelectBackgroundImage(image.getAbsolutePath());
        SoftKeyboard custom = start(InputType.TYPE_CLASS_TEXT, 0);
        assertNotNull(((BitmapDrawable) custom.parentLayout.getBackground()).getBitmap());
    }

    @Test
    public void transliteratesFromTheServer() throws Exception {
        // The finally block stops this StubServer even when an assertion fails.
        StubServer server = Host.startServer();
        try {
            settings.setTransliterationEnabled(true);
            SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, 0);
            // The transliteration setting written before start puts the keyboard in
            // hindiSuggestionMode.
            assertTrue(keyboard.hindiSuggestionMode);
            // After "kem" is typed with 700 ms between letters, the strip's first entry holds its
            // transliteration.
            type(keyboard, "kem", 700);
            assertEquals("કેમ", stripText(keyboard, 0));
            // Tapping a candidate replaces the typed Latin letters and adds a space.
            keyboard.suggestionsContainer.getChildAt(0).performClick();
            assertEquals("કેમ ", editText.getText().toString());

            type(keyboard, "chho", 700);
            assertEquals("છો", stripText(keyboard, 0));
            // Space alone commits the first candidate, so "છો " is appended after a 400 ms settle.
            keyboard.onKey(' ', null);
            Host.settle(400);
            assertEquals("કેમ છો ", editText.getText().toString());
            // A punctuation mark inside the word is sent escaped once.
            type(keyboard, "don't", 0);
            assertEquals("don%27t", keyboard.lastWord);

            // Offline: the strip says so instead of showing candidates.
            server.stop();
            // With the server stopped the request for "a" fails, and after 1500 ms the strip's
            // first child holds the offline message.
            type(keyboard, "a", 1500);
            assertEquals("Please connect to internet to get Gujarati suggestions", stripText(keyboard, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void suggestsDictionaryWordsOffline() {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, 0);
        // With no transliteration and no server, "hel" is completed from the local dictionary as
        // "help" then "hello". Tapping the second entry commits it with a trailing space.
        type(keyboard, "hel", 700);
        assertEquals(Arrays.asList("help", "hello"),
                Arrays.asList(stripText(keyboard, 0), stripText(keyboard, 1)));
        keyboard.suggestionsContainer.getChildAt(1).performClick();
        assertEquals("hello ", editText.getText().toString());
    }

    @Test
    public void typesWhatTheVoiceRecognizerHears() throws Exception {
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        // Adding a service with the RecognitionService intent filter to Robolectric's package
        // manager makes a speech recognizer appear installed.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter("android.speech.RecognitionService"));
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, 0);

        // Without RECORD_AUDIO the microphone asks for it first.
        keyboard.speakIcon.performClick();
        // Host.nextStarted gives the next intent the app started; here it must target the
        // permission activity.
        Intent asked = Host.nextStarted();
        assertEquals(RecordAudio_Permission.class.getName(), asked.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission activity, run after the grant, must store "granted" in the settings.
        Robolectric.buildActivity(RecordAudio_Permission.class, asked).setup();
        assertEquals("granted", settings.getPermission());

        // The language chosen in the list is the one the recognizer is asked for.
        keyboard.voiceSelectionContainer.performClick();
        Intent list = Host.nextStarted();
        // The fromKbd extra must be true for a list opened from the keyboard.
        assertTrue(list.getBooleanExtra("fromKbd", false));
        Activity chooser = Robolectric.buildActivity(VoiceTypingLangListActivity.class, list).setup().get();
        ListView languages = (ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking item 2 must store "hi-IN" in THEME_PREFS under lang_pos.
        languages.performItemClick(null, 2, 2);
        assertEquals("hi-IN", app.getSharedPreferences("THEME_PREFS", 0).getString("lang_pos", ""));

        // The recognizer made for the earlier language; the next microphone tap must destroy it
        // before listening again.
        SpeechRecognizer reset = ReflectionHelpers.getField(keyboard, "hindiSpeechRecognizer");
        keyboard.speakIcon.performClick();
        assertTrue(shadowOf(reset).isDestroyed());
        assertEquals(View.VISIBLE, keyboard.speakLayout.getVisibility());
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The stored "hi-IN" must reach the recognizer intent as "hi_IN".
        assertEquals("hi_IN", shadowOf(listening).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("नमस्ते दुनिया", "नमस्ते")));
        // Only the first of the two results is typed, followed by a space.
        shadowOf(listening).triggerOnResults(results);
        assertEquals("नमस्ते दुनिया ", editText.getText().toString());

        // A new input view and the service's end release the recognizers and the hourly task.
        SpeechRecognizer typing = keyboard.speechRecognizer;
        Runnable reminder = keyboard.reminderTask;
        keyboard.onCreateInputView();
        assertTrue(shadowOf(typing).isDestroyed());
        // hasCallbacks checks that the reminder runnable is no longer posted on mainHandler.
        assertFalse(keyboard.mainHandler.hasCallbacks(reminder));
        // onDestroy must release whichever recognizers and reminder task are current at that
        // point.
        keyboard.onDestroy();
        assertTrue(shadowOf(keyboard.speechRecognizer).isDestroyed());
        assertTrue(shadowOf((SpeechRecognizer) ReflectionHelpers.getField(keyboard, "hindiSpeechRecognizer")).isDestroyed());
        assertFalse(keyboard.mainHandler.hasCallbacks(keyboard.reminderTask));
    }

    @Test
    public void installDialogOpensTheStoreLanguageConfigAndTransliterationTable() {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, 0);
        // No recognizer here: the keyboard offers to install one.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(0);
        assertEquals("market://details?id=com.google.android.googlequicksearchbox", Host.nextStarted().getDataString());

        // No language stored: all of the config's codes are English's.
        unnamed.LanguageConfig english = new unnamed.LanguageConfig(app, "English");
        for (String code : new String[]{"languageCode", "speechLocale", "ocrLocale", "translationCode"}) {
            assertEquals(code, (Object) ReflectionHelpers.getField(english, code), ReflectionHelpers.getField(keyboard.voiceLanguageHolder, code));
        }

        // onUpgrade from 1 to 2 must leave a TRANS_TABLE with KEYWORD and TRANSLITERATION columns;
        // otherwise the insert throws and the test fails.
        keyboard.dbHelper.onUpgrade(keyboard.dbHelper.database, 1, 2);
        keyboard.dbHelper.database.execSQL("insert into TRANS_TABLE (KEYWORD, TRANSLITERATION) values ('kem', 'કેમ')");
    }

    @Test
    public void settingsThemeAndTranslateButtons() {
        SoftKeyboard keyboard = start(InputType.TYPE_CLASS_TEXT, 0);
        // Each icon must start its own activity, and Host.nextStarted returns them in the order
        // they were started.
        keyboard.settingsIcon.performClick();
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        keyboard.themeIcon.performClick();
        assertEquals(ThemeListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // The first click turns transliteration on, and the setting, hindiSuggestionMode and the
        // label's text and on-colour follow. The second click turns both flags off.
        keyboard.transliterationLayout.performClick();
        assertTrue(settings.isTransliterationEnabled());
        assertTrue(keyboard.hindiSuggestionMode);
        assertEquals(app.getString(R.string.hindi_subtype), keyboard.outputTextView.getText().toString());
        assertEquals(keyboard.outputTextView.getCurrentTextColor(),
                android.graphics.Color.parseColor(settings.getTransliterationOnColor()));
        keyboard.transliterationLayout.performClick();
        assertFalse(settings.isTransliterationEnabled());
        assertFalse(keyboard.hindiSuggestionMode);
    }

    @Test
    public void emojiStickerAndGifTabs() throws Exception {
        StubServer server = Host.startServer();
        try {
            SoftKeyboard keyboard = startShown(InputType.TYPE_CLASS_TEXT, 0);
            // Key code -10000 opens the emoji panel and hides the key view.
            keyboard.onKey(-10000, null);
            Host.settle(300);
            assertEquals(View.GONE, keyboard.latinKeyboardView.getVisibility());
            assertTrue(keyboard.emojiPopup.popupWindow.isShowing());
            ViewGroup emojiView = (ViewGroup) keyboard.emojiPopup.popupWindow.getContentView();
            // The first page of the emoji pager; clicking its first emoji types it.
            ViewGroup page = (ViewGroup) ((ViewGroup) emojiView.findViewById(com.vanniktech.emoji.R.id.emojiViewPager)).getChildAt(0);
            ((EmojiImageView) page.getChildAt(0)).performClick();
            String typed = editText.getText().toString();
            assertTrue(typed.length() > 0);
            // The recent list's first entry must equal the typed text, so the click both commits
            // and records the emoji.
            assertEquals(typed, keyboard.emojiPopup.recentEmoji.getRecentEmojis().iterator().next().getUnicode());
            ViewGroup tabs = emojiView.findViewById(com.vanniktech.emoji.R.id.emojiViewTab);
            // The last child of the tab strip is the backspace button. A down and an up on it must
            // delete the whole emoji, even if it spans several chars.
            View backspace = tabs.getChildAt(tabs.getChildCount() - 1);
            long now = SystemClock.uptimeMillis();
            backspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            backspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals("", editText.getText().toString());

            // Opening stickers hides the emoji popup, and the emoji icon brings it back.
            keyboard.stickerIcon.performClick();
            Host.settle(300);
            assertEquals(View.VISIBLE, keyboard.stickerLayout.getVisibility());
            assertFalse(keyboard.emojiPopup.popupWindow.isShowing());
            keyboard.emojiIcon.performClick();
            Host.settle(300);
            assertTrue(keyboard.emojiPopup.popupWindow.isShowing());

            // The GIF tab: the category strip and the trending GIFs served since the input view opened.
            keyboard.gifIcon.performClick();
            // Waits 1500 ms for the GIF requests to the stub server to return before the strip and
            // grid are counted.
            Host.settle(1500);
            assertFalse(keyboard.emojiPopup.popupWindow.isShowing());
            assertEquals(View.VISIBLE, keyboard.gifContainerLayout.getVisibility());
            RecyclerView strip = ReflectionHelpers.getField(keyboard, "gifCategoryList");
            assertEquals(app.getResources().getStringArray(R.array.gif_categories).length, strip.getAdapter().getItemCount());
            RecyclerView grid = ReflectionHelpers.getField(keyboard, "gifIconList");
            // The grid must hold 18 items from the trending answer.
            assertEquals(18, grid.getAdapter().getItemCount());

            // The voice panel's quick emoji and punctuation buttons.
            for (View button : new View[]{keyboard.emojiGlasses, keyboard.emojiSmile, keyboard.emojiEye, keyboard.emojiTongue,
                    keyboard.emojiLaugh, keyboard.emojiShock, keyboard.emojiKiss, keyboard.textString, keyboard.textDot,
                    keyboard.textComma, keyboard.textQuotes, keyboard.textQuestion, keyboard.textDash, keyboard.textExclamation}) {
                button.performClick();
            }
            assertEquals("😎😍😜😔😝😮😡@.,\"?-!", editText.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void stickerTabShowsEachCategorysStickersAndSharesTheTappedOne() throws Exception {
        StubServer server = Host.startServer();
        SoftKeyboard keyboard = startShown(InputType.TYPE_CLASS_TEXT, 0);
        try {
            keyboard.stickerIcon.performClick();
            Host.settle(300);
            RecyclerView names = keyboard.subCategoryNameList;
            // Category names scroll horizontally, and stickers sit in a two-column grid.
            assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) names.getLayoutManager()).getOrientation());
            assertEquals(2, ((GridLayoutManager) keyboard.subCategoryIconList.getLayoutManager()).getSpanCount());
            assertEquals(3, names.getChildCount());
            // The three categories in the order shown. Each click loads that category's two
            // stickers, named sticker/<lower-case name>_<1 or 2>.png, for example
            // sticker/love_1.png.
            String[] shown = {"Love", "Fun", "Hello"};
            for (int i = 0; i < shown.length; i++) {
                assertEquals(shown[i], ((TextView) names.getChildAt(i).findViewById(R.id.txtTabName)).getText().toString());
                names.getChildAt(i).performClick();
                // Waits 2000 ms for the category's list and both images to load before the grid is
                // checked.
                Host.settle(2000);
                RecyclerView grid = keyboard.subCategoryIconList;
                assertEquals(2, grid.getChildCount());
                for (int j = 0; j < 2; j++) {
                    assertEquals("sticker/" + shown[i].toLowerCase() + "_" + (j + 1) + ".png", ((unnamed.StickerAdapter) grid.getAdapter()).stickers.get(j).value);
                    assertNotNull(((android.widget.ImageView) grid.getChildAt(j).findViewById(R.id.img_sticker)).getDrawable());
                }
            }
            // After the loop Hello is the selected category, so child 1 is sticker/hello_2.png,
            // and tapping it shares that sticker.
            keyboard.subCategoryIconList.getChildAt(1).performClick();
            Intent[] sent = new Intent[1];
            // Polls up to 50 times with 100 ms settles between tries, so the share intent has
            // about 5 s to appear.
            for (int i = 0; i < 50 && (sent[0] = Host.nextStarted()) == null; i++) {
                Host.settle(100);
            }
            assertEquals(Intent.ACTION_SEND, sent[0].getAction());
            android.net.Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
            // The sticker goes out as a content URI under the app's file provider authority, not
            // as a file path.
            assertEquals("content", stream.getScheme());
            assertEquals("com.drarivel.gujaratitypingkeyboard.fileprovider", stream.getAuthority());
            // The copy shared from the files directory must have the same bytes as the server's
            // hello_2.png.
            assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(new File(StubServer.DATA, "sticker/hello_2.png").toPath()),
                    java.nio.file.Files.readAllBytes(new File(app.getFilesDir(), "tenor/tenor.gif").toPath())));
        } finally {
            server.stop();
        }
        // With the server down the tab still opens with the category names.
        keyboard.emojiIcon.performClick();
        keyboard.stickerIcon.performClick();
        Host.settle(300);
        assertEquals(3, keyboard.subCategoryNameList.getChildCount());
        // With one category loaded the tab still opens.
        keyboard.stickerCategories.remove(1);
        keyboard.emojiIcon.performClick();
        keyboard.stickerIcon.performClick();
        assertEquals(View.VISIBLE, keyboard.stickerLayout.getVisibility());
    }
}

