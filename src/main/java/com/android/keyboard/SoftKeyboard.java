/*
 * Runs a soft keyboard as an input method service: English and second-language key layouts with
 * symbol and numeric variants, local or online word suggestions, an emoji panel, sticker and GIF
 * browsers, and two speech-to-text panels. The system calls onCreate, then onInitializeInterface
 * to build the key layouts, then onCreateInputView to inflate and wire the view, then onStartInput
 * and onStartInputView for each editor before key presses arrive through onKey. Typed characters
 * collect in composingText, shown in the editor as composing text and committed by separators,
 * hideKeyboard and onText. In transliteration mode, lastWord and deleteCount follow the same word,
 * so a space can replace it with an online suggestion. Panels are switched by changing View
 * visibility, so the view fields assigned in onCreateInputView must exist before listeners or
 * later lifecycle methods use them.
 */
package com.android.keyboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.View.FontTextView;
import com.drarivel.gujaratitypingkeyboard.activity.SettingActivity;
import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;
import com.drarivel.gujaratitypingkeyboard.activity.VoiceTypingLangListActivity;
import com.drarivel.gujaratitypingkeyboard.mApp;
import com.drarivel.permission.RecordAudio_Permission;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CandidateClickListener;
import unnamed.CategoryItem;
import unnamed.CustomKeyboard;
import unnamed.DictionaryDatabaseHelper;
import unnamed.EmojiClickListener;
import unnamed.EmojiPanel;
import unnamed.GifItem;
import unnamed.GifPresenterContract;
import unnamed.GifSearchAdapter;
import unnamed.GifSearchItemDecoration;
import unnamed.GifSearchPresenter;
import unnamed.GifViewHolder;
import unnamed.GifView;
import unnamed.KeyTagClickListener;
import unnamed.KeyTagLogClickListener;
import unnamed.KeyboardHolder;
import unnamed.KeyboardSettings;
import unnamed.LanguageConfig;
import unnamed.LanguageResources;
import unnamed.MarginItemDecoration;
import unnamed.NumberClickListener;
import unnamed.PerformClickListener;
import unnamed.PermissionHelper;
import unnamed.Prefs;
import unnamed.PrefsStore;
import unnamed.PunctuationClickListener;
import unnamed.RepeatClickListener;
import unnamed.StickerAdapter;
import unnamed.SubCategoryAdapter;
import unnamed.Suggestion;
import unnamed.SuggestionErrorListener;
import unnamed.SuggestionResponseHandler;
import unnamed.SymbolClickListener;
import unnamed.TabCategoryAdapter;
import unnamed.ThemeListClickListener;
import unnamed.TranslateToggleListener;
import unnamed.TransliterationDbHelper;
import unnamed.VoiceInputClickListener;
import unnamed.WordGroup;
import unnamed.WordGroupList;

/**
 * Besides the input method callbacks, this service listens to its own key view, to the voice
 * panel's recognizer, to GIF category taps and to GIF search results, so one instance holds all of
 * that state.
 */
@SuppressLint({"WrongConstant"})
public class SoftKeyboard extends InputMethodService implements TabCategoryAdapter.OnCategoryClickListener,
        KeyboardView.OnKeyboardActionListener, RecognitionListener, GifView, GifPresenterContract {
    // Static tab marker read by StickerSelectionListener: "sticker" makes subcategory taps read
    // sticker category 1, and any other value reads category 0.
    public static String currentTab = "sticker";
    public static String languageTag;
    // Refreshed from THEME_PREFS key "lang_Key" each time the input view is built; it is empty
    // when nothing was saved.
    public static String savedLanguageKey;
    public LinearLayout parentLayout;
    public TextView listeningStatusText;
    public TextView gotoKeyboardText;
    public LinearLayout speakLayout;
    RelativeLayout topLayout;
    MaterialRippleLayout voiceBackwordLayout;
    MaterialRippleLayout closeDialogLayout;
    MaterialRippleLayout voiceSelectionLayout;
    ImageView voiceBackwordIcon;
    ImageView closeDialogIcon;
    public TextView questionMarkView;
    public RelativeLayout enterLayout;
    public RelativeLayout voiceSelectionContainer;
    public TextView commaView;
    public RelativeLayout spacebarLayout;
    public TextView dotView;
    public RelativeLayout backspaceLayout;
    public RelativeLayout emojisLayout;
    public ImageView microphoneIcon;
    public RelativeLayout stickerLayout;
    public ImageView voiceInputErrorIcon;
    public RelativeLayout gifLayout;
    // Request for the voice-panel recognizer (speechRecognizer), rebuilt with every input view;
    // its language is the first_language_id resource followed by "-IN".
    public Intent recognitionIntent;
    public RecyclerView subCategoryNameList;
    public Button switchLanguageButton;
    public RelativeLayout emojiKeyboardLayout;
    public RelativeLayout settingKeyboardLayout;
    public RelativeLayout gifContainerLayout;
    public LinearLayout keyboardLayoutContainer;
    // Settings wrapper created in onCreate; onKey, onStartInputView and the suggestion paths read
    // their sound, vibration, popup, suggestion, transliteration and theme flags through it.
    public KeyboardSettings appPrefs;
    public LinearLayout transliterationLayout;
    public FontTextView outputTextView;
    // Caps-lock state for the English and email layouts. The second shift press in onKey toggles
    // it, and updateShiftState ORs it into the shifted state so that the automatic caps mode
    // cannot clear it.
    public boolean capsLock;
    public TextView openKeyboardText;
    // Created in onStartInput only for editors where autoCapitalize ends up true; SuggestionTask
    // queries it for English candidates.
    public DictionaryDatabaseHelper dictionaryHelper;
    // Layout chosen for the current editor by onStartInput, onFinishInput and the language button.
    // switchKeyboard installs it, and the local-suggestion checks compare it with englishKeyboard.
    public CustomKeyboard currentKeyboard;
    public ArrayList<String> suggestionList;
    // Reset to 0 in onStartInputView; handleBackspace switches to a heavier delete once it is
    // above 20.
    public int backspaceStreak;
    public CustomKeyboard hindiSymbolsKeyboard;
    public Runnable reminderTask;
    public CustomKeyboard hindiSymbolsShiftKeyboard;
    // Width used by the last onInitializeInterface rebuild; a later call with the same
    // getMaxWidth() keeps the existing layouts.
    public int lastMaxWidth;
    // Hardware meta-key state tracked with MetaKeyKeyListener across onKeyDown and onKeyUp;
    // cleared when onStartInput starts a new editor rather than restarting one.
    public long metaState;
    public TransliterationDbHelper dbHelper;
    public CustomKeyboard numericKeyboard;
    public CustomKeyboard otherKeyboard;
    public RecyclerView subCategoryIconList;
    // True only for auto-complete editors in fullscreen mode. In that mode onDisplayCompletions
    // shows the editor's own completions and requestCandidates returns at once.
    public boolean isFullscreenSuggestions;
    public CompletionInfo[] completions;
    public LinearLayout suggestionsContainer;
    public LinearLayout suggestionsScroll;
    public LinearLayout bannerLayout;
    public ImageView transliterationToggleIcon;
    public String appDirectoryPath;
    // THEME_PREFS store holding the keyboard height, the voice locale tag under "lang_pos" and the
    // "special_char" flag that onKey writes on each key.
    SharedPreferences themePrefs;
    SharedPreferences.Editor themePrefsEditor;
    public File appDirectory;
    public ImageView speakIcon;
    public ImageView settingsIcon;
    public LatinKeyboardView latinKeyboardView;
    LinearLayout noInternetLayout;
    RelativeLayout keyboardContainer;
    public LinearLayout emojiTabCategoryLayout;
    public LinearLayout keyboardLayout;
    public LinearLayout voiceLayout;
    private RecyclerView gifCategoryList;
    private RecyclerView gifIconList;
    private TabCategoryAdapter gifCategoryAdapter;
    private String gifSearchQuery;
    private GifSearchPresenter gifSearchPresenter;
    private GifSearchAdapter gifAdapter;
    private TenorStaggeredGridLayoutManager gifLayoutManager;
    // Set when the scroll listener asks for the next GIF page and cleared in onGifsLoaded, so only
    // one page request is outstanding at a time.
    private boolean gifLoadingInProgress;
    private RelativeLayout relativeRootLayout;
    private TextView languageNameText;
    private TextView speakHintText;
    // Recognizer behind the speech-button panel, driven by SpeechRecognitionListener; it is
    // destroyed and created again for each session.
    private SpeechRecognizer hindiSpeechRecognizer;
    private RecognitionListener speechListener;
    // Clip drawable of the volume icon. Its level, from 0 to 10000, is stepped toward the loudness
    // of the microphone input.
    private ClipDrawable volumeLevelDrawable;
    private ImageView volumeIcon;
    // Number of negative RMS readings still allowed in the current session; reset to
    // speechRetryLimit when a session starts or the recognizer becomes ready.
    private int remainingRetries;
    // Last request given to hindiSpeechRecognizer; SpeechRecognitionListener.onError starts
    // listening again with it when an error comes before the session began.
    private Intent hindiRecognitionIntent;
    public CustomKeyboard otherShiftKeyboard;
    public Context context;
    // Set in onStartInput: true for plain text editors, false for password, email, URI,
    // auto-complete and non-text editors. Besides automatic caps, it gates hardware key composing
    // in onKeyDown, creation of the dictionary helper and requestCandidates.
    public boolean autoCapitalize;
    public ImageView closeImageView;
    public CustomKeyboard emailKeyboard;
    public ImageView emojiIcon;
    public CustomKeyboard englishKeyboard;
    public ImageView themeIcon;
    SubCategoryAdapter stickerGroupAdapter;
    String selectedStickerGroup;
    public String composingSnapshot;
    EmojiPanel emojiPopup;
    ImageButton speechButton;
    LanguageResources languageListHolder;
    LanguageConfig voiceLanguageHolder;
    private ArrayList categoryItems;
    private StickerAdapter stickerIconAdapter;
    private ProgressBar progressBar;
    private AlertDialog permissionDialog;
    // Store whose lastValue gives the voice language key restored in onCreateInputView.
    private PrefsStore prefsStore;
    private String voiceLanguageKey;
    private MaterialRippleLayout dialogEraseLayout;
    private MaterialRippleLayout emojiGlassesLayout;
    private MaterialRippleLayout emojiSmileLayout;
    private MaterialRippleLayout emojiEyeLayout;
    private MaterialRippleLayout emojiTongueLayout;
    private MaterialRippleLayout emojiLaughLayout;
    private MaterialRippleLayout emojiShockLayout;
    private MaterialRippleLayout emojiKissLayout;
    private MaterialRippleLayout textStringLayout;
    private MaterialRippleLayout textDotLayout;
    private MaterialRippleLayout textCommaLayout;
    private MaterialRippleLayout textQuotesLayout;
    private MaterialRippleLayout textQuestionLayout;
    private MaterialRippleLayout textDashLayout;
    private MaterialRippleLayout textExclamationLayout;
    private ImageView dialogEraseIcon;
    public ImageView stickerIcon;
    public CustomKeyboard symbolsKeyboard;
    public ImageView gifIcon;
    public CustomKeyboard symbolsShiftKeyboard;
    public RelativeLayout topView;
    // Characters from the word_separators resource; a key whose character is in this string
    // commits the composing word before it is typed itself.
    public String wordSeparators;
    LinearLayout emojiGlasses;
    LinearLayout emojiSmile;
    LinearLayout emojiEye;
    LinearLayout emojiTongue;
    LinearLayout emojiLaugh;
    LinearLayout emojiShock;
    LinearLayout emojiKiss;
    LinearLayout textString;
    LinearLayout textDot;
    LinearLayout textComma;
    LinearLayout textQuotes;
    LinearLayout textQuestion;
    LinearLayout textDash;
    LinearLayout textExclamation;
    public RelativeLayout topBannerLayout;
    // Number of times the input view has started, saved as "open_count" in onStartInputView and
    // read back in onCreate.
    public int openCount;
    public AVLoadingIndicatorView loadingIndicator;
    private String panelState = "hide";
    // Voice-panel recognizer started by the microphone icon; this service is its listener, so the
    // outer onResults, onError and related callbacks belong to it.
    public SpeechRecognizer speechRecognizer = null;
    public int gifCategoryIndex = 0;
    // Interval of the reminder loop, set to 3600000 ms (one hour) in onCreateInputView.
    public int reminderDelayMillis = 0;
    public int clickCount = 0;
    public LinearLayout inputView = null;
    public boolean isEmojiOpen = false;
    public boolean isVoiceMode = false;
    // True when the English layout is shown with transliteration on. onKey then keeps lastWord
    // across keys, and a space replaces the typed word with the first online suggestion.
    public boolean hindiSuggestionMode = false;
    public int inputTypeVariation = 0;
    // Word being typed, mirrored into the editor as composing text; cleared on commit, at the
    // start and end of input, and when the cursor leaves the composing region.
    public StringBuilder composingText = new StringBuilder();
    public Handler mainHandler = new Handler();
    // Number of characters a transliteration suggestion replaces on space: one per typed character
    // plus one for the space itself. Set to 1 after each replacement and to 0 after any key
    // outside transliteration mode; handleBackspace never lowers it below 1.
    public int deleteCount = 1;
    // URL-encoded form of the word typed so far in transliteration mode, placed as it is into the
    // suggestion URL; the value " " marks that a suggestion has just been inserted.
    public String lastWord = "";
    // Paging cursor from the last GIF response; emptied for a fresh search so that the first page
    // is loaded again.
    private String nextGifPageId = "";
    // Whether a speech-button session is running. startVoiceInput uses it as a toggle, and the
    // listener clears it on end of speech, on error and on results.
    boolean isListening = false;
    boolean isRecognitionAvailable = false;
    // Set once the recognizer is ready or reports a sound level; onError uses it to choose between
    // ending the session and listening again.
    private boolean hasSpoken = false;
    // Number of negative RMS readings allowed in one session before the session is ended as a
    // client error.
    private int speechRetryLimit = 100;
    // Level currently shown by volumeLevelDrawable, changed in steps of 100.
    private int volumeLevel = 0;
    // Latest RMS reading scaled to drawable units (dB times 1000).
    private int rmsLevel = 0;
    // Level the last animation aimed at. A new reading above it animates up, and any other new
    // reading animates down.
    private int maxRmsLevel = 0;
    // The up and down animations use separate handlers, so the pending steps of one direction can
    // be removed without touching the other.
    private Handler volumeDownHandler = new Handler();
    private Handler volumeUpHandler = new Handler();
    private Runnable volumeUpTask = new VolumeUpRunnable();
    private Runnable volumeDownTask = new VolumeDownRunnable();
    // Sticker tree from assets/stickers.json, loaded once in onCreate: categories, then named
    // subcategories, then sticker paths.
    public ArrayList<WordGroupList> stickerCategories;
    public boolean firstLoad;
    public int selectedCategoryIndex;
    public String pendingText;
    public String typedText;
    public boolean firstStart;

    // Sets the sticker list and the word-tracking state; the system creates the service through
    // this no-argument constructor before calling onCreate.
    public SoftKeyboard() {
        lastWord = "";
        stickerCategories = new ArrayList<>();
        firstLoad = true;
        selectedCategoryIndex = 0;
        panelState = "hide";
        reminderDelayMillis = 0;
        pendingText = "";
        typedText = "";
        firstStart = true;
    }

    // speech listener
    private class SpeechRecognitionListener implements RecognitionListener {
        /**
         * After the recognizer has become ready or reported sound levels, an error ends the
         * session. The button comes back and the spinner is hidden. An audio error on Android 6.0
         * or later shows the microphone permission dialog. Finally the recognizer is destroyed, so
         * the next session must create a new one.
         */
        @Override
        @SuppressLint({"WrongConstant"})
        public void onError(int error) {
            volumeLevelDrawable.setLevel(0);
            isListening = false;
            if (hasSpoken) {
                volumeLevelDrawable.setLevel(0);
                speechButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (error == SpeechRecognizer.ERROR_AUDIO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    volumeLevelDrawable.setLevel(0);
                    createPermissionDialog().show();
                } else {
                    volumeLevelDrawable.setLevel(0);
                    hasSpoken = false;
                }
                volumeLevelDrawable.setLevel(0);
                hindiSpeechRecognizer.destroy();
                return;
            }
            // The error came before the session started, so listening is started again with the
            // same request on the same recognizer; this is how early failures are retried.
            hindiSpeechRecognizer.startListening(hindiRecognitionIntent);
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] bArr) {
            Log.d("speechtotext", "onBufferReceiverd");
        }

        /**
         * Recording has stopped. The spinner is shown while the result is pending, but only for a
         * session that actually started.
         */
        @Override
        public void onEndOfSpeech() {
            isListening = false;
            volumeLevelDrawable.setLevel(0);
            if (hasSpoken) {
                progressBar.setVisibility(View.VISIBLE);
                volumeLevelDrawable.setLevel(0);
            }
            volumeLevelDrawable.setLevel(0);
            speakHintText.setText("Tap To Speak");
        }

        @Override
        public void onEvent(int i, Bundle bundle) {
        }

        @Override
        public void onPartialResults(Bundle bundle) {
            Log.w("msg", "onPartialResults==");
        }

        /**
         * Readiness restores the budget of negative readings and marks the session as started, so
         * a later error ends it instead of restarting it.
         */
        @Override
        public void onReadyForSpeech(Bundle bundle) {
            remainingRetries = speechRetryLimit;
            hasSpoken = true;
            Log.w("msg", "Let's Speak");
            speakHintText.setText("Let's Speak");
        }

        /**
         * Results come from the "results_recognition" list. A single entry is stored as
         * voiceLanguageHolder's transliteration code. With two or more entries (the request asks
         * for up to five), the first is typed with a trailing space while the speak panel is
         * visible, and is shown in a toast in either case. The recognizer is then destroyed.
         */
        @Override
        public void onResults(Bundle bundle) {
            isListening = false;
            volumeLevelDrawable.setLevel(0);
            hasSpoken = false;
            speechButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
            if (stringArrayList != null) {
                if (stringArrayList.size() == 1) {
                    volumeLevelDrawable.setLevel(0);
                    voiceLanguageHolder.transliterationCode = stringArrayList.get(0);
                } else {
                    volumeLevelDrawable.setLevel(0);
                    if (speakLayout.getVisibility() == View.VISIBLE) {
                        getCurrentInputConnection().commitText(stringArrayList.get(0).toString(), 1);
                        getCurrentInputConnection().commitText(" ", 1);
                    }
                    Toast toast = Toast.makeText(SoftKeyboard.this.getApplicationContext(), stringArrayList.get(0).toString(), 3000);
                    toast.setGravity(81, 0, 0);
                    toast.show();
                }
            }
            volumeLevelDrawable.setLevel(0);
            hindiSpeechRecognizer.destroy();
        }

        /**
         * RMS values below zero count down remainingRetries. When it reaches 0, a client error
         * (ERROR_CLIENT) is raised.
         */
        @Override
        public void onRmsChanged(float rmsdB) {
            // Any sound-level report counts as the session having started, so a later error ends
            // the session instead of restarting it.
            hasSpoken = true;
            if (rmsdB < 0.0f) {
                remainingRetries--;
                if (remainingRetries <= 0) {
                    onError(SpeechRecognizer.ERROR_CLIENT);
                }
            }
            // A negative reading is drawn as 3 dB so the meter keeps moving during quiet input.
            if (rmsdB < 0.0f) {
                rmsdB = 3.0f;
            }
            if (rmsdB > 0.0f) {
                // Scales dB to drawable units: 4.5 dB gives 4500. Only readings up to 10 dB, which
                // gives 10000 (the drawable's maximum), are used, and a repeat of the previous
                // level is ignored.
                int level = (int) ((rmsdB * 10000.0f) / 10.0f);
                if (rmsLevel != level && level <= 10000) {
                    if (level > 10000) {
                        level = rmsLevel;
                    }
                    rmsLevel = level;
                    // A reading above the last target drops pending downward steps and animates
                    // up. Otherwise pending upward steps are dropped and the meter animates down.
                    // Either way maxRmsLevel takes the new reading.
                    if (rmsLevel > maxRmsLevel) {
                        volumeDownHandler.removeCallbacks(volumeDownTask);
                        maxRmsLevel = rmsLevel;
                        volumeUpHandler.post(volumeUpTask);
                        return;
                    }
                    volumeUpHandler.removeCallbacks(volumeUpTask);
                    maxRmsLevel = rmsLevel;
                    volumeDownHandler.post(volumeDownTask);
                }
            }
        }
    }

    // Reads rmsLevel when it runs rather than when it is posted, so each step aims at the newest
    // reading.
    private class VolumeUpRunnable implements Runnable {
        @Override
        public final void run() {
            increaseVolumeLevel(SoftKeyboard.this.rmsLevel);
        }
    }

    // Same as VolumeUpRunnable, but for the downward animation; it also reads the newest rmsLevel
    // at run time.
    private class VolumeDownRunnable implements Runnable {
        @Override
        public final void run() {
            decreaseVolumeLevel(SoftKeyboard.this.rmsLevel);
        }
    }

    // A tapped GIF category tab runs the search again with the tab's label as the query.
    @Override
    public void onCategorySelected(CategoryItem categoryItem) {
        setupGifSearch(categoryItem.label);
    }

    // Points the GIF grid at a new query. The presenter and adapter are created only for a
    // non-empty trimmed query, so the first call needs one; onCreateInputView passes "Trending". A
    // layout manager, decoration and paging scroll listener are attached, and the first page is
    // requested with append false.
    private void setupGifSearch(String query) {
        this.gifSearchQuery = query.trim();
        if (!TextUtils.isEmpty(this.gifSearchQuery)) {
            Log.w("msg", "MainActivity.mQuery  not empty" + this.gifSearchQuery);
            this.gifSearchPresenter = new GifSearchPresenter(this);
            this.gifAdapter = new GifSearchAdapter<>(this);
            Log.w("msg", "MGifSearchAdapter");
        }
        this.gifAdapter.setQuery(this.gifSearchQuery);
        this.gifLayoutManager = new TenorStaggeredGridLayoutManager();
        this.gifIconList.addItemDecoration(new GifSearchItemDecoration(AbstractUIUtils.dpToPx(this, 0.0f)));
        this.gifIconList.setAdapter(this.gifAdapter);
        this.gifIconList.setLayoutManager(this.gifLayoutManager);
        this.gifIconList.setHasFixedSize(true);
        // On a downward scroll, the next page is requested once the item count is within three
        // rows of the last visible item. With 2 spans the margin is 6, so 40 items with last
        // visible position 34 trigger a load, because 40 <= 34 + 6.
        this.gifIconList.addOnScrollListener(new WeakRefOnScrollListener<SoftKeyboard>(this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    int lastVisiblePosition = AbstractLayoutManagerUtils.findLastVisibleItemPosition(SoftKeyboard.this.gifLayoutManager);
                    int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager()) * 3;
                    // load the next page when close to the end of the list
                    if (!SoftKeyboard.this.gifLoadingInProgress && itemCount <= lastVisiblePosition + spanCount) {
                        SoftKeyboard.this.gifLoadingInProgress = true;
                        SoftKeyboard.this.performGifSearch(SoftKeyboard.this.gifSearchQuery, true);
                    }
                }
            }
        });
        performGifSearch(this.gifSearchQuery, false);
    }

    // Wraps each GIF result in a GifItem tagged with its index within this page; a list that
    // AbstractListUtils.isEmpty reports as empty gives an empty result.
    private static List<AbstractRVItem> toRecyclerItems(List<Result> list) {
        Log.w("msg", "castToRVItems 1 ");
        List<AbstractRVItem> arrayList = new ArrayList<>();
        Log.w("msg", "list.size() " + String.valueOf(arrayList));
        if (AbstractListUtils.isEmpty(list)) {
            return arrayList;
        }
        for (int i = 0; i < list.size(); i++) {
            Log.w("msg", "results.size() " + list.size());
            arrayList.add(new GifItem(list.get(i)).setRelativePosition(i));
        }
        return arrayList;
    }

    // Stores the response's next-page cursor for the following performGifSearch call, adds or
    // replaces the items, and clears gifLoadingInProgress so scrolling can request another page.
    @Override
    public void onGifsLoaded(GifsResponse gifsResponse, boolean append) {
        Log.w("msg", "GifsResponse " + String.valueOf(gifsResponse));
        Log.w("msg", "isAppend " + String.valueOf(append));
        this.nextGifPageId = gifsResponse.getNext();
        Log.w("msg", "mNextPageId " + this.nextGifPageId);
        // append tells the adapter to append (true) or replace (false).
        this.gifAdapter.insert(toRecyclerItems(gifsResponse.getResults()), append);
        this.gifLoadingInProgress = false;
    }

    // Only a fresh search (append false) puts the adapter into its empty-list state; a finished
    // extra page leaves the grid as it is.
    @Override
    public void onSearchFinished(boolean append) {
        if (!append) {
            this.gifAdapter.notifyListEmpty();
        }
    }

    // Meets the GIF view contract with the service's base context.
    @Override
    public Context getContext() {
        return getBaseContext();
    }

    // This and the other RecognitionListener callbacks of the service itself serve the voice-panel
    // microphone recognizer; this one updates the panel's status line.
    @Override
    public void onBeginningOfSpeech() {
        Log.w("msg", "onBeginningOfSpeech");
        this.listeningStatusText.setText("Listening...");
    }

    @Override
    public void onBufferReceived(byte[] bArr) {
        Log.w("msg", "onBufferReceived: " + bArr);
    }

    // The theme is set before super.onCreate so that views inflated later use it. Separators, the
    // settings wrapper, the stored open count and the sticker tree are loaded once for each
    // service instance.
    @Override
    public void onCreate() {
        super.setTheme(R.style.Bak);
        super.onCreate();
        this.context = this;
        this.wordSeparators = getResources().getString(R.string.word_separators);
        this.appPrefs = new KeyboardSettings(getApplicationContext());
        this.openCount = this.appPrefs.prefs.getInt("open_count", 0);
        loadStickerCategories();
    }

    /**
     * Reads assets/stickers.json: a list of categories, each a list of subcategories with a name
     * and the server paths of its stickers.
     */
    private void loadStickerCategories() {
        // A Scanner with delimiter \A returns the whole stream as one token, so the file is parsed
        // as a single JSON array. A read or parse error is printed, and any categories added
        // before it are kept.
        try (Scanner scanner = new Scanner(getAssets().open("stickers.json"), "UTF-8")) {
            JSONArray categories = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < categories.length(); i++) {
                WordGroupList category = new WordGroupList();
                category.subCategories = new ArrayList<>();
                JSONArray groups = categories.getJSONArray(i);
                for (int j = 0; j < groups.length(); j++) {
                    WordGroup group = new WordGroup();
                    group.name = groups.getJSONObject(j).getString("name");
                    group.items = new ArrayList<>();
                    JSONArray files = groups.getJSONObject(j).getJSONArray("items");
                    for (int k = 0; k < files.length(); k++) {
                        Suggestion sticker = new Suggestion();
                        // Each sticker carries its subcategory name as key and its path as value.
                        sticker.key = group.name;
                        sticker.value = files.getString(k);
                        group.items.add(sticker);
                    }
                    category.subCategories.add(group);
                }
                this.stickerCategories.add(category);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** Gives the sticker grid a new adapter over the subcategory's stickers; a tapped one is shared as a tapped GIF is. */
    private void setStickerGroup(final WordGroup group) {
        // Creates a new adapter on every call. Callers must then set it on subCategoryIconList, as
        // the sticker tab and StickerSelectionListener do. A tap builds its address from
        // Prefs.getUrl() and the tapped item.
        this.stickerIconAdapter = new StickerAdapter();
        this.stickerIconAdapter.context = this;
        this.stickerIconAdapter.stickers = group.items;
        this.stickerIconAdapter.selectedKey = group.name;
        this.stickerIconAdapter.listener = new StickerAdapter.OnStickerClickListener() {
            @Override
            public void onStickerClick(int position) {
                new GifViewHolder.ShareTask(SoftKeyboard.this).execute(Prefs.getUrl() + group.items.get(position));
            }
        };
    }

    // No separate candidates view is created; suggestions are drawn in a strip inside the input
    // view.
    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    // Builds the whole input view anew each time the system asks for it. It inflates the layout,
    // recreates the voice-panel recognizer, binds the view fields, wires the listeners, builds the
    // emoji panel and GIF grid, and starts on the second-language layout. The view fields read by
    // onKey and onStartInputView are assigned here, so those methods rely on this having run.
    @Override
    @SuppressLint({"WrongConstant"})
    public View onCreateInputView() {
        // Empties the previous root before a freshly inflated one takes its place in the field.
        if (this.inputView != null) {
            this.inputView.removeAllViews();
        }

        this.inputView = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
        this.themePrefs = getApplicationContext().getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        this.themePrefsEditor = this.themePrefs.edit();
        savedLanguageKey = this.themePrefs.getString("lang_Key", "");
        // The old recognizer is destroyed before a new one is created, so one voice-panel
        // recognizer exists per view.
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        this.speechRecognizer.setRecognitionListener(this);
        // Request for the voice-panel microphone: a free-form model in dictation mode with partial
        // results, using the first_language_id language with an "-IN" region, and 5000 ms for the
        // silence and minimum input lengths.
        this.recognitionIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        this.recognitionIntent.putExtra("android.speech.extra.LANGUAGE", this.context.getResources().getString(R.string.first_language_id) + "-IN");
        this.recognitionIntent.putExtra("calling_package", getPackageName());
        this.recognitionIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        this.recognitionIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
        this.recognitionIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
        this.recognitionIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
        this.recognitionIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        this.recognitionIntent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[0]);
        this.recognitionIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
        this.recognitionIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
        this.bannerLayout = (LinearLayout) this.inputView.findViewById(R.id.banner);
        this.transliterationToggleIcon = (ImageView) this.inputView.findViewById(R.id.btn_transliteration);
        this.closeImageView = (ImageView) this.inputView.findViewById(R.id.imageCloseView);
        this.voiceInputErrorIcon = (ImageView) this.inputView.findViewById(R.id.voice_input_error);
        this.keyboardLayoutContainer = (LinearLayout) this.inputView.findViewById(R.id.keyboard_layout);
        this.topView = (RelativeLayout) this.inputView.findViewById(R.id.rl_TopView);
        this.topBannerLayout = (RelativeLayout) this.inputView.findViewById(R.id.voice_input_goto_emoji);
        this.enterLayout = (RelativeLayout) this.inputView.findViewById(R.id.voice_input_enter);
        this.spacebarLayout = (RelativeLayout) this.inputView.findViewById(R.id.voice_input_spacebar);
        this.backspaceLayout = (RelativeLayout) this.inputView.findViewById(R.id.backspace);
        this.parentLayout = (LinearLayout) this.inputView.findViewById(R.id.parent_layout);
        this.suggestionsContainer = (LinearLayout) this.inputView.findViewById(R.id.ll_suggessions);
        this.suggestionsScroll = (LinearLayout) this.inputView.findViewById(R.id.sv_suggessions);
        this.outputTextView = (FontTextView) this.inputView.findViewById(R.id.tv_text);
        this.questionMarkView = (TextView) this.inputView.findViewById(R.id.voice_input_question_mark);
        this.listeningStatusText = (TextView) this.inputView.findViewById(R.id.txtSpeakBottom);
        this.gotoKeyboardText = (TextView) this.inputView.findViewById(R.id.goto_keyboard);
        this.commaView = (TextView) this.inputView.findViewById(R.id.voice_input_comma);
        this.dotView = (TextView) this.inputView.findViewById(R.id.voice_input_dot);
        this.loadingIndicator = (AVLoadingIndicatorView) this.inputView.findViewById(R.id.spin_kit);
        this.transliterationLayout = (LinearLayout) this.inputView.findViewById(R.id.ll_transliteration);
        this.settingsIcon = (ImageView) this.inputView.findViewById(R.id.btn_settings);
        this.emojiKeyboardLayout = (RelativeLayout) this.inputView.findViewById(R.id.emoji_keyboard_layout);
        this.settingKeyboardLayout = (RelativeLayout) this.inputView.findViewById(R.id.setting_keyboard_layout);
        this.gifContainerLayout = (RelativeLayout) this.inputView.findViewById(R.id.rl_giff);
        this.gifCategoryList = (RecyclerView) this.inputView.findViewById(R.id.rv_gif_name);
        this.relativeRootLayout = (RelativeLayout) this.inputView.findViewById(R.id.rel1);
        this.volumeIcon = (ImageView) this.inputView.findViewById(R.id.imgvoid);
        this.languageNameText = (TextView) this.inputView.findViewById(R.id.lang12);
        this.dialogEraseLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.dialog_erase_lay);
        this.dialogEraseIcon = (ImageView) this.inputView.findViewById(R.id.dialog_erase);
        this.speechButton = (ImageButton) this.inputView.findViewById(R.id.btnspeech);
        this.speakHintText = (TextView) this.inputView.findViewById(R.id.speaktext);
        this.progressBar = (ProgressBar) this.inputView.findViewById(R.id.progressBarTalk);
        this.emojiGlassesLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_glase_lay);
        this.emojiSmileLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_smile_lay);
        this.emojiEyeLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_eye_lay);
        this.emojiTongueLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_tung_lay);
        this.emojiLaughLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_laugh_lay);
        this.emojiShockLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_shock_lay);
        this.emojiKissLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.emoji_kiss_lay);
        this.textStringLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_string_lay);
        this.textDotLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_dot_lay);
        this.textCommaLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_comma_lay);
        this.textQuotesLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_qotes_lay);
        this.textQuestionLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_quetion_lay);
        this.textDashLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_desh_lay);
        this.textExclamationLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.text_Exclamation_lay);
        this.emojiGlasses = (LinearLayout) this.inputView.findViewById(R.id.emoji_glase);
        this.emojiSmile = (LinearLayout) this.inputView.findViewById(R.id.emoji_smile);
        this.emojiEye = (LinearLayout) this.inputView.findViewById(R.id.emoji_eye);
        this.emojiTongue = (LinearLayout) this.inputView.findViewById(R.id.emoji_tung);
        this.emojiLaugh = (LinearLayout) this.inputView.findViewById(R.id.emoji_laugh);
        this.emojiShock = (LinearLayout) this.inputView.findViewById(R.id.emoji_shock);
        this.emojiKiss = (LinearLayout) this.inputView.findViewById(R.id.emoji_kiss);
        this.textString = (LinearLayout) this.inputView.findViewById(R.id.text_string);
        this.textDot = (LinearLayout) this.inputView.findViewById(R.id.text_dot);
        this.textComma = (LinearLayout) this.inputView.findViewById(R.id.text_comma);
        this.textQuotes = (LinearLayout) this.inputView.findViewById(R.id.text_qotes);
        this.textQuestion = (LinearLayout) this.inputView.findViewById(R.id.text_quetion);
        this.textDash = (LinearLayout) this.inputView.findViewById(R.id.text_desh);
        this.textExclamation = (LinearLayout) this.inputView.findViewById(R.id.text_Exclamation);
        this.gifIconList = (RecyclerView) this.inputView.findViewById(R.id.rv_gif_icon);
        this.themeIcon = (ImageView) this.inputView.findViewById(R.id.btn_theme);
        // Hidden directory named after the app on external storage; only its path and File object
        // are prepared here.
        this.appDirectoryPath = Environment.getExternalStorageDirectory() + File.separator + "." + this.context.getResources().getString(R.string.app_name) + "/";
        this.switchLanguageButton = (Button) this.inputView.findViewById(R.id.btn_switch_language);
        this.appDirectory = new File(this.appDirectoryPath);
        this.speakLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_speak);
        this.topLayout = (RelativeLayout) this.inputView.findViewById(R.id.top_lay);
        this.voiceBackwordLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.lay_voice_backword);
        this.voiceBackwordIcon = (ImageView) this.inputView.findViewById(R.id.voice_backword);
        this.closeDialogIcon = (ImageView) this.inputView.findViewById(R.id.btn_closedialog);
        this.closeDialogLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.lay_btn_closedialog);
        this.voiceSelectionLayout = (MaterialRippleLayout) this.inputView.findViewById(R.id.voiceselecton_rel_lay);
        this.subCategoryNameList = (RecyclerView) this.inputView.findViewById(R.id.rv_subCate_name);
        this.subCategoryIconList = (RecyclerView) this.inputView.findViewById(R.id.rv_subCate_icon);
        this.speakIcon = (ImageView) this.inputView.findViewById(R.id.btn_Speak);
        this.microphoneIcon = (ImageView) this.inputView.findViewById(R.id.voice_input_microphone);
        this.latinKeyboardView = (LatinKeyboardView) this.inputView.findViewById(R.id.keyboard);
        this.keyboardContainer = (RelativeLayout) this.inputView.findViewById(R.id.relKeyboard);
        this.noInternetLayout = (LinearLayout) this.inputView.findViewById(R.id.NoInternetlayout);
        this.emojiTabCategoryLayout = (LinearLayout) this.inputView.findViewById(R.id.emojis_tab_cate);
        this.keyboardLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboard_layout);
        this.voiceLayout = (LinearLayout) this.inputView.findViewById(R.id.voice_rel);
        this.openKeyboardText = (TextView) this.inputView.findViewById(R.id.txtOpenKeyboard);
        this.emojiIcon = (ImageView) this.inputView.findViewById(R.id.imageEmojis);
        this.stickerIcon = (ImageView) this.inputView.findViewById(R.id.imgSticker);
        this.gifIcon = (ImageView) this.inputView.findViewById(R.id.imgGIF);
        this.emojisLayout = (RelativeLayout) this.inputView.findViewById(R.id.rl_emojis);
        this.stickerLayout = (RelativeLayout) this.inputView.findViewById(R.id.rl_sticker);
        this.gifLayout = (RelativeLayout) this.inputView.findViewById(R.id.rl_gif);
        this.voiceSelectionContainer = (RelativeLayout) this.inputView.findViewById(R.id.voiceselecton_rel);
        // Both the language row and its ripple wrapper open the voice language list.
        this.voiceSelectionContainer.setOnClickListener(new VoiceLangClickListener());
        this.voiceSelectionLayout.setOnClickListener(new VoiceLangClickListener());
        // An emoji popup still open from an earlier view is closed before a new panel replaces it.
        if (this.emojiPopup != null && this.emojiPopup.popupWindow.isShowing()) {
            this.emojiPopup.dismiss();
        }
        // Registers the emoji provider. Failures, including running out of memory, are swallowed
        // so the keyboard still opens.
        try {
            EmojiManager.install(new GoogleEmojiProvider());
        } catch (Exception e) {
            Log.w("msg", "e-----" + e.getMessage());
        } catch (OutOfMemoryError e2) {
        }

        // Each quick emoji and punctuation key has a listener on both the item and its ripple
        // wrapper, so a tap on either commits the same text.
        this.emojiGlasses.setOnClickListener(new SunglassesEmojiListener());
        this.emojiGlassesLayout.setOnClickListener(new SunglassesEmojiListener());

        this.emojiSmile.setOnClickListener(new HeartEyesEmojiListener());
        this.emojiSmileLayout.setOnClickListener(new HeartEyesEmojiListener());

        this.emojiEye.setOnClickListener(new WinkTongueEmojiListener());
        this.emojiEyeLayout.setOnClickListener(new WinkTongueEmojiListener());

        this.emojiTongue.setOnClickListener(new PensiveEmojiListener());
        this.emojiTongueLayout.setOnClickListener(new PensiveEmojiListener());

        this.emojiLaugh.setOnClickListener(new SquintTongueEmojiListener());
        this.emojiLaughLayout.setOnClickListener(new SquintTongueEmojiListener());

        this.emojiShock.setOnClickListener(new OpenMouthEmojiListener());
        this.emojiShockLayout.setOnClickListener(new OpenMouthEmojiListener());

        this.emojiKiss.setOnClickListener(new PoutingEmojiListener());
        this.emojiKissLayout.setOnClickListener(new PoutingEmojiListener());

        this.textString.setOnClickListener(new AtClickListener());
        this.textStringLayout.setOnClickListener(new AtClickListener());

        this.textDot.setOnClickListener(new DotClickListener());
        this.textDotLayout.setOnClickListener(new DotClickListener());

        this.textComma.setOnClickListener(new CommaClickListener());
        this.textCommaLayout.setOnClickListener(new CommaClickListener());

        this.textQuotes.setOnClickListener(new DoubleQuotesClickListener());
        this.textQuotesLayout.setOnClickListener(new DoubleQuotesClickListener());

        this.textQuestion.setOnClickListener(new QuestionClickListener());
        this.textQuestionLayout.setOnClickListener(new QuestionClickListener());

        this.textDash.setOnClickListener(new DashClickListener());
        this.textDashLayout.setOnClickListener(new DashClickListener());

        this.textExclamation.setOnClickListener(new ExclamationClickListener());
        this.textExclamationLayout.setOnClickListener(new ExclamationClickListener());

        // Four controls, icons and ripple wrappers alike, close the voice panel and return to the
        // key layout.
        this.voiceBackwordIcon.setOnClickListener(new CloseVoicePanelListener());
        this.voiceBackwordLayout.setOnClickListener(new CloseVoicePanelListener());
        this.closeDialogLayout.setOnClickListener(new CloseVoicePanelListener());
        this.closeDialogIcon.setOnClickListener(new CloseVoicePanelListener());

        // The voice language key is restored from the store before the language holders are built
        // from it.
        this.prefsStore = new PrefsStore(this);
        this.voiceLanguageKey = this.prefsStore.lastValue;
        this.voiceLanguageHolder = new LanguageConfig(this, this.voiceLanguageKey);
        this.languageListHolder = new LanguageResources(this);

        // The builder only collects listeners and styling. Its fields are copied by hand into the
        // EmojiPanel below: backspace goes through deleteBeforeCursor, and a tapped emoji commits
        // its Unicode text.
        EmojiPanel.Builder popupBuilder = new EmojiPanel.Builder(this.emojisLayout);
        popupBuilder.onBackspaceClickListener = new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(View view) {
                SoftKeyboard.this.deleteBeforeCursor();
            }
        };
        popupBuilder.onEmojiClickListener = new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiImageView emojiImageView, Emoji emojiItem) {
                getCurrentInputConnection().commitText(emojiItem.getUnicode(), 1);
            }
        };
        RelativeLayout popupRoot = this.emojisLayout;
        int height = this.keyboardLayout.getHeight();
        EmojiPanel emojiPanel = new EmojiPanel(this, popupRoot, height, popupBuilder.recentEmoji, popupBuilder.variantEmoji,
                popupBuilder.backgroundColor, popupBuilder.iconColor, popupBuilder.dividerColor, popupBuilder.pageTransformer,
                popupBuilder.keyboardAnimationStyle);
        emojiPanel.onShownListener = popupBuilder.onShownListener;
        emojiPanel.onEmojiClickListener = popupBuilder.onEmojiClickListener;
        emojiPanel.onDismissListener = popupBuilder.onDismissListener;
        emojiPanel.onKeyboardOpenListener = popupBuilder.onKeyboardOpenListener;
        emojiPanel.onKeyboardCloseListener = popupBuilder.onKeyboardCloseListener;
        emojiPanel.onBackspaceClickListener = popupBuilder.onBackspaceClickListener;
        this.emojiPopup = emojiPanel;
        // Creates the speech-button recognizer up front when a recognition service exists, and
        // otherwise offers the install dialog; any exception leaves hindiSpeechRecognizer as it
        // was.
        try {
            this.isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
            if (this.isRecognitionAvailable) {
                if (this.hindiSpeechRecognizer != null) {
                    this.hindiSpeechRecognizer.destroy();
                }
                this.hindiSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            } else {
                createVoiceInstallDialog().show();
            }
        } catch (Exception e3) {
        }
        // The volume meter starts empty.
        this.volumeLevelDrawable = (ClipDrawable) this.volumeIcon.getDrawable();
        this.volumeLevelDrawable.setLevel(0);
        // A custom theme colours the top bar at once; onStartInputView applies the full theme
        // again on every start.
        if (this.appPrefs.getSelectThemeType().equals("custom_theme")) {
            this.topView.setBackgroundColor(this.appPrefs.getTopBackground());
        }
        // Reminder loop: the task posts itself again every hour while the current time is not past
        // the stored "millis" value, or while the keyguard is in restricted input mode, and
        // otherwise stops. Any pending copy is removed first, so rebuilding the view does not
        // start a second loop.
        try {
            this.reminderDelayMillis = 3600000;
            this.mainHandler.removeCallbacks(this.reminderTask);
            this.reminderTask = new Runnable() {
                @Override
                public void run() {
                    if (Calendar.getInstance().getTimeInMillis() <= Prefs.getPrefs().getLong("millis", 1L)) {
                        mainHandler.postDelayed(reminderTask, reminderDelayMillis);
                        return;
                    }
                    if (((KeyguardManager) SoftKeyboard.this.context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                        mainHandler.postDelayed(reminderTask, reminderDelayMillis);
                    }
                }
            };
            this.mainHandler.postDelayed(this.reminderTask, this.reminderDelayMillis);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Emoji is the default tab: its icon is selected and its container shown, while stickers
        // and GIFs are hidden.
        this.gifIcon.setImageResource(R.drawable.gif);
        this.emojiIcon.setImageResource(R.drawable.select_emoji);
        this.stickerIcon.setImageResource(R.drawable.sticker);
        this.stickerLayout.setVisibility(View.GONE);
        this.emojisLayout.setVisibility(View.VISIBLE);
        this.gifLayout.setVisibility(View.GONE);
        // The settings activity is started from a service, which has no activity task of its own,
        // so FLAG_ACTIVITY_NEW_TASK is added.
        this.settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                Intent intent = new Intent(SoftKeyboard.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SoftKeyboard.this.startActivity(intent);
            }
        });
        // Both erase controls use BackspaceClickListener wrapped in a RepeatClickListener touch
        // handler.
        this.dialogEraseLayout.setOnTouchListener(new RepeatClickListener(new BackspaceClickListener()));
        this.dialogEraseIcon.setOnTouchListener(new RepeatClickListener(new BackspaceClickListener()));
        // Each tap of the speech button toggles a speech-button session through startVoiceInput.
        this.speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyboard.this.startVoiceInput();
            }
        });
        this.themeIcon.setOnClickListener(new ThemeListClickListener(this));
        this.speakLayout.setVisibility(View.GONE);
        // Acts only in text-class editors. From the English or email layout it switches to the
        // second language. From any other layout it switches to English, or to the email layout
        // for email, URI and web-email fields. The choice is saved through Prefs.setLangSelect so
        // that onStartInput and onFinishInput reopen it. Transliteration suggestions stay on only
        // for the plain English layout with transliteration enabled.
        this.switchLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiKeyboardLayout.setVisibility(View.GONE);
                keyboardContainer.setVisibility(View.VISIBLE);
                settingKeyboardLayout.setVisibility(View.GONE);
                latinKeyboardView.setVisibility(View.VISIBLE);
                if ((getCurrentInputEditorInfo().inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
                    if (latinKeyboardView.getKeyboard() == englishKeyboard || latinKeyboardView.getKeyboard() == emailKeyboard) {
                        Prefs.setLangSelect("Hindi");
                        outputTextView.setVisibility(View.GONE);
                        transliterationToggleIcon.setVisibility(View.GONE);
                        transliterationLayout.setVisibility(View.GONE);
                        themeIcon.setVisibility(View.GONE);
                        currentKeyboard = otherKeyboard;
                    } else {
                        Prefs.setLangSelect("English");
                        outputTextView.setVisibility(View.VISIBLE);
                        transliterationToggleIcon.setVisibility(View.VISIBLE);
                        transliterationLayout.setVisibility(View.VISIBLE);
                        suggestionsScroll.setVisibility(View.GONE);
                        themeIcon.setVisibility(View.VISIBLE);
                        int variation = getCurrentInputEditorInfo().inputType & InputType.TYPE_MASK_VARIATION;
                        if (variation == 0 || !(variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_URI || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
                            currentKeyboard = englishKeyboard;
                        } else {
                            currentKeyboard = emailKeyboard;
                        }
                    }
                    switchKeyboard(currentKeyboard);
                    updateShiftState(getCurrentInputEditorInfo());
                    if (latinKeyboardView.getKeyboard() != englishKeyboard || !appPrefs.isTransliterationEnabled()) {
                        hindiSuggestionMode = false;
                    } else {
                        hindiSuggestionMode = true;
                    }
                }
            }
        });
        // Starts the voice-panel recognizer and disables the icon until onEndOfSpeech or onError
        // enables it again, so a second tap cannot start an overlapping session.
        this.microphoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingIndicator.setVisibility(View.VISIBLE);
                listeningStatusText.setText(getString(R.string.please_wait));
                speechRecognizer.startListening(recognitionIntent);
                microphoneIcon.setEnabled(false);
            }
        });
        // Returns from the emoji or voice panels to the key layout, closing the emoji popup if it
        // is showing.
        this.openKeyboardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyboard.this.topView.setVisibility(View.VISIBLE);
                SoftKeyboard.this.outputTextView.setVisibility(View.VISIBLE);
                SoftKeyboard.this.transliterationToggleIcon.setVisibility(View.VISIBLE);
                SoftKeyboard.this.transliterationToggleIcon.setVisibility(View.VISIBLE);
                SoftKeyboard.this.emojiKeyboardLayout.setVisibility(View.GONE);
                SoftKeyboard.this.speakLayout.setVisibility(View.GONE);
                SoftKeyboard.this.emojisLayout.setVisibility(View.GONE);
                if (SoftKeyboard.this.emojiPopup.popupWindow.isShowing()) {
                    SoftKeyboard.this.emojiPopup.dismiss();
                }
                SoftKeyboard.this.latinKeyboardView.setVisibility(View.VISIBLE);
                SoftKeyboard.this.isVoiceMode = false;
                SoftKeyboard.this.isEmojiOpen = false;
            }
        });
        // Shows the sticker tab: a two-column vertical grid for stickers under a horizontal strip
        // of subcategory names. The names come from category 1, and the first subcategory's
        // stickers fill the grid, each step only when that data is present.
        this.stickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyboard.this.emojiKeyboardLayout.setVisibility(View.VISIBLE);
                Log.w("msg", "onclick----------------");
                SoftKeyboard.this.stickerIcon.setImageResource(R.drawable.select_sticker);
                SoftKeyboard.this.emojiIcon.setImageResource(R.drawable.emoji);
                SoftKeyboard.this.gifIcon.setImageResource(R.drawable.gif);
                SoftKeyboard.this.gifCategoryIndex = 0;
                SoftKeyboard.this.stickerLayout.setVisibility(View.VISIBLE);
                SoftKeyboard.this.gifContainerLayout.setVisibility(View.GONE);
                SoftKeyboard.this.emojisLayout.setVisibility(View.GONE);
                SoftKeyboard.currentTab = "sticker";
                GridLayoutManager gridLayoutManager = new GridLayoutManager(SoftKeyboard.this, 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                SoftKeyboard.this.subCategoryIconList.setLayoutManager(gridLayoutManager);
                Log.w("msg", "mo21922a----------------");
                SoftKeyboard.this.subCategoryNameList.setLayoutManager(new LinearLayoutManager(SoftKeyboard.this, LinearLayoutManager.HORIZONTAL, false));
                Log.w("msg", "f27975N 1----------------" + SoftKeyboard.this.stickerCategories.size());
                // The stickers are category 1, so they are read only when at least two categories
                // are loaded.
                if (SoftKeyboard.this.stickerCategories.size() > 1) {
                    Log.w("msg", "mo21922a 1----------------" + SoftKeyboard.this.stickerCategories.get(1).subCategories.size());
                    if (SoftKeyboard.this.stickerCategories.get(1).subCategories.size() > 0) {
                        Log.w("msg", "mo21922a 1----------------");
                        SoftKeyboard.this.stickerGroupAdapter = new SubCategoryAdapter(SoftKeyboard.this, SoftKeyboard.this.stickerCategories.get(1).subCategories, SoftKeyboard.this.new StickerSelectionListener());
                        SoftKeyboard.this.subCategoryNameList.setAdapter(SoftKeyboard.this.stickerGroupAdapter);
                    }
                    // Only the first subcategory opens by default; later taps go through
                    // StickerSelectionListener.
                    if (SoftKeyboard.this.stickerCategories.get(1).subCategories.get(0).items.size() > 0) {
                        Log.w("msg", "mo21922a 2---------------");
                        SoftKeyboard.this.selectedStickerGroup = SoftKeyboard.this.stickerCategories.get(1).subCategories.get(0).name;
                        SoftKeyboard.this.setStickerGroup(SoftKeyboard.this.stickerCategories.get(1).subCategories.get(0));
                        SoftKeyboard.this.subCategoryIconList.setAdapter(SoftKeyboard.this.stickerIconAdapter);
                    }
                }
            }
        });
        // Shows the emoji container, hides the GIF and sticker views, marks the emoji icon as
        // selected and hides the top bar while emoji are shown.
        this.emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyboard.this.emojisLayout.setVisibility(View.VISIBLE);
                SoftKeyboard.this.gifContainerLayout.setVisibility(View.GONE);
                if (!SoftKeyboard.this.emojiPopup.popupWindow.isShowing()) {
                    SoftKeyboard.this.emojiPopup.toggle();
                }
                if (SoftKeyboard.this.topView.getVisibility() == View.VISIBLE) {
                    SoftKeyboard.this.topView.setVisibility(View.GONE);
                }
                SoftKeyboard.this.emojiPopup.toggle();
                SoftKeyboard.this.gifContainerLayout.setVisibility(View.GONE);
                SoftKeyboard.this.gifCategoryList.setVisibility(View.GONE);
                SoftKeyboard.this.gifIconList.setVisibility(View.GONE);
                SoftKeyboard.this.stickerLayout.setVisibility(View.GONE);
                SoftKeyboard.this.gifIcon.setImageResource(R.drawable.gif);
                SoftKeyboard.this.emojiIcon.setImageResource(R.drawable.select_emoji);
                SoftKeyboard.this.stickerIcon.setImageResource(R.drawable.sticker);
                SoftKeyboard.this.stickerLayout.setVisibility(View.GONE);
            }
        });
        // GIF views start hidden, but the trending search and the category tabs are built now, so
        // the tab opens with content.
        this.gifContainerLayout.setVisibility(View.GONE);
        this.gifCategoryList.setVisibility(View.GONE);
        this.gifIconList.setVisibility(View.GONE);
        setupGifSearch("Trending");
        setupGifCategories();
        // Shows the GIF tab with its category strip and grid, closes the emoji popup, hides the
        // top bar and marks the GIF icon as selected.
        this.gifIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyboard.this.stickerLayout.setVisibility(View.GONE);
                if (SoftKeyboard.this.emojiPopup.popupWindow.isShowing()) {
                    SoftKeyboard.this.emojiPopup.dismiss();
                }
                if (SoftKeyboard.this.topView.getVisibility() == View.VISIBLE) {
                    SoftKeyboard.this.topView.setVisibility(View.GONE);
                }
                SoftKeyboard.this.gifIcon.setImageResource(R.drawable.select_gif);
                SoftKeyboard.this.emojiIcon.setImageResource(R.drawable.emoji);
                SoftKeyboard.this.stickerIcon.setImageResource(R.drawable.sticker);
                SoftKeyboard.this.gifContainerLayout.setVisibility(View.VISIBLE);
                SoftKeyboard.this.gifCategoryList.setVisibility(View.VISIBLE);
                SoftKeyboard.this.gifIconList.setVisibility(View.VISIBLE);
                SoftKeyboard.this.emojisLayout.setVisibility(View.GONE);
            }
        });
        // Leaves the voice panel: the voice-panel recognizer is destroyed and the key layout
        // restored. The transliteration bar stays hidden while the language button's text equals
        // "English".
        this.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (speechRecognizer != null) {
                        speechRecognizer.destroy();
                        Log.w("Log", "destroy");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SoftKeyboard.this.topView.setVisibility(View.VISIBLE);
                SoftKeyboard.this.outputTextView.setVisibility(View.VISIBLE);
                SoftKeyboard.this.transliterationToggleIcon.setVisibility(View.VISIBLE);
                SoftKeyboard.this.emojiKeyboardLayout.setVisibility(View.GONE);
                SoftKeyboard.this.speakLayout.setVisibility(View.GONE);
                SoftKeyboard.this.latinKeyboardView.setVisibility(View.VISIBLE);
                if (SoftKeyboard.this.switchLanguageButton.getText().toString().equals("English")) {
                    SoftKeyboard.this.transliterationLayout.setVisibility(View.GONE);
                } else {
                    SoftKeyboard.this.transliterationLayout.setVisibility(View.VISIBLE);
                }
                SoftKeyboard.this.isVoiceMode = false;
            }
        });
        // Opens the speech-button panel, but only with a network connection. On Android 6.0 or
        // later without RECORD_AUDIO, the permission activity opens instead and nothing else
        // happens. Otherwise a session starts, the toolbar buttons return, the keys and
        // suggestions are hidden, and the speak panel is sized to the key area plus the top bar so
        // the input view keeps its height.
        this.speakIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KeyboardSettings.isNetworkConnected(SoftKeyboard.this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionHelper.checkSelfPermission(SoftKeyboard.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(SoftKeyboard.this, RecordAudio_Permission.class);
                        intent.setFlags(805830656);
                        SoftKeyboard.this.startActivity(intent);
                        return;
                    }
                    SoftKeyboard.this.startVoiceInput();
                    if (themeIcon.getVisibility() == View.GONE) {
                        themeIcon.setVisibility(View.VISIBLE);
                    }
                    if (settingsIcon.getVisibility() == View.GONE) {
                        settingsIcon.setVisibility(View.VISIBLE);
                    }
                    if (switchLanguageButton.getVisibility() == View.GONE) {
                        switchLanguageButton.setVisibility(View.VISIBLE);
                    }
                    outputTextView.setVisibility(View.VISIBLE);
                    transliterationToggleIcon.setVisibility(View.GONE);
                    emojiKeyboardLayout.setVisibility(View.GONE);
                    latinKeyboardView.setVisibility(View.GONE);
                    suggestionsScroll.setVisibility(View.GONE);
                    suggestionsContainer.setVisibility(View.GONE);
                    speakLayout.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.GONE);
                    transliterationToggleIcon.setVisibility(View.VISIBLE);
                    transliterationLayout.setVisibility(View.VISIBLE);
                    speakLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SoftKeyboard.this.keyboardLayout.getHeight() + SoftKeyboard.this.topView.getHeight()));
                    SoftKeyboard.this.isVoiceMode = true;
                    return;
                }
                Toast.makeText(SoftKeyboard.this, "Please Connect Your Network to use Voice Keyboard", Toast.LENGTH_SHORT).show();
            }
        });
        // The voice-panel keys delegate to listener classes that each receive the service.
        this.gotoKeyboardText.setOnClickListener(new PerformClickListener(this));
        this.enterLayout.setOnClickListener(new KeyTagClickListener(this));
        this.spacebarLayout.setOnClickListener(new KeyTagLogClickListener(this));
        this.backspaceLayout.setOnClickListener(new SymbolClickListener(this));
        this.questionMarkView.setOnClickListener(new NumberClickListener(this));
        this.commaView.setOnClickListener(new EmojiClickListener(this));
        this.dotView.setOnClickListener(new PunctuationClickListener(this));
        this.voiceInputErrorIcon.setOnClickListener(new VoiceInputClickListener(this));

        // The key view reports presses to this service. The view starts on the second-language
        // layout with the emoji and voice panels closed, using the layouts that
        // onInitializeInterface built.
        this.latinKeyboardView.setOnKeyboardActionListener(this);
        switchKeyboard(this.otherKeyboard);
        this.emojiKeyboardLayout.setVisibility(View.GONE);
        this.settingKeyboardLayout.setVisibility(View.GONE);
        this.keyboardContainer.setVisibility(View.VISIBLE);
        this.speakLayout.setVisibility(View.GONE);
        this.topView.setVisibility(View.VISIBLE);
        this.latinKeyboardView.setVisibility(View.VISIBLE);
        this.isEmojiOpen = false;
        this.isVoiceMode = false;
        return this.inputView;
    }

    // Fills the horizontal category strip from the gif_categories array, with separate selected
    // and normal text colours. Position 0 is marked selected, and both the previous and the new
    // positions are notified, so the previously highlighted tab redraws too.
    private void setupGifCategories() {
        String[] stringArray = getResources().getStringArray(R.array.gif_categories);
        this.categoryItems = new ArrayList<>();
        for (String categoryItem : stringArray) {
            this.categoryItems.add(new CategoryItem(categoryItem));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        MarginItemDecoration marginItemDecoration = new MarginItemDecoration(KeyboardSettings.getDimensionPx(this));
        this.gifCategoryList.setHasFixedSize(true);
        this.gifCategoryList.setLayoutManager(linearLayoutManager);
        this.gifCategoryList.addItemDecoration(marginItemDecoration);
        this.gifCategoryAdapter = new TabCategoryAdapter(this.categoryItems, getResources().getColor(R.color.category_textview_selected), getResources().getColor(R.color.category_textview));
        this.gifCategoryAdapter.categoryListener = this;
        this.gifCategoryList.setAdapter(this.gifCategoryAdapter);
        int previousPosition = this.gifCategoryAdapter.selectedPosition;
        this.gifCategoryAdapter.selectedPosition = 0;
        this.gifCategoryAdapter.notifyItemChanged(previousPosition);
        this.gifCategoryAdapter.notifyItemChanged(this.gifCategoryAdapter.selectedPosition);
    }

    // Offers to install the speech package named in the URI. The store listing opens through the
    // market: scheme, or through the web store address when no activity handles that scheme;
    // Cancel just closes the dialog.
    private AlertDialog createVoiceInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Install Google Voice For Voice Translate");
        builder.setPositiveButton("Install Now!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    SoftKeyboard.this.getApplicationContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.googlequicksearchbox")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    SoftKeyboard.this.getApplicationContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        return builder.create();
    }

    // close voice panel
    final class CloseVoicePanelListener implements View.OnClickListener {
        /**
         * Hides the speak panel and brings back the keys and top bar; the transliteration bar
         * stays hidden while the suggestion strip is visible.
         */
        private CloseVoicePanelListener() {
        }

        @Override
        public final void onClick(View v) {
            speakLayout.setVisibility(View.GONE);
            latinKeyboardView.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);
            if (suggestionsScroll.getVisibility() == View.VISIBLE) {
                transliterationLayout.setVisibility(View.GONE);
            }
        }
    }

    final class VoiceLangClickListener implements View.OnClickListener {
        /**
         * Stops and rebuilds the speech-button recognizer, resets the meter, then opens the voice
         * language list with the extra "fromKbd" set to true.
         */
        private VoiceLangClickListener() {
        }

        @Override
        public final void onClick(View v) {
            volumeLevelDrawable.setLevel(0);
            resetVoiceRecognizer();
            Intent intent = new Intent(SoftKeyboard.this.getApplicationContext(), VoiceTypingLangListActivity.class);
            intent.putExtra("fromKbd", true);
            intent.addFlags(268468224);
            SoftKeyboard.this.startActivity(intent);
        }
    }

    final class SunglassesEmojiListener implements View.OnClickListener {
        /**
         * Commits one emoji built from its code point; such code points are above 65535, so
         * codePointToString turns them into a surrogate pair.
         */
        private SunglassesEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128526), 1);
        }
    }

    final class HeartEyesEmojiListener implements View.OnClickListener {
        private HeartEyesEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128525), 1);
        }
    }

    final class WinkTongueEmojiListener implements View.OnClickListener {
        private WinkTongueEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128540), 1);
        }
    }

    final class PensiveEmojiListener implements View.OnClickListener {
        private PensiveEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128532), 1);
        }
    }

    final class SquintTongueEmojiListener implements View.OnClickListener {
        private SquintTongueEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128541), 1);
        }
    }

    final class OpenMouthEmojiListener implements View.OnClickListener {
        private OpenMouthEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128558), 1);
        }
    }

    final class PoutingEmojiListener implements View.OnClickListener {
        private PoutingEmojiListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(codePointToString(128545), 1);
        }
    }

    final class AtClickListener implements View.OnClickListener {
        private AtClickListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText("@", 1);
        }
    }

    final class DotClickListener implements View.OnClickListener {
        private DotClickListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(".", 1);
        }
    }

    final class CommaClickListener implements View.OnClickListener {
        private CommaClickListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText(",", 1);
        }
    }

    final class DoubleQuotesClickListener implements View.OnClickListener {
        private DoubleQuotesClickListener() {
        }

        @Override
        public final void onClick(View v) {
            // The quote text comes from the double_qutoes string resource rather than a literal.
            getCurrentInputConnection().commitText(getString(R.string.double_qutoes), 1);
        }
    }

    final class QuestionClickListener implements View.OnClickListener {
        private QuestionClickListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText("?", 1);
        }
    }

    final class DashClickListener implements View.OnClickListener {
        private DashClickListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText("-", 1);
        }
    }

    final class ExclamationClickListener implements View.OnClickListener {
        private ExclamationClickListener() {
        }

        @Override
        public final void onClick(View v) {
            getCurrentInputConnection().commitText("!", 1);
        }
    }

    // deletes the selection, or the last character (two for a surrogate pair) before the cursor
    final class BackspaceClickListener implements View.OnClickListener {
        /**
         * When nothing is selected, the last character is checked. If it is not a letter, digit,
         * control character or high surrogate but is defined, and the character before it is a
         * high surrogate, both halves of the pair are deleted; otherwise one char is. With nothing
         * before the cursor, charAt throws and the catch leaves the text unchanged.
         */
        private BackspaceClickListener() {
        }

        @Override
        public final void onClick(View v) {
            try {
                InputConnection currentInputConnection = getCurrentInputConnection();
                // The selection check runs in its own try, so a failure there still falls through
                // to the character delete below.
                if (!TextUtils.isEmpty(currentInputConnection.getSelectedText(0))) {
                    currentInputConnection.commitText("", 1);
                    return;
                }
            } catch (Exception e) {
            }
            try {
                char charAt = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                if (!Character.isLetter(charAt) && !Character.isISOControl(charAt) && !Character.isDigit(charAt)
                        && !Character.isHighSurrogate(charAt) && Character.isDefined(charAt)
                        && Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                    return;
                }
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            } catch (Exception e) {
            }
        }
    }

    // The tapped subcategory index picks the group from category 1 on the sticker tab, and from
    // category 0 otherwise. The sticker adapter is rebuilt for that group and installed in the
    // grid, and the index is remembered in selectedCategoryIndex.
    final class StickerSelectionListener implements SubCategoryAdapter.OnCategorySelectedListener {
        public StickerSelectionListener() {
        }

        @Override
        public final void onCategorySelected(int index) {
            SoftKeyboard.this.selectedCategoryIndex = index;
            if (SoftKeyboard.currentTab.equals("sticker")) {
                SoftKeyboard.this.selectedStickerGroup = SoftKeyboard.this.stickerCategories.get(1).subCategories.get(index).name;
                SoftKeyboard.this.setStickerGroup(SoftKeyboard.this.stickerCategories.get(1).subCategories.get(index));
                SoftKeyboard.this.subCategoryIconList.setAdapter(SoftKeyboard.this.stickerIconAdapter);
                return;
            }
            SoftKeyboard.this.selectedStickerGroup = SoftKeyboard.this.stickerCategories.get(0).subCategories.get(index).name;
            SoftKeyboard.this.setStickerGroup(SoftKeyboard.this.stickerCategories.get(0).subCategories.get(index));
            SoftKeyboard.this.subCategoryIconList.setAdapter(SoftKeyboard.this.stickerIconAdapter);
        }
    }

    // Releases what outlives the view before the framework tears the service down: the permission
    // dialog, the hourly reminder and both recognizers.
    @Override
    public void onDestroy() {
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
        }
        this.mainHandler.removeCallbacks(this.reminderTask);
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        if (this.hindiSpeechRecognizer != null) {
            this.hindiSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }

    // Editor-supplied completions are used only in fullscreen auto-complete mode. A null array is
    // passed on as showSuggestions(null), and null entries inside the array are skipped.
    @Override
    public void onDisplayCompletions(CompletionInfo[] completionInfoArr) {
        if (this.isFullscreenSuggestions) {
            this.completions = completionInfoArr;
            if (completionInfoArr == null) {
                showSuggestions(null);
                return;
            }
            ArrayList<String> arrayList = new ArrayList<>();
            for (CompletionInfo completionInfo : completionInfoArr) {
                if (completionInfo != null) {
                    arrayList.add(completionInfo.getText().toString());
                }
            }
            showSuggestions(arrayList);
        }
    }

    // The microphone is enabled again once recording stops, while the result is still pending.
    @Override
    public void onEndOfSpeech() {
        microphoneIcon.setEnabled(true);
        listeningStatusText.setText(getString(R.string.please_wait));
    }

    // The mapped message is only logged. In every case the panel replaces the microphone with the
    // error icon, hides the spinner and shows the same permission hint.
    @Override
    public void onError(int errorCode) {
        String errorMessage;

        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "No speech input";
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                break;
        }
        Log.w("msg", "FAILED " + errorMessage);
        microphoneIcon.setEnabled(true);
        loadingIndicator.setVisibility(View.GONE);
        voiceInputErrorIcon.setVisibility(View.VISIBLE);
        microphoneIcon.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        listeningStatusText.setText("Could not recognize\n Check Permission");
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        Log.w("msg", "onEvent");
    }

    // Drops the composing buffer when the editor goes away and runs requestCandidates with the
    // now-empty buffer when local suggestions apply. It then hides the candidates view and resets
    // currentKeyboard to the saved language, so the next editor starts on that language.
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        this.composingText.setLength(0);
        if (this.appPrefs.isSuggestionEnabled() && !this.appPrefs.isTransliterationEnabled() && this.currentKeyboard == this.englishKeyboard) {
            Log.w("msg", "onFinishInput---------");
            requestCandidates();
        }
        setCandidatesViewShown(false);
        if (Prefs.getLangSelect().equals("English")) {
            this.currentKeyboard = this.englishKeyboard;
        } else {
            this.currentKeyboard = this.otherKeyboard;
        }
        if (latinKeyboardView != null) {
            this.latinKeyboardView.closing();
        }
    }

    // Builds the key layouts at the height stored as "keyboard_height" (448 when unset) and opens
    // the transliteration database writable. Once layouts exist, a call with the same
    // getMaxWidth() as last time returns early and keeps them.
    @Override
    public void onInitializeInterface() {
        themePrefs = getApplicationContext().getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        themePrefsEditor = themePrefs.edit();
        if (this.otherKeyboard != null) {
            int maxWidth = getMaxWidth();
            if (maxWidth == this.lastMaxWidth) {
                return;
            }
            this.lastMaxWidth = maxWidth;
        }
        this.numericKeyboard = new CustomKeyboard(this, R.xml.numeric, themePrefs.getInt("keyboard_height", 448));
        this.englishKeyboard = new CustomKeyboard(this, R.integer.keyboard_normal, themePrefs.getInt("keyboard_height", 448), (byte) 0);
        this.emailKeyboard = new CustomKeyboard(this, R.integer.keyboard_email, themePrefs.getInt("keyboard_height", 448), (byte) 0);
        this.symbolsKeyboard = new CustomKeyboard(this, R.xml.symbols, themePrefs.getInt("keyboard_height", 448));
        this.hindiSymbolsKeyboard = new CustomKeyboard(this, R.xml.hindi_symbols, themePrefs.getInt("keyboard_height", 448));
        this.symbolsShiftKeyboard = new CustomKeyboard(this, R.xml.symbols_shift, themePrefs.getInt("keyboard_height", 448));
        this.hindiSymbolsShiftKeyboard = new CustomKeyboard(this, R.xml.hindi_symbols_shift, themePrefs.getInt("keyboard_height", 448));
        this.otherKeyboard = new CustomKeyboard(this, R.xml.other, themePrefs.getInt("keyboard_height", 448));
        this.otherShiftKeyboard = new CustomKeyboard(this, R.xml.other_shift, themePrefs.getInt("keyboard_height", 448));
        this.dbHelper = new TransliterationDbHelper(getApplicationContext());
        this.dbHelper.database = this.dbHelper.getWritableDatabase();
    }

    // Central handler for soft keys and for hardware keys passed on by onKeyDown. After the
    // optional click sound and a 20 ms vibration, it branches on the code: separators commit the
    // word and type the key, Enter runs the editor action, delete and shift edit or toggle, cancel
    // hides the keyboard, mode change swaps layouts, -10000 toggles the emoji panel, and other
    // codes extend composingText. The tail then either schedules the transliteration replacement
    // on space or resets lastWord and deleteCount.
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (this.appPrefs.getSoundEnabled()) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (this.appPrefs.isVibrationEnabled()) {
            vibrator.vibrate(20);
        }
        // special_char is cleared on every key; the Enter branch and the switch to the English
        // symbols layout set it again.
        this.themePrefsEditor.putBoolean("special_char", false);
        this.themePrefsEditor.commit();
        char primaryChar = (char) primaryCode;

        Log.w("msg", "pass4 --------------" + String.valueOf(primaryChar));
        Log.w("msg", "WordSaprate --------------" + this.wordSeparators);

        // A separator commits the pending word first, so the word lands in the editor before the
        // separator.
        if (this.wordSeparators.contains(String.valueOf(primaryChar))) {
            if (this.composingText.length() > 0) {
                Log.w("msg", "pass1 --------------");
                commitComposing(getCurrentInputConnection());
            }
            Log.w("msg", "pass12 --------------");
            // Code 10 is handled here only when the separator string contains it; otherwise the
            // editor-action branch below takes it. The "special" keyboard type sends a real Enter
            // key, and other types insert the character.
            if (primaryCode == 10) {
                Log.w("msg", "search click --------------");
                if (appPrefs.prefs.getString("keyboard_type", "Normal").equals("special")) {
                    Log.w("msg", "search click1 --------------");
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                } else {
                    Log.w("msg", "search click2--------------");
                    getCurrentInputConnection().commitText(String.valueOf(primaryChar), 1);
                }
            } else if (primaryCode < 48 || primaryCode > 57) {
                getCurrentInputConnection().commitText(String.valueOf(primaryChar), 1);
            } else {
                // digits are sent as KEYCODE_0..KEYCODE_9
                sendDownUpKeyEvents((primaryCode - 48) + KeyEvent.KEYCODE_0);
            }
            updateShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == 10) {
            Log.w("msg", "pass10=-= --------------");
            this.themePrefsEditor.putBoolean("special_char", true);
            this.themePrefsEditor.commit();

            // The mask includes IME_FLAG_NO_ENTER_ACTION as well as the action bits, so an editor
            // that sets that flag matches no action case and gets a plain Enter key from the
            // default branch.
            switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_SEARCH:
                    if (getCurrentInputConnection() != null) {
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    }
                    break;
                case EditorInfo.IME_ACTION_GO:
                    // A lone Enter key-down never reaches a single-line editor's Go action.
                    if (getCurrentInputConnection() != null) {
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_GO);
                    }
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    if (getCurrentInputConnection() != null) {
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEND);
                    }
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    if (getCurrentInputConnection() != null) {
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    }
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    if (getCurrentInputConnection() != null) {
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_DONE);
                    }
                    break;
                default:
                    try {
                        if (getCurrentInputConnection() != null) {
                            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            Log.w("msg", "m35853i --------------");
            if (this.latinKeyboardView != null) {
                Keyboard currentKeyboard = this.latinKeyboardView.getKeyboard();
                if ((currentKeyboard != this.englishKeyboard && currentKeyboard != this.emailKeyboard) || this.latinKeyboardView.isShifted()) {
                    if ((currentKeyboard != this.englishKeyboard && currentKeyboard != this.emailKeyboard) || !this.latinKeyboardView.isShifted()) {
                        Log.w("msg", "shift3 ---------");
                        if (currentKeyboard == this.symbolsKeyboard) {
                            this.symbolsKeyboard.setShifted(true);
                            switchKeyboard(this.symbolsShiftKeyboard);
                            this.symbolsShiftKeyboard.setShifted(true);
                        } else if (currentKeyboard == this.symbolsShiftKeyboard) {
                            this.symbolsShiftKeyboard.setShifted(false);
                            switchKeyboard(this.symbolsKeyboard);
                            this.symbolsKeyboard.setShifted(false);
                        } else if (currentKeyboard == this.hindiSymbolsKeyboard) {
                            this.hindiSymbolsKeyboard.setShifted(true);
                            switchKeyboard(this.hindiSymbolsShiftKeyboard);
                            this.hindiSymbolsShiftKeyboard.setShifted(true);
                        } else if (currentKeyboard == this.hindiSymbolsShiftKeyboard) {
                            this.hindiSymbolsShiftKeyboard.setShifted(false);
                            switchKeyboard(this.hindiSymbolsKeyboard);
                            this.hindiSymbolsKeyboard.setShifted(false);
                        } else if (currentKeyboard == this.otherKeyboard) {
                            this.otherKeyboard.setShifted(true);
                            switchKeyboard(this.otherShiftKeyboard);
                            this.otherShiftKeyboard.setShifted(true);
                        } else if (currentKeyboard == this.otherShiftKeyboard) {
                            this.otherShiftKeyboard.setShifted(false);
                            switchKeyboard(this.otherKeyboard);
                            this.otherKeyboard.setShifted(false);
                        }
                    } else {
                        Log.w("msg", "shift2 ---------");
                        this.capsLock = !this.capsLock;
                        this.latinKeyboardView.setShifted(this.capsLock || !this.latinKeyboardView.isShifted());
                    }
                } else {
                    Log.w("msg", "shift1-----------");
                    this.latinKeyboardView.setShifted(this.capsLock || !this.latinKeyboardView.isShifted());
                }
                updateShiftKeyIcon();
            }
        } else {
            // The cancel key commits the pending word and hides the keyboard.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
                return;
            }
            // The options key skips the layout and character handling below.
            if (primaryCode != LatinKeyboardView.KEYCODE_OPTIONS) {
                // Mode change pairs each base layout with a symbol layout. English, email and
                // numeric go to the English symbols; the second-language layouts go to their own
                // symbols; those return to the second-language layout; and the English symbols
                // return to English or to the second language, following the saved Prefs choice.
                // Transliteration suggestions come back on only when returning to English with
                // transliteration enabled.
                if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                    if (this.latinKeyboardView != null) {
                        Log.w("msg", " 123  ------------" + this.suggestionsScroll.getVisibility());
                        Keyboard currentKeyboard1 = this.latinKeyboardView.getKeyboard();
                        if ((currentKeyboard1 != this.symbolsKeyboard && currentKeyboard1 != this.symbolsShiftKeyboard) || currentKeyboard1 == this.hindiSymbolsKeyboard) {
                            if ((currentKeyboard1 != this.hindiSymbolsKeyboard && currentKeyboard1 != this.hindiSymbolsShiftKeyboard) || currentKeyboard1 == this.symbolsKeyboard) {
                                if (currentKeyboard1 != this.otherKeyboard && currentKeyboard1 != this.otherShiftKeyboard) {
                                    Log.w("msg", "keyboardViewSymbol09009--------");
                                    this.themePrefsEditor.putBoolean("special_char", true);
                                    this.themePrefsEditor.commit();
                                    this.outputTextView.setVisibility(View.VISIBLE);
                                    this.transliterationToggleIcon.setVisibility(View.VISIBLE);
                                    this.hindiSuggestionMode = false;
                                    switchKeyboard(this.symbolsKeyboard);
                                    this.symbolsKeyboard.setShifted(false);
                                } else {
                                    Log.w("msg", "keyboardViewSymbol11----------");
                                    switchKeyboard(this.hindiSymbolsKeyboard);
                                    this.hindiSymbolsKeyboard.setShifted(false);
                                    this.outputTextView.setVisibility(View.GONE);
                                    this.transliterationToggleIcon.setVisibility(View.GONE);
                                    this.hindiSuggestionMode = false;
                                }
                            } else {
                                Log.w("msg", "keyboardViewSymbol----------");
                                switchKeyboard(this.otherKeyboard);
                                this.outputTextView.setVisibility(View.GONE);
                                this.transliterationToggleIcon.setVisibility(View.GONE);
                                this.hindiSuggestionMode = false;
                            }
                        } else if (Prefs.getLangSelect().equals("English")) {
                            Log.w("msg", " english keyboard------------");
                            this.themePrefsEditor.putBoolean("special_char", false);
                            this.themePrefsEditor.commit();
                            switchKeyboard(this.englishKeyboard);
                            if (this.appPrefs.isTransliterationEnabled()) {
                                Log.w("msg", "GetTranslation translate of-------------");
                                this.hindiSuggestionMode = true;
                            } else {
                                Log.w("msg", "GetTranslation else-------------");
                                this.hindiSuggestionMode = false;
                            }
                        } else {
                            Log.w("msg", "GetTranslation else 1-------------");
                            switchKeyboard(this.otherKeyboard);
                        }
                        updateShiftKeyIcon();
                        Log.w("msg", " 1234  ------------" + this.suggestionsScroll.getVisibility());
                    }
                }
                // -10000 toggles the emoji panel, the next three negative codes and 1567 append
                // fixed characters to the composing word, and the final test keeps the mode-change
                // key from typing anything.
                if (primaryCode != -10000) {
                    if (primaryCode == -10001) {
                        composingText.append("\u200c");
                        getCurrentInputConnection().setComposingText(composingText, 1);
                    } else if (primaryCode == -10002) {
                        this.composingText.append("\u1e8b");
                        getCurrentInputConnection().setComposingText(this.composingText, 1);
                    } else if (primaryCode == -10003) {
                        this.composingText.append("\u1e8a");
                        getCurrentInputConnection().setComposingText(this.composingText, 1);
                    } else if (primaryCode == 1567) {
                        this.composingText.append("\u061f");
                        getCurrentInputConnection().setComposingText(this.composingText, 1);
                    } else if (primaryCode != Keyboard.KEYCODE_MODE_CHANGE) {
                        int typedCode;
                        // Upper-cases only while the key view is shown and shifted;
                        // Character.toUpperCase leaves non-letters unchanged.
                        if (isInputViewShown() && this.latinKeyboardView.isShifted()) {
                            typedCode = Character.toUpperCase(primaryCode);
                        } else {
                            typedCode = primaryCode;
                        }
                        if (typedCode != Keyboard.KEYCODE_MODE_CHANGE) {
                            if (Character.isLetter(typedCode) && this.autoCapitalize) {
                                this.composingText.append((char) typedCode);
                                Log.w("msg", "Key Pressed.... " + this.composingText);
                                getCurrentInputConnection().setComposingText(this.composingText, 1);
                                updateShiftState(getCurrentInputEditorInfo());
                            } else {
                                this.composingText.append((char) typedCode);
                                Log.w("msg", "Key Pressed1.... " + this.composingText);
                                getCurrentInputConnection().setComposingText(this.composingText, 1);
                                updateShiftState(getCurrentInputEditorInfo());
                            }
                        }
                        Log.w("msg", "specialCharacters number1 " + this.deleteCount);
                        // One more character for a transliteration suggestion to replace when this
                        // word ends with a space.
                        this.deleteCount++;
                        StringBuilder str2 = new StringBuilder();
                        Log.w("msg", "specialCharacters number2 " + this.deleteCount);
                        Log.w("msg", "specialCharacters number " + this.lastWord);
                        // lastWord is rebuilt on every key: the stored value is URL-decoded, the
                        // new character appended and the whole re-encoded. Typing 'b' after "a%26"
                        // decodes to "a&", appends "b" and stores "a%26b". A stored value starting
                        // with '%' or the " " marker, or a set special_char flag, starts a new
                        // word from the new character alone.
                        if (this.themePrefs.getBoolean("special_char", false)) {
                            Log.w("msg", "specialCharacters true");
                        } else {
                            Log.w("msg", "specialCharacters false " + this.lastWord);
                            if (this.lastWord.startsWith("%") || this.lastWord.startsWith(" ")) {
                                this.lastWord = "";
                                str2.append(this.lastWord);
                                Log.w("msg", "specialCharacters false");
                            } else {
                                Log.w("msg", "specialCharacters qq" + this.lastWord);
                                // Decoded, so the word is escaped only once below.
                                str2.append(URLDecoder.decode(this.lastWord));
                            }
                        }
                        str2.append(String.valueOf((char) typedCode));
                        Log.w("msg", "priyay-" + String.valueOf((char) typedCode));
                        Log.w("msg", "priya" + this.lastWord);
                        this.lastWord = URLEncoder.encode(str2.toString());
                        Log.w("msg", "priya" + this.lastWord);
                        // There are three routes. On the English layout with transliteration and
                        // suggestions on, lastWord is sent for online suggestions and the toolbar
                        // gives way to the suggestion strip. With suggestions on but
                        // transliteration off, the local dictionary is used. In every other case
                        // the strip is hidden and the language and settings buttons are shown.
                        if (this.appPrefs.isTransliterationEnabled() && this.appPrefs.isSuggestionEnabled() && this.latinKeyboardView.getKeyboard() == this.englishKeyboard) {
                            Log.w("msg", "priya4");
                            requestHindiSuggestions(this.lastWord);
                            this.suggestionsScroll.setVisibility(View.VISIBLE);
                            this.transliterationLayout.setVisibility(View.GONE);
                            this.themeIcon.setVisibility(View.GONE);
                            this.switchLanguageButton.setVisibility(View.GONE);
                            this.settingsIcon.setVisibility(View.GONE);
                        } else if (!this.appPrefs.isTransliterationEnabled() && this.appPrefs.isSuggestionEnabled() && this.latinKeyboardView.getKeyboard() == this.englishKeyboard) {
                            Log.w("msg", "priya6");
                            requestCandidates();
                        } else {
                            Log.w("msg", "priya5");
                            this.suggestionsScroll.setVisibility(View.GONE);
                            this.transliterationLayout.setVisibility(View.GONE);
                            this.themeIcon.setVisibility(View.GONE);
                            this.switchLanguageButton.setVisibility(View.VISIBLE);
                            this.settingsIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The emoji popup is opened if it is closed. While isEmojiOpen is false, the
                    // keys are replaced by the emoji layout, sized to the keys plus the top bar,
                    // and the settings panel is sized to the keys. A second press brings the keys
                    // back.
                    if (!emojiPopup.popupWindow.isShowing()) {
                        emojiPopup.toggle();
                    }
                    gifIcon.setImageResource(R.drawable.gif);
                    emojiIcon.setImageResource(R.drawable.select_emoji);
                    stickerIcon.setImageResource(R.drawable.sticker);
                    clickCount++;
                    gifContainerLayout.setVisibility(View.GONE);
                    emojisLayout.setVisibility(View.VISIBLE);
                    Log.w("msg", "onClick: " + clickCount);
                    if (!isEmojiOpen) {
                        this.outputTextView.setVisibility(View.GONE);
                        this.transliterationToggleIcon.setVisibility(View.GONE);
                        this.topView.setVisibility(View.GONE);
                        this.emojiKeyboardLayout.setVisibility(View.VISIBLE);
                        this.latinKeyboardView.setVisibility(View.GONE);
                        this.emojiKeyboardLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.keyboardLayout.getHeight() + this.topView.getHeight()));
                        this.settingKeyboardLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.keyboardLayout.getHeight()));
                        isEmojiOpen = true;
                        return;
                    }
                    this.outputTextView.setVisibility(View.VISIBLE);
                    this.transliterationToggleIcon.setVisibility(View.VISIBLE);
                    this.emojiKeyboardLayout.setVisibility(View.GONE);
                    this.latinKeyboardView.setVisibility(View.VISIBLE);
                    this.isEmojiOpen = false;
                }
            }
        }

        // In transliteration mode, a space schedules the replacement 200 ms later, after the
        // separator branch has committed the word and the space. After a previous replacement
        // deleteCount is 1; typing "ab" raises it to 3, and the space removes "ab " and inserts
        // the first suggestion plus a space. Outside this mode, lastWord and deleteCount are reset
        // after every key.
        if (this.appPrefs.isTransliterationEnabled() && this.hindiSuggestionMode) {
            if (primaryCode == 32) {
                Log.w("msg", "space click-------------" + this.composingText);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboard.this.suggestionsContainer.removeAllViews();
                        SoftKeyboard.this.suggestionsScroll.setVisibility(View.GONE);
                        SoftKeyboard.this.transliterationLayout.setVisibility(View.VISIBLE);
                        SoftKeyboard.this.themeIcon.setVisibility(View.VISIBLE);
                        SoftKeyboard.this.switchLanguageButton.setVisibility(View.VISIBLE);
                        SoftKeyboard.this.settingsIcon.setVisibility(View.VISIBLE);
                        try {
                            // If no suggestion is held in SuggestionResponseHandler.suggestions,
                            // only the toolbar is restored and the typed word and space stay as
                            // typed.
                            if (SuggestionResponseHandler.suggestions != null && SuggestionResponseHandler.suggestions.length() > 0) {
                                String suggestion = SuggestionResponseHandler.suggestions.getString(0);
                                Log.w("msg", "space click-------------" + SoftKeyboard.this.lastWord);
                                Log.w("msg", "space click-------------");
                                // An empty lastWord leaves no word to transliterate, so the
                                // deleted text is replaced by a lone space.
                                if (SoftKeyboard.this.lastWord.toLowerCase().equals("") || SoftKeyboard.this.lastWord.toLowerCase().equals(null)) {
                                    Log.w("msg", "space click1-------------" + SoftKeyboard.this.deleteCount);
                                    SoftKeyboard.this.getCurrentInputConnection().deleteSurroundingText(SoftKeyboard.this.deleteCount, 0);
                                    InputConnection inputConnection = SoftKeyboard.this.getCurrentInputConnection();
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(" ");
                                    Log.w("msg", "CheckGetString " + stringBuilder.toString());
                                    inputConnection.setComposingText(stringBuilder.toString(), 1);
                                    SoftKeyboard.this.getCurrentInputConnection().finishComposingText();
                                    SoftKeyboard.this.lastWord = "";
                                    SoftKeyboard.this.deleteCount = 1;
                                    SoftKeyboard.this.suggestionsContainer.removeAllViews();
                                    SuggestionResponseHandler.suggestions = new JSONArray();
                                    return;
                                }
                                Log.w("msg", "space click2-------------" + SoftKeyboard.this.deleteCount);
                                // Deletes deleteCount characters before the cursor, which are the
                                // word and its space, and inserts the first suggestion plus a
                                // space as composing text that is finished at once. lastWord
                                // becomes the " " marker, and the suggestion list is emptied so
                                // the next space cannot reuse it.
                                SoftKeyboard.this.getCurrentInputConnection().deleteSurroundingText(SoftKeyboard.this.deleteCount, 0);
                                InputConnection inputConnection2 = SoftKeyboard.this.getCurrentInputConnection();
                                StringBuilder stringBuilder2 = new StringBuilder();
                                Log.w("msg", "str2 " + suggestion);
                                stringBuilder2.append(suggestion + " ");
                                Log.w("msg", "CheckGetString " + stringBuilder2.toString());
                                inputConnection2.setComposingText(stringBuilder2.toString(), 1);
                                SoftKeyboard.this.getCurrentInputConnection().finishComposingText();
                                SoftKeyboard.this.lastWord = " ";
                                SoftKeyboard.this.deleteCount = 1;
                                SoftKeyboard.this.suggestionsContainer.removeAllViews();
                                SuggestionResponseHandler.suggestions = new JSONArray();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
            return;
        }
        Log.w("msg", "f28014v-------------" + this.deleteCount);
        this.lastWord = "";
        this.deleteCount = 0;
    }

    // Handles physical keys. Back, on its first press only, is offered to the key view's
    // handleBack and consumed if that returns true. Delete with a composing word goes through
    // onKey so the buffer shrinks. In autoCapitalize editors, printable keys are turned into
    // characters with the tracked meta state and fed through onKey, so hardware typing composes
    // like the soft keys. Everything else goes to the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_DEL) {
                // Alt+Space clears the Alt state and then sends a fixed run of letter keys, so the
                // letters arrive unmodified.
                if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection currentInputConnection = getCurrentInputConnection();
                    if (currentInputConnection != null) {
                        currentInputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_A);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_N);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_D);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_R);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_O);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_I);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                if (this.autoCapitalize) {
                    this.metaState = MetaKeyKeyListener.handleKeyDown(this.metaState, keyCode, event);
                    int unicodeChar = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(this.metaState));
                    this.metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(this.metaState);
                    InputConnection currentInputConnection = getCurrentInputConnection();
                    if (unicodeChar != 0 && currentInputConnection != null) {
                        // strip the combining-accent flag and merge dead keys with the previous character
                        if ((KeyCharacterMap.COMBINING_ACCENT & unicodeChar) != 0) {
                            unicodeChar &= KeyCharacterMap.COMBINING_ACCENT_MASK;
                        }
                        // KeyEvent.getDeadChar returns 0 when the last composing character and the
                        // new one do not combine, and both are then kept; when they combine, the
                        // last character is dropped and the combined one is typed instead.
                        if (this.composingText.length() > 0) {
                            int deadChar = KeyEvent.getDeadChar(this.composingText.charAt(this.composingText.length() - 1), unicodeChar);
                            if (deadChar != 0) {
                                this.composingText.setLength(this.composingText.length() - 1);
                                unicodeChar = deadChar;
                            }
                        }
                        onKey(unicodeChar, null);
                        return true;
                    }
                }
            } else if (this.composingText.length() > 0) {
                onKey(Keyboard.KEYCODE_DELETE, null);
                return true;
            }
        } else if (event.getRepeatCount() == 0) {
            if (this.latinKeyboardView != null && this.latinKeyboardView.handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Keeps the meta-key tracker in step with key releases, only in autoCapitalize editors, where
    // onKeyDown uses it.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.autoCapitalize) {
            this.metaState = MetaKeyKeyListener.handleKeyUp(this.metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Log.w("msg", "onPartialResults");
    }

    // Sets the key preview for the pressed key. Previews are off for modifier keys and whenever
    // the layout stored in KeyboardHolder.secondaryKeyboard is showing (onStartInput stores the
    // numeric one there); otherwise they follow the popup setting. Every key with this code is
    // visited, and the last match decides.
    @Override
    public void onPress(int primaryCode) {
        for (Keyboard.Key key : this.latinKeyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == primaryCode) {
                if (key.modifier) {
                    this.latinKeyboardView.setPreviewEnabled(false);
                } else if (KeyboardHolder.secondaryKeyboard == this.latinKeyboardView.getKeyboard()) {
                    this.latinKeyboardView.setPreviewEnabled(false);
                } else {
                    this.latinKeyboardView.setPreviewEnabled(this.appPrefs.isPopupEnabled());
                }
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.w("msg", "onReadyForSpeech");
        this.listeningStatusText.setText("Speak Now");
    }

    // Voice-panel result: the first recognised phrase becomes the editor's composing text without
    // being committed. A translation address is built from the "translate_url" preference and the
    // UTF-8 encoded phrase, but it is only logged.
    @Override
    public void onResults(Bundle bundle) {
        Log.w("msg", "onResults");
        loadingIndicator.setVisibility(View.GONE);
        listeningStatusText.setText("Touch & Speak");
        String spokenText = bundle.getStringArrayList("results_recognition").get(0);
        getCurrentInputConnection().setComposingText(spokenText, 1);
        updateShiftState(getCurrentInputEditorInfo());
        try {
            Log.w("msg", "mo21929b  " + spokenText);
            String requestUrl = Prefs.getPrefs().getString("translate_url", "") + URLEncoder.encode(spokenText, "utf-8");
            Log.w("msg", "Request_Name " + spokenText);
            Log.w("msg", "Request_URL " + requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        Log.w("msg", "onRmsChanged: " + rmsdB);
    }

    // Chooses the layout and typing mode from the editor's input class. Text editors get English
    // or the second language according to the saved choice, with the email layout for English
    // email and URI fields. Password, email, URI and auto-complete fields turn autoCapitalize off.
    // Number, phone and date editors get the numeric layout. The chosen layout goes to
    // KeyboardHolder.primaryKeyboard with its Enter icon matched to the editor's action.
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        this.composingText.setLength(0);
        // A restart keeps the tracked meta state; a new editor clears it.
        if (!restarting) {
            this.metaState = 0;
        }
        // Runs with the buffer already empty and before currentKeyboard is chosen for this editor,
        // so the check uses the previous editor's layout.
        if (this.appPrefs.isSuggestionEnabled() && !this.appPrefs.isTransliterationEnabled() && this.currentKeyboard == this.englishKeyboard) {
            requestCandidates();
        }
        this.isFullscreenSuggestions = false;
        this.completions = null;
        this.autoCapitalize = false;
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                if (Prefs.getLangSelect().equals("English")) {
                    this.currentKeyboard = this.englishKeyboard;
                } else {
                    this.currentKeyboard = this.otherKeyboard;
                }
                this.autoCapitalize = true;
                this.inputTypeVariation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Password fields keep the language layout but lose automatic caps, dictionary
                // lookups and hardware composing.
                if (this.inputTypeVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD || this.inputTypeVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    if (Prefs.getLangSelect().equals("English")) {
                        this.currentKeyboard = this.englishKeyboard;
                    } else {
                        this.currentKeyboard = this.otherKeyboard;
                    }
                    this.autoCapitalize = false;
                }
                if (this.inputTypeVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || this.inputTypeVariation == InputType.TYPE_TEXT_VARIATION_URI || this.inputTypeVariation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    if (Prefs.getLangSelect().equals("English")) {
                        this.currentKeyboard = this.emailKeyboard;
                    } else {
                        this.currentKeyboard = this.otherKeyboard;
                    }
                    this.autoCapitalize = false;
                }
                // Auto-complete fields turn automatic caps off and use the editor's own
                // completions, and only in fullscreen mode.
                if ((InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE & attribute.inputType) != 0) {
                    this.autoCapitalize = false;
                    this.isFullscreenSuggestions = isFullscreenMode();
                }
                updateShiftState(attribute);
                break;
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                this.currentKeyboard = this.numericKeyboard;
                // Stored for onPress, which turns key previews off while this layout is shown.
                KeyboardHolder.secondaryKeyboard = this.numericKeyboard;
                break;
            default:
                if (Prefs.getLangSelect().equals("English")) {
                    this.currentKeyboard = this.englishKeyboard;
                } else {
                    this.currentKeyboard = this.otherKeyboard;
                }
                updateShiftState(attribute);
                break;
        }
        // A new dictionary helper is created for each editor that keeps autoCapitalize.
        if (this.autoCapitalize) {
            this.dictionaryHelper = new DictionaryDatabaseHelper(this);
        }
        KeyboardHolder.primaryKeyboard = this.currentKeyboard;
        KeyboardHolder.primaryKeyboard.updateEnterKeyIcon(attribute.imeOptions);
    }

    // Applies the settings again each time the view appears. It counts the opening, applies the
    // theme colours or background image, sets the transliteration toggle and label, installs
    // currentKeyboard and updates the shift state. On the first opening of each calendar day, the
    // suggestion strip is cleared and the toolbar reset.
    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        this.panelState = "Show";
        super.onStartInputView(editorInfo, restarting);
        boolean vibrationEnabled = this.appPrefs.isVibrationEnabled();
        Log.w("msg", new StringBuilder("Viberationss ").append("" + vibrationEnabled).toString());
        boolean popupEnabled = this.appPrefs.isPopupEnabled();
        Log.w("msg", new StringBuilder("getPopuppp ").append("" + popupEnabled).toString());
        boolean soundEnabled = this.appPrefs.getSoundEnabled();
        Log.w("msg", new StringBuilder("getSounddd ").append("" + soundEnabled).toString());
        boolean autoCapitalize = this.appPrefs.isAutoCapitalize();
        Log.w("msg", new StringBuilder("isAutoCapitalizeee ").append("" + autoCapitalize).toString());
        this.backspaceStreak = 0;
        this.openCount++;
        this.appPrefs.editor.putInt("open_count", this.openCount);
        this.appPrefs.editor.apply();
        // A custom theme with an image path draws that image behind the keyboard; a custom theme
        // without one gets a transparent top bar. Built-in themes use the stored top colour.
        if (this.appPrefs.getSelectThemeType().equals("custom_theme")) {
            if (this.appPrefs.getSelectBackgroundImage().equals("")) {
                this.topView.setBackgroundColor(Color.TRANSPARENT);
                this.switchLanguageButton.setBackgroundColor(Color.parseColor(this.appPrefs.getTopForegroundColor()));
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap decodeFile = BitmapFactory.decodeFile(this.appPrefs.getSelectBackgroundImage(), options);
                this.parentLayout.setBackground(new BitmapDrawable(getResources(), decodeFile));
            }
        } else {
            this.topView.setBackgroundColor(this.appPrefs.getTopBackground());
            this.switchLanguageButton.setBackgroundColor(Color.parseColor(this.appPrefs.getTopForegroundColor()));
        }
        // A background setting that contains "keyboard" is treated as an image theme and decoded
        // from the stored image path; any other value must be a colour string that
        // Color.parseColor accepts, such as "#FF0000".
        if (this.appPrefs.getBackgroundColor().contains("keyboard")) {
            Log.w("msg", "GetBackgroundColor(--" + this.appPrefs.getSelectBackgroundImage());
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            Bitmap decodeFile2 = BitmapFactory.decodeFile(this.appPrefs.getSelectBackgroundImage(), options2);
            this.parentLayout.setBackground(new BitmapDrawable(getResources(), decodeFile2));
        } else {
            this.parentLayout.setBackgroundColor(Color.parseColor(this.appPrefs.getBackgroundColor()));
        }
        this.themeIcon.setColorFilter(Color.parseColor(this.appPrefs.getTopForegroundColor()));
        this.settingsIcon.setColorFilter(Color.parseColor(this.appPrefs.getTopForegroundColor()));
        this.speakIcon.setColorFilter(Color.parseColor(this.appPrefs.getTopForegroundColor()));
        // A foreground of exactly "#FFFFFF" gets the fixed colour "#7A030F15" as the button
        // background instead of the foreground colour.
        if (this.appPrefs.getTopForegroundColor().matches("#FFFFFF")) {
            this.switchLanguageButton.setBackgroundColor(Color.parseColor("#7A030F15"));
        } else {
            this.switchLanguageButton.setBackgroundColor(Color.parseColor(this.appPrefs.getTopForegroundColor()));
        }
        // hindiSuggestionMode is set from the transliteration setting here; the check at the end
        // of the method narrows it to the English layout.
        if (this.appPrefs.isTransliterationEnabled()) {
            Log.w("mag", "btn_transliteration1------");
            this.transliterationToggleIcon.setImageResource(R.drawable.toggle_off);
            this.transliterationToggleIcon.setColorFilter(Color.parseColor(this.appPrefs.getTransliterationOnColor()));
            this.outputTextView.setTextColor(Color.parseColor(this.appPrefs.getTransliterationOnColor()));
            this.outputTextView.setText(this.context.getResources().getString(R.string.hindi_subtype));
            this.hindiSuggestionMode = true;
        } else {
            Log.w("mag", "btn_transliteration111");
            this.transliterationToggleIcon.setImageResource(R.drawable.toggle_on);
            this.transliterationToggleIcon.setColorFilter(Color.parseColor(this.appPrefs.getTransliterationOffColor()));
            this.outputTextView.setTextColor(Color.parseColor(this.appPrefs.getTransliterationOffColor()));
            this.outputTextView.setText(this.context.getResources().getString(R.string.english_subtype));
            this.hindiSuggestionMode = false;
        }
        this.transliterationLayout.setOnClickListener(new TranslateToggleListener(this));
        this.latinKeyboardView.setPreviewEnabled(this.appPrefs.isPopupEnabled());
        switchKeyboard(this.currentKeyboard);
        if (this.appPrefs.isAutoCapitalize()) {
            updateShiftState(editorInfo);
        }

        String format = new SimpleDateFormat("ddMMyyyy").format(Calendar.getInstance().getTime());
        // The date is kept as ddMMyyyy; the first opening on any other day than the stored one
        // resets the strip.
        if (!Prefs.getPrefs().getString("OneTimeKeyBoardOpen", "0").equals(format)) {
            Prefs.getPrefs().edit().putString("OneTimeKeyBoardOpen", format).apply();
            // Which toolbar items come back depends on the language button's text: "English" hides
            // the transliteration bar, theme and settings icons, and any other text shows them.
            if (this.switchLanguageButton.getText().toString().equals("English")) {
                try {
                    this.suggestionsContainer.removeAllViews();
                    this.suggestionsScroll.setVisibility(View.GONE);
                    this.transliterationLayout.setVisibility(View.GONE);
                    this.themeIcon.setVisibility(View.GONE);
                    this.switchLanguageButton.setVisibility(View.VISIBLE);
                    this.settingsIcon.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    this.suggestionsContainer.removeAllViews();
                    this.suggestionsScroll.setVisibility(View.GONE);
                    this.transliterationLayout.setVisibility(View.VISIBLE);
                    this.themeIcon.setVisibility(View.VISIBLE);
                    this.switchLanguageButton.setVisibility(View.VISIBLE);
                    this.settingsIcon.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Closes any popup left on the key view, then decides which top-bar items fit the
        // installed layout.
        this.latinKeyboardView.closing();
        if (this.latinKeyboardView.getKeyboard() == this.englishKeyboard) {
            this.outputTextView.setVisibility(View.VISIBLE);
            this.transliterationToggleIcon.setVisibility(View.VISIBLE);
            if (this.appPrefs.isTransliterationEnabled()) {
                this.hindiSuggestionMode = true;
            } else {
                this.hindiSuggestionMode = false;
            }
        } else {
            this.outputTextView.setVisibility(View.GONE);
            this.transliterationToggleIcon.setVisibility(View.GONE);
            this.hindiSuggestionMode = false;
        }
    }

    // Multi-character key output is committed after the pending word inside one batch edit, so the
    // editor sees a single change.
    @Override
    public void onText(CharSequence charSequence) {
        Log.w("msg", "voice 1--------" + charSequence);
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection != null) {
            currentInputConnection.beginBatchEdit();
            if (this.composingText.length() > 0) {
                Log.w("msg", "voice 2--------" + charSequence);
                commitComposing(currentInputConnection);
            }
            currentInputConnection.commitText(charSequence, 1);
            currentInputConnection.endBatchEdit();
            updateShiftState(getCurrentInputEditorInfo());
        }
    }

    // When the cursor or selection moves away from the end of the composing region, the word is
    // abandoned: the buffer is cleared and the editor's composing span is finished where it
    // stands. For example, with the region ending at 10, a tap at 4 triggers this, while typing
    // that moves both ends to 11 with candidatesEnd 11 does not. lastWord is reset unless
    // TranslateActivity's page title equals the Translate string; exceptions from that check are
    // printed and skipped.
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        Log.w("msg", "onUpdateSelection-----------");
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (this.composingText.length() > 0) {
            Log.w("msg", "onUpdateSelection 1-----------");
            if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
                this.composingText.setLength(0);
                if (this.appPrefs.isSuggestionEnabled() && !this.appPrefs.isTransliterationEnabled() && this.currentKeyboard == this.englishKeyboard) {
                    requestCandidates();
                }
                InputConnection currentInputConnection = getCurrentInputConnection();
                if (currentInputConnection != null) {
                    try {
                        if (!TranslateActivity.pageTitle.equals(this.context.getResources().getString(R.string.Translate))) {
                            this.lastWord = "";
                            Log.w("HindiKeyBoard_1", "1279 " + this.lastWord);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    currentInputConnection.finishComposingText();
                }
            }
        }
    }

    // A downward swipe on the keys hides the keyboard like the cancel key.
    @Override
    public void swipeDown() {
        hideKeyboard();
    }

    // A left swipe deletes like the backspace key.
    @Override
    public void swipeLeft() {
        handleBackspace();
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    // Starts a background dictionary lookup for the composing word. It does nothing in fullscreen
    // completion mode or in editors without autoCapitalize; with an empty buffer it calls
    // showSuggestions(null) instead.
    private void requestCandidates() {
        if (isFullscreenSuggestions) {
            return;
        }
        if (this.autoCapitalize) {
            Log.w("msg ", "C2028b click 13-");
            if (this.composingText.length() > 0) {
                Log.w("msg ", "C2028b click 15-" + this.composingText.length());
                SuggestionTask suggestionTask = new SuggestionTask();
                suggestionList = new ArrayList<>();
                // The list is seeded with the typed word itself and replaced when the lookup
                // finishes.
                suggestionList.add(composingText.toString());
                Log.w("msg ", "C2028b click 16-" + composingText.toString());
                suggestionTask.setLanguageFromKeyboard(currentKeyboard);
                suggestionTask.execute(composingText.toString());
                return;
            }
            showSuggestions(null);
        }
    }

    // doInBackground queries the dictionary off the main thread, and onPostExecute draws the
    // result on it. languageCode is "english" only for the English layout and stays null for any
    // other.
    private class SuggestionTask extends AsyncTask<String, Void, ArrayList<String>> {
        public String languageCode;

        public SuggestionTask() {
        }

        @Override
        public ArrayList<String> doInBackground(String... strArr) {
            Log.w("msg ", "C2028b click 1899" + this.languageCode);
            suggestionList = SoftKeyboard.this.dictionaryHelper.getSuggestions(strArr[0], this.languageCode);
            return suggestionList;
        }

        @Override
        public void onPostExecute(ArrayList<String> arrayList) {
            suggestionList = arrayList;
            showSuggestions(arrayList);
        }

        public void setLanguageFromKeyboard(CustomKeyboard keyboard) {
            if (keyboard == englishKeyboard) {
                this.languageCode = "english";
            }
        }
    }

    // Backspace for the soft keys, inside one batch edit. With no composing word, a Delete key
    // goes to the editor, twice once backspaceStreak is above 20. With a long streak a composing
    // word is dropped whole; otherwise the buffer is shortened and shown again as composing text.
    // Afterwards the toolbar returns when the buffer is empty, deleteCount is lowered but kept at
    // least 1, and transliteration suggestions are refreshed.
    private void handleBackspace() {
        Log.w("msg", "m35848g --------------");
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection != null) {
            Log.w("msg ", "m35848g11-" + this.lastWord);
            currentInputConnection.beginBatchEdit();
            int length = this.composingText.length();
            if (length <= 0) {
                Log.w("msg ", "m35848g22-" + String.valueOf(length));
                if (this.appPrefs.isSuggestionEnabled() && !this.appPrefs.isTransliterationEnabled() && this.currentKeyboard == this.englishKeyboard) {
                    requestCandidates();
                }
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                if (this.backspaceStreak > 20) {
                    Log.w("msg ", "m35848g2233-" + this.backspaceStreak);
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                }
            } else if (this.backspaceStreak > 20) {
                Log.w("msg ", "m35848g2656-" + this.backspaceStreak);
                this.composingText.setLength(0);
                this.composingSnapshot = "";
                currentInputConnection.setComposingText("", 1);
            } else {
                Log.w("msg ", "m35848g2656111111111-" + this.composingText.delete(length - 1, length));
                this.composingText.delete(length - 1, length);
                currentInputConnection.setComposingText(this.composingText, 1);
                Log.w("msg ", "m35848g26561111112-" + this.composingText);
                if (this.appPrefs.isSuggestionEnabled() && !this.appPrefs.isTransliterationEnabled() && this.currentKeyboard == this.englishKeyboard) {
                    Log.w("msg ", "m35848g 1");
                    requestCandidates();
                }
            }
            if (this.composingText.length() == 0) {
                Log.w("msg ", "11112-" + this.composingText.length());
                try {
                    this.suggestionsContainer.removeAllViews();
                    this.suggestionsScroll.setVisibility(View.GONE);
                    this.transliterationLayout.setVisibility(View.VISIBLE);
                    this.themeIcon.setVisibility(View.VISIBLE);
                    this.switchLanguageButton.setVisibility(View.VISIBLE);
                    this.settingsIcon.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            currentInputConnection.endBatchEdit();
            updateShiftState(getCurrentInputEditorInfo());

            Log.w("msg ", "dddsd11111111-" + String.valueOf(this.deleteCount));
            if (this.deleteCount > 1) {
                Log.w("msg ", "dddsd-" + this.deleteCount);
                this.deleteCount--;
            }
            // lastWord is derived again, URL-encoded, from what remains in the buffer, so the next
            // suggestion request matches the shortened word.
            this.lastWord = URLEncoder.encode(new String(this.composingText));
            Log.w("msg ", "transtale107-" + this.lastWord);
            if (this.appPrefs.isTransliterationEnabled() && this.appPrefs.isSuggestionEnabled() && this.latinKeyboardView.getKeyboard() == this.englishKeyboard) {
                requestHindiSuggestions(this.lastWord);
            }
        }
    }

    // Commits the pending word before hiding so that it stays in the editor, then closes any key
    // popup.
    private void hideKeyboard() {
        Log.w("msg", "m35851h --------------");
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        this.latinKeyboardView.closing();
    }

    // Walks the English layout's keys and sets the icon of the first shift or -10000 key it finds,
    // then returns. Shift shows ic_shift_caps whenever the view is shifted, caps lock or not, and
    // ic_shift_normal otherwise; the -10000 key gets the emoji icon. The shift label is removed so
    // only the icon is drawn.
    private void updateShiftKeyIcon() {
        List<Keyboard.Key> keys = this.englishKeyboard.getKeys();
        for (int i = 0; i < keys.size() - 1; i++) {
            Keyboard.Key key = keys.get(i);
            this.latinKeyboardView.invalidateAllKeys();
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.label = null;
                if (this.latinKeyboardView.isShifted() && !this.capsLock) {
                    key.icon = getResources().getDrawable(R.drawable.ic_shift_caps);
                    return;
                } else if (this.latinKeyboardView.isShifted() && this.capsLock) {
                    key.icon = getResources().getDrawable(R.drawable.ic_shift_caps);
                    return;
                } else {
                    key.icon = getResources().getDrawable(R.drawable.ic_shift_normal);
                    return;
                }
            } else if (key.codes[0] == -10000) {
                key.icon = getResources().getDrawable(R.drawable.funky_emoji);
                return;
            }
        }
    }

    // Queues a Volley GET request whose address is Prefs.getSuggestionUrl1(), then the trimmed
    // word as the caller encoded it, then Prefs.getSuggestionUrl2(). Both handlers receive the
    // service, and the space handler in onKey later reads SuggestionResponseHandler.suggestions.
    private void requestHindiSuggestions(final String word) {
        Log.w("msg", "GetRequestHindiSuggetion  " + word);
        RequestQueue requestQueue = mApp.getInstance().getRequestQueue();
        String url = Prefs.getSuggestionUrl1() + word.trim() + Prefs.getSuggestionUrl2();
        Log.w("msg", "Requeste URL " + url);
        requestQueue.add(new StringRequest(url, new SuggestionResponseHandler(this), new SuggestionErrorListener(this)));
    }

    // Fills the strip with one centred, clickable TextView per entry and hides the toolbar
    // buttons; each view's CandidateClickListener gets its index and the full list. A null or
    // empty list leaves the strip as it is and only shows the candidates area again while the
    // extract view is visible.
    public final void showSuggestions(List<String> list) {
        if (list != null && list.size() > 0) {
            Log.w("msg ", "C2028b click 16-" + list.toString());
            setCandidatesViewShown(true);
            this.suggestionsContainer.removeAllViews();
            this.suggestionsScroll.setVisibility(View.VISIBLE);
            this.transliterationLayout.setVisibility(View.GONE);
            this.themeIcon.setVisibility(View.GONE);
            this.switchLanguageButton.setVisibility(View.GONE);
            this.settingsIcon.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                Log.w("msg ", "C2028b click 188-" + list.size());
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(40, 0, 40, 0);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                // Divides the sp16 dimension by display density before setTextSize, which takes
                // sp: 32 px at density 2.0 gives 16.
                int dimension = (int) (getResources().getDimension(R.dimen.sp16) / getResources().getDisplayMetrics().density);
                textView.setTextColor(Color.parseColor(this.appPrefs.getTopForegroundColor()));
                textView.setTextSize(dimension);
                textView.setText(list.get(i));
                Log.w("msg", "LLSuggetionView " + list.get(i));
                this.suggestionsContainer.addView(textView);
                textView.setOnClickListener(new CandidateClickListener(this, i, list));
            }
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
    }

    // Commits the pending word, so the connection must be non-null whenever composingText is not
    // empty. With local suggestions active, the strip is cleared, the toolbar restored and
    // candidates refreshed for the now-empty buffer.
    public final void commitComposing(InputConnection inputConnection) {
        Log.w("msg", "m35833a --------------" + inputConnection);
        if (this.composingText.length() > 0) {
            Log.w("msg", "m35833a2 --------------" + this.composingText);
            inputConnection.commitText(this.composingText, 1);
            this.composingText.setLength(0);
            if (this.appPrefs.isSuggestionEnabled() && !this.appPrefs.isTransliterationEnabled() && this.currentKeyboard == this.englishKeyboard) {
                try {
                    this.suggestionsContainer.removeAllViews();
                    this.suggestionsScroll.setVisibility(View.GONE);
                    this.transliterationLayout.setVisibility(View.VISIBLE);
                    this.themeIcon.setVisibility(View.VISIBLE);
                    this.switchLanguageButton.setVisibility(View.VISIBLE);
                    this.settingsIcon.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                requestCandidates();
            }
        }
    }

    // Automatic capitals apply only while the English layout is shown: shift becomes capsLock or
    // the editor's cursor caps mode for its input type. When the current editor info is null or
    // reports input type 0, caps mode counts as 0 and shift follows capsLock alone.
    public final void updateShiftState(EditorInfo editorInfo) {
        StringBuilder editorInfoText = new StringBuilder().append(editorInfo);
        Log.w("msg", "voice 3--------" + editorInfoText);
        Log.w("msg", "Key  Press.......... " + editorInfoText.toString());
        if (editorInfo != null && this.latinKeyboardView != null && this.englishKeyboard == this.latinKeyboardView.getKeyboard()) {
            Log.w("msg", "voice 4--------" + editorInfoText);
            int capsMode = 0;
            EditorInfo currentInputEditorInfo = getCurrentInputEditorInfo();
            if (!(currentInputEditorInfo == null || currentInputEditorInfo.inputType == 0)) {
                capsMode = getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType);
            }
            this.latinKeyboardView.setShifted(this.capsLock || capsMode != 0);
            updateShiftKeyIcon();
        }
    }

    // Installs a layout and returns to the key view, closing the emoji and voice panels. The
    // language button reads label_other_language over the English and email layouts and
    // label_english_language over the others. The Enter key icon is matched to the current editor
    // before the layout is shown.
    final void switchKeyboard(CustomKeyboard keyboard) {
        this.emojiKeyboardLayout.setVisibility(View.GONE);
        this.speakLayout.setVisibility(View.GONE);
        this.topView.setVisibility(View.VISIBLE);
        this.latinKeyboardView.setVisibility(View.VISIBLE);
        this.isEmojiOpen = false;
        this.isVoiceMode = false;
        if (keyboard == this.englishKeyboard || keyboard == this.emailKeyboard) {
            this.switchLanguageButton.setText(getString(R.string.label_other_language));
        } else {
            this.switchLanguageButton.setText(getString(R.string.label_english_language));
        }
        keyboard.updateEnterKeyIcon(getCurrentInputEditorInfo().imeOptions);
        this.latinKeyboardView.setKeyboard(keyboard);
    }

    // Runs a GIF query through the presenter. A fresh search (append false) empties the adapter,
    // shows its loading state and drops the page cursor, so page one comes back; an append reuses
    // nextGifPageId. "Trending" in any letter case loads the trending feed, any other non-empty
    // query searches, and an empty query only does the reset.
    private void performGifSearch(String query, boolean append) {
        if (!append) {
            Log.w("msg", "performSearch");
            this.nextGifPageId = "";
            this.gifAdapter.clearList();
            this.gifAdapter.notifyListLoading();
        }
        if (!TextUtils.isEmpty(query)) {
            if (query.equalsIgnoreCase("Trending")) {
                this.gifSearchPresenter.loadTrending(this.nextGifPageId, append);
                return;
            }
            this.gifSearchPresenter.searchGifs(query, this.nextGifPageId, append);
        }
    }

    // Character.toChars returns one char for code points up to 65535 and a surrogate pair above
    // that; 128526, for example, becomes two chars.
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    // deletes one character before the cursor, or two when it ends a surrogate pair
    private void deleteBeforeCursor() {
        // Serves the emoji panel's backspace. A low surrogate is not a letter, digit, control
        // character or high surrogate but is defined, so with a high surrogate before it both
        // chars of the pair go. Any other character deletes one char. No selection handling is
        // done here, and an empty field throws on charAt, which is caught and ignored.
        try {
            char charAt = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(charAt)) {
                Log.d("main", "isLetter");
            } else if (Character.isISOControl(charAt)) {
                Log.d("main", "isIsoCHar");
            } else if (Character.isDigit(charAt)) {
                Log.d("main", "isDigit");
            } else if (Character.isHighSurrogate(charAt)) {
                Log.d("main", "isHigh Surrigate");
            } else if (Character.isDefined(charAt)) {
                Log.d("main", "isDefined");
                if (Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    Log.d("main", "isEmoji");
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                    return;
                }
            }
            getCurrentInputConnection().deleteSurroundingText(1, 0);
        } catch (Exception e) {
        }
    }

    // Toggles the speech-button session. The language comes from THEME_PREFS "lang_pos" (default
    // "gu-IN"). The tag is split at '-' into a Locale for the on-screen name, and the tag with '_'
    // in place of '-' is sent to the recognizer, so "gu-IN" shows Locale("gu", "IN") and sends
    // "gu_IN". Four tags such as "cmn-Hans-CN" are mapped by hand to zh or yue locales.
    private void startVoiceInput() {
        String string = this.themePrefs.getString("lang_pos", "gu-IN");
        String[] split = string.split("-");
        String replace = string.replace("-", "_");
        Locale locale = split.length == 1 ? new Locale("" + split[0])
                : split.length == 2 ? new Locale("" + split[0], "" + split[1])
                : split.length == 3 ? new Locale("voice_local_2" + split[0] + "-" + split[1], "" + split[2]) : null;
        if (string.equals("cmn-Hans-CN")) {
            locale = new Locale("zh", "CN");
            replace = "zh_CN";
        } else {
            if (string.equals("cmn-Hans-HK")) {
                locale = new Locale("zh", "HK");
                replace = "zh_HK";
            }
            if (string.equals("cmn-Hant-TW")) {
                locale = new Locale("zh", "TW");
                replace = "zh_TW";
            }
            if (string.equals("yue-Hant-HK")) {
                locale = new Locale("yue-hant", "HK");
                replace = "yue_hant_HK";
            }
        }
        this.languageNameText.setText(locale.getDisplayName());
        this.speakHintText.setText("Tap to Speak!!");
        this.speechButton.setVisibility(View.GONE);
        // A call while a session is running only resets the label and the meter. The speech button
        // is hidden above and comes back when the listener reports results or an error.
        if (!this.isListening) {
            this.isListening = true;
            // Without a recognition service, the install dialog is the only thing that happens.
            if (!this.isRecognitionAvailable) {
                try {
                    createVoiceInstallDialog().show();
                } catch (Exception e) {
                }
                return;
            }
            // Listening starts only with a network connection and a language that the getNoVoice()
            // list does not contain; otherwise the call ends quietly.
            if (KeyboardSettings.isNetworkConnected(this) && !Arrays.asList(this.languageListHolder.getNoVoice()).contains(this.languageListHolder.getLanguages()[this.voiceLanguageHolder.index])) {
                try {
                    // Each start restores the budget of negative readings and asks for up to five
                    // results with partial results, outside dictation mode, for the chosen
                    // language only. The old recognizer is destroyed and a new one listens.
                    this.remainingRetries = this.speechRetryLimit;
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE", replace);
                    intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true);
                    intent.putExtra("calling_package", getApplicationContext().getPackageName());
                    intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                    intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                    intent.putExtra("android.speech.extra.DICTATION_MODE", false);
                    this.hindiRecognitionIntent = intent;
                    try {
                        this.isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
                        if (this.isRecognitionAvailable) {
                            if (this.hindiSpeechRecognizer != null) {
                                this.hindiSpeechRecognizer.destroy();
                            }
                            this.hindiSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                        } else {
                            createVoiceInstallDialog().show();
                        }
                        this.speechListener = new SpeechRecognitionListener();
                    } catch (Exception e) {
                    }
                    this.hindiSpeechRecognizer.setRecognitionListener(this.speechListener);
                    this.hindiSpeechRecognizer.startListening(intent);
                } catch (Exception e2) {
                }
            }
        } else {
            this.isListening = false;
            this.volumeLevelDrawable.setLevel(0);
            this.speakHintText.setText("Tap To Speak");
        }
    }

    // Built on each call and kept in permissionDialog so that onDestroy can dismiss it. Its window
    // type is set to system alert because the dialog is shown from a service rather than an
    // activity. The button opens the speech package's settings page.
    private AlertDialog createPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Enable Micro Permission");
        builder.setTitle("SettingActivity Permissions");
        builder.setPositiveButton("Go To SettingActivity", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SoftKeyboard.this.openVoiceAppSettings();
            }
        });
        this.permissionDialog = builder.create();
        this.permissionDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return this.permissionDialog;
    }

    // Steps the meter up by 100 every 10 ms while it is at or below the target. From 2000 toward
    // 2500 it shows 2100 through 2600 and stops after the sixth step, recording the target in
    // maxRmsLevel.
    private void increaseVolumeLevel(int target) {
        this.volumeLevel += 100;
        this.volumeLevelDrawable.setLevel(this.volumeLevel);
        if (this.volumeLevel <= target) {
            this.volumeUpHandler.postDelayed(this.volumeUpTask, 10L);
            return;
        }
        this.volumeUpHandler.removeCallbacks(this.volumeUpTask);
        this.maxRmsLevel = target;
    }

    // Opens the system app-details screen for the package in the URI; it starts from a service, so
    // the new-task flag is set.
    private void openVoiceAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.google.android.googlequicksearchbox"));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Steps the meter down by 100 every 10 ms while it is at or above the target, ending one step
    // below it: from 3000 toward 2800 it shows 2900, 2800 and 2700.
    private void decreaseVolumeLevel(int target) {
        this.volumeLevel -= 100;
        this.volumeLevelDrawable.setLevel(this.volumeLevel);
        if (this.volumeLevel >= target) {
            this.volumeDownHandler.postDelayed(this.volumeDownTask, 10L);
            return;
        }
        this.volumeDownHandler.removeCallbacks(this.volumeDownTask);
        this.maxRmsLevel = target;
    }

    // Ends any speech-button session by cancelling, stopping and destroying the recognizer. It
    // then prepares a new recognizer, listener and request with language "hi" without starting to
    // listen; the next startVoiceInput builds its own request and recognizer. Errors during setup
    // are swallowed.
    private void resetVoiceRecognizer() {
        this.hasSpoken = false;
        if (this.hindiSpeechRecognizer != null) {
            this.hindiSpeechRecognizer.cancel();
            this.hindiSpeechRecognizer.stopListening();
            this.hindiSpeechRecognizer.destroy();
        }
        this.speechListener = null;
        try {
            this.remainingRetries = this.speechRetryLimit;
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE", "hi");
            intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true);
            intent.putExtra("calling_package", getApplicationContext().getPackageName());
            intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
            intent.putExtra("calling_package", getPackageName());
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[0]);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extra.DICTATION_MODE", true);
            this.hindiRecognitionIntent = intent;
            try {
                this.isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
                if (this.isRecognitionAvailable) {
                    this.hindiSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                } else {
                    createVoiceInstallDialog().show();
                }
                this.speechListener = new SpeechRecognitionListener();
            } catch (Exception e) {
            }
            this.hindiSpeechRecognizer.setRecognitionListener(this.speechListener);
        } catch (Exception e) {
        }
    }
}
