/*
 * Prepares the translator overlay in onCreate. It reads the language pair from shared preferences,
 * seeding en/gu first through TranslateActivity, and sets up window layouts for the icon and the
 * panel. It then inflates the overlay and gives each panel control a listener class that holds
 * this service. Last it starts text-to-speech and listens for clipboard changes. floatingView is
 * static so the static TranslateTask can write results into it. onDestroy removes the clipboard
 * listener and the overlay and shuts down text-to-speech.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.Locale;

import unnamed.ClearTextClickListener;
import unnamed.ClipboardChangeListener;
import unnamed.CloseServiceClickListener;
import unnamed.CopyClickListener;
import unnamed.DragTouchListener;
import unnamed.ExpandClickListener;
import unnamed.FavoriteClickListener;
import unnamed.Prefs;
import unnamed.ServiceInputSpeakClickListener;
import unnamed.ServiceResultSpeakClickListener;
import unnamed.ServiceTranslateClickListener;
import unnamed.SettingsClickListener;
import unnamed.SwapLanguageListener;
import unnamed.TranslationHistory;
import unnamed.TtsInitListener;

/**
 * The clipboard translator: while it runs, copied text shows a floating icon over other apps whose
 * panel holds the text's translation.
 */
public class CBTranslatorWatcherService extends Service {
    /**
     * Replaced by each onCreate; TranslateTask checks it for null before use.
     */
    public static View floatingView;
    public static TranslationHistory translationHistory;
    /**
     * True from onCreate until onDestroy; read through isActive.
     */
    private static boolean active;

    public SharedPreferences prefs;
    public WindowManager windowManager;
    /** Window of the collapsed icon (not focusable) and of the expanded panel (takes typing). */
    public WindowManager.LayoutParams collapsedLayoutParams;
    public WindowManager.LayoutParams expandedLayoutParams;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Point screenSize = new Point();
    public int touchX;
    public int touchY;
    public int initialX;
    public int initialY;
    public View collapsedIcon;
    public View expandedView;
    public boolean isExpanded;
    public String fromLanguage;
    public String toLanguage;
    public Locale locale;
    public TextToSpeech textToSpeech;
    /**
     * setTtsLanguage does nothing while this is false.
     */
    public boolean isTtsReady;
    public boolean isSpeakEnabled = true;
    private ClipboardManager clipboard;
    private ClipboardChangeListener clipboardListener;

    public static boolean isActive() {
        return active;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as
     * unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnectedOrConnecting();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        active = true;
        prefs = Prefs.getPrefs();
        // Seeding first means both keys exist before they are read. apply() updates the in-memory
        // preferences at once, so the "" defaults below are not reached on a first run.
        TranslateActivity.seedLanguages(prefs);
        fromLanguage = prefs.getString("FROM_LANGUAGE", "");
        toLanguage = prefs.getString("TO_LANGUAGE", "");
        // Built from the target language code and used as the speech locale.
        locale = new Locale(toLanguage);
        translationHistory = new TranslationHistory(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Fills screenSize with the display size in pixels.
        windowManager.getDefaultDisplay().getSize(screenSize);
        // From Android O, overlays over other apps must use TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // The icon window never takes key input, so typing keeps going to the app underneath.
        collapsedLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With TOP|RIGHT gravity, a window's x and y offsets are measured from the screen's
        // top-right corner.
        collapsedLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // FLAG_NOT_TOUCH_MODAL sends touches outside the panel to the windows behind it, while the
        // panel itself can still take focus.
        expandedLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        expandedLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        // No parent is given because the view is added to the WindowManager, not to a view tree.
        floatingView = LayoutInflater.from(this).inflate(R.layout.cb_translator_overlay, null);
        collapsedIcon = floatingView.findViewById(R.id.collapse_view);
        expandedView = floatingView.findViewById(R.id.expanded_container);
        // Codes and names are parallel arrays, matched by index as in
        // TranslateActivity.showLanguages.
        String[] codes = getResources().getStringArray(R.array.translate_language_codes);
        String[] names = getResources().getStringArray(R.array.translate_language_names);
        TextView fromLabel = floatingView.findViewById(R.id.txt_service_from);
        TextView toLabel = floatingView.findViewById(R.id.txt_service_to);
        EditText input = floatingView.findViewById(R.id.edt_service_input);
        EditText result = floatingView.findViewById(R.id.edt_service_result);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        View icon = floatingView.findViewById(R.id.content);
        // The same view gets both a touch listener and a click listener.
        icon.setOnTouchListener(new DragTouchListener(this));
        icon.setOnClickListener(new ExpandClickListener(this, collapsedIcon, expandedView, codes, names, fromLabel, toLabel));
        floatingView.findViewById(R.id.img_service_swap).setOnClickListener(new SwapLanguageListener(this,
                floatingView.findViewById(R.id.img_service_swap), fromLabel, toLabel, codes, names, input, result));
        ImageView translateIcon = floatingView.findViewById(R.id.img_service_translate);
        translateIcon.setOnClickListener(new ServiceTranslateClickListener(this, translateIcon, input));
        floatingView.findViewById(R.id.img_service_speak_input).setOnClickListener(new ServiceInputSpeakClickListener(this));
        floatingView.findViewById(R.id.img_service_speak).setOnClickListener(new ServiceResultSpeakClickListener(this));
        floatingView.findViewById(R.id.img_service_copy).setOnClickListener(new CopyClickListener(this, clipboard, result));
        floatingView.findViewById(R.id.img_service_favorite).setOnClickListener(new FavoriteClickListener(this,
                floatingView.findViewById(R.id.img_favorite_pop), input, result));
        floatingView.findViewById(R.id.img_service_clear).setOnClickListener(new ClearTextClickListener(this, input, result));
        floatingView.findViewById(R.id.img_service_settings).setOnClickListener(new SettingsClickListener(this, collapsedIcon, expandedView));
        floatingView.findViewById(R.id.img_service_close).setOnClickListener(new CloseServiceClickListener(this, collapsedIcon, expandedView));

        textToSpeech = new TextToSpeech(this, new TtsInitListener(this, locale));
        clipboardListener = new ClipboardChangeListener(this);
        // The clipboard listener is registered last, after every field it is given access to has
        // been set.
        clipboard.addPrimaryClipChangedListener(clipboardListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start turns the popup on again for copies made in other apps.
        prefs.edit().putBoolean("preference_active", false).apply();
        // START_STICKY asks the system to recreate the service if it is killed, calling this again
        // with a null intent.
        return START_STICKY;
    }

    public void setTtsLanguage(Locale locale) {
        // Calls made before the engine is ready are dropped, not queued.
        if (isTtsReady) {
            textToSpeech.setLanguage(locale);
        }
    }

    @Override
    public void onDestroy() {
        active = false;
        // Clears pending posts so none run after the overlay and engine are gone.
        handler.removeCallbacksAndMessages(null);
        clipboard.removePrimaryClipChangedListener(clipboardListener);
        // The overlay is attached only while it is shown, and removing a view that is not attached
        // throws.
        if (floatingView.getParent() != null) {
            windowManager.removeViewImmediate(floatingView);
        }
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /** Translates (text, from, to) in the background and puts the result in the panel. */
    public static class TranslateTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on a background thread; any failure is logged and yields null.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                return TranslateActivity.requestTranslation(params[0], params[1], params[2]).toString();
            } catch (Exception e) {
                Log.w("TranslateTask", "translation failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String translation) {
            // A null result leaves the panel's result field unchanged.
            if (translation != null && floatingView != null) {
                ((EditText) floatingView.findViewById(R.id.edt_service_result)).setText(translation);
            }
        }
    }
}
