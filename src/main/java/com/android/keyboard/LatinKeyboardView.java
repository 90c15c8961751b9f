/*
 * Draws a soft keyboard by hand in onDraw, key by key, using the theme choices returned by a
 * KeyboardSettings object, and adds custom long-press and shift handling. For each key, onDraw
 * first picks a background drawable from the pressed state, the border setting, the theme type and
 * the theme name. It then draws the label in the asset typeface or, for a key with no label, an
 * icon that is centered and tinted. onLongPress turns a few keys into fixed output and otherwise
 * falls back to KeyboardView. setShifted only changes a CustomKeyboard, then invalidates all keys
 * so that the next onDraw uppercases short labels.
 */
package com.android.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.List;

import unnamed.ThemeDrawables;
import unnamed.KeyboardHolder;
import unnamed.CustomKeyboard;
import unnamed.KeyboardSettings;

/**
 * The theme getters are called again on every onDraw rather than cached here, so whatever they
 * return at draw time decides the look of each key.
 */
public class LatinKeyboardView extends KeyboardView {
    /** Sent for a long press on the cancel key; SoftKeyboard's onKey leaves it alone. */
    public static final int KEYCODE_OPTIONS = -100;
    /**
     * Loaded once in the constructor and set on the Paint for every label drawn.
     */
    public Typeface typeface;
    public Context context;
    /**
     * Holds the Canvas passed to the current onDraw; it is reassigned for each key before any
     * drawing, so it only has meaning during a draw pass.
     */
    private Canvas canvas;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Source of every theme decision in onDraw: the foreground color string, the border setting,
     * the theme type and the theme name.
     */
    public KeyboardSettings themeManager;

    /**
     * Runs the inflation constructor, then opens the private THEME_PREFS preferences with an
     * editor, builds the settings object from the same context and loads the label typeface from
     * the app assets, so all of these exist before the first onDraw.
     */
    public LatinKeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        preferences = context.getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        themeManager = new KeyboardSettings(this.context);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/fonttt.ttf");
    }


    /**
     * Replaces KeyboardView's drawing entirely: super.onDraw is never called, so backgrounds,
     * labels and icons appear only as drawn here, one key at a time in getKeys order.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        // Parsed with Color.parseColor, so it must be a color string that method accepts, such as
        // a #RRGGBB value. The parse just below sits outside any try, so a string it rejects
        // throws IllegalArgumentException out of the whole draw.
        String foregroundColorCode = themeManager.getForegroundColor();


        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Two label sizes in pixels: the smaller one for multi-character labels, the larger one
        // for the rest, following the rule at the label step.
        int secondary_text_size = getResources().getDimensionPixelSize(R.dimen.dp14);
        int main_text_size = getResources().getDimensionPixelSize(R.dimen.dp18);

        // One Paint is built per draw and reused for every label; the shadow set before each
        // drawText is cleared after it, so no shadow state carries into the next key.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor(foregroundColorCode));
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // getKeyboard must already be set when onDraw runs; keys are drawn in list order, so where
        // two keys overlap the later one is drawn on top.
        final List<Key> keys = getKeyboard().getKeys();
        // Declared outside the loop, so a key for which no branch below assigns a background
        // reuses the previous key's drawable. On the first key it would still be null, and
        // setBounds would then throw into the catch below.
        Drawable drawable = null;
        for (final Key key : keys) {
            // The pressed state is checked before the border setting, so a pressed key gets
            // key_presed, or button_pressed for a modifier key, whatever the theme.
            if (key.pressed) {
                int drawableId = R.drawable.key_presed;
                if (key.modifier) {
                    drawableId = R.drawable.button_pressed;
                }
                drawable = ThemeDrawables.loadDrawable(context, drawableId);

            } else if (themeManager.getShowBorder().equals("show")) {

                if (themeManager.getSelectThemeType().equals("theme")) {

                    // Each built-in theme block below follows the same pattern with its own
                    // drawables. The normal background is the default, the dull background goes to
                    // unlabeled keys and to the listed function labels, and the enter background
                    // goes to an unlabeled key whose first code is 10.
                    if (themeManager.getThemeName().equals("Light_Gray")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_light_gray);

                        // Unlabeled keys are drawn with icons; they start with the dull
                        // background, and the codes[0] check then switches the enter key to its
                        // own background.
                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_light_gray);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_light_gray);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {
                            // The list also matches whatever text R.string.lang resolves to, so
                            // the language key gets the dull background whatever that string
                            // holds.
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_light_gray);

                        } else if (key.modifier && key.label.equals("-")) {

                            // A hyphen counts as a function key only when the key is a modifier; a
                            // key labeled with a plain hyphen keeps the normal background.
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_light_gray);
                        }
                    } else if (themeManager.getThemeName().equals("Night_Rider")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_night_rider);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_night_rider);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_night_rider);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_night_rider);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_night_rider);
                        }
                    } else if (themeManager.getThemeName().equals("Razzmatazz")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_razzmatazz);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_razzmatazz);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_razzmatazz);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_razzmatazz);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_razzmatazz);
                        }
                    } else if (themeManager.getThemeName().equals("Blue_Lagoon")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_blue_lagoon);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_blue_lagoon);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_blue_lagoon);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_blue_lagoon);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_blue_lagoon);
                        }
                    } else if (themeManager.getThemeName().equals("Rose_Taupe")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_rose_taupe);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_rose_taupe);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_rose_taupe);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_rose_taupe);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_rose_taupe);
                        }
                    } else if (themeManager.getThemeName().equals("Fire_Engine_Red")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_fire_engine_red);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_fire_engine_red);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_fire_engine_red);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_fire_engine_red);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_fire_engine_red);
                        }
                    } else if (themeManager.getThemeName().equals("Brink_Pink")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_brink_pink);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_brink_pink);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_brink_pink);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_brink_pink);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_brink_pink);
                        }
                    } else if (themeManager.getThemeName().equals("Oxford_Blue")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_oxford_blue);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_oxford_blue);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_oxford_blue);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_oxford_blue);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_oxford_blue);
                        }
                    } else if (themeManager.getThemeName().equals("Lucky_Point")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_lucky_point);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_lucky_point);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_lucky_point);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_lucky_point);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_lucky_point);
                        }
                    } else if (themeManager.getThemeName().equals("Royal_Blue")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_royal_blue);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_royal_blue);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_royal_blue);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_royal_blue);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_royal_blue);
                        }
                    } else if (themeManager.getThemeName().equals("Link_Water")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_link_water);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_link_water);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_link_water);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_link_water);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_link_water);
                        }
                    } else if (themeManager.getThemeName().equals("Gunmetal")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_gunmetal);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_gunmetal);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_gunmetal);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_gunmetal);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_gunmetal);
                        }
                    } else if (themeManager.getThemeName().equals("Studio")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_studio);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_studio);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_studio);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_studio);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_studio);
                        }
                    } else if (themeManager.getThemeName().equals("Chambray")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_chambray);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_chambray);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_chambray);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_chambray);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_chambray);
                        }
                    } else if (themeManager.getThemeName().equals("Finlandia")) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_normal_key_background_finlandia);

                        if (key.label == null) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_finlandia);

                            if (key.codes[0] == 10) {
                                drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_enter_key_background_finlandia);
                            }
                        } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                                || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_finlandia);

                        } else if (key.modifier && key.label.equals("-")) {

                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.theme_dull_key_background_finlandia);
                        }
                    }
                } else if (themeManager.getSelectThemeType().equals("custom_theme")) {
                    // The custom theme uses one shared set of drawables: key_unpresed by default,
                    // and button_normal for unlabeled keys and the listed function labels. Unlike
                    // the built-in themes, the enter key gets the same button_normal, and a
                    // modifier hyphen keeps key_unpresed.
                    drawable = ThemeDrawables.loadDrawable(context, R.drawable.key_unpresed);

                    if (key.label == null) {
                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.button_normal);

                        if (key.codes[0] == 10) {
                            drawable = ThemeDrawables.loadDrawable(context, R.drawable.button_normal);
                        }
                    } else if (key.label.equals("ABC") || key.label.equals(",") || key.label.equals("1/2") || key.label.equals("2/2") || key.label.equals(".") || key.label.equals("123") || key.label.equals("Next") || key.label.equals("Go")
                            || key.label.equals("Send") || key.label.equals("Done") || key.label.equals(".com") || key.label.equals(context.getResources().getString(R.string.lang))) {

                        drawable = ThemeDrawables.loadDrawable(context, R.drawable.button_normal);

                    }
                }
            } else {
                // With borders hidden, every unpressed key takes the not_show_boarder drawable, or
                // its button variant for a modifier key, regardless of theme type and name.
                int drawableId = R.drawable.key_presed_not_show_boarder;
                if (key.modifier) {
                    drawableId = R.drawable.button_pressed_not_show_boarder;
                }
                drawable = ThemeDrawables.loadDrawable(context, drawableId);
            }

            final int keyX = key.x;
            final int keyY = key.y;
            // Stored in the field so that the label and icon steps below draw on the same canvas.
            this.canvas = canvas;
            // The background fills the key's full rectangle. A failure here, such as a null
            // drawable, is only logged, and the label or icon is still drawn on top.
            try {
                drawable.setBounds(keyX, keyY, keyX + key.width, keyY + key.height);
                drawable.draw(this.canvas);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("msg", "drawable.setBounds " + e.getMessage());
            }


            // label mirrors key.label but may be uppercased; a null label stays null and sends the
            // key down the icon path.
            String label;
            if (key.label == null)
                label = null;
            else {
                CharSequence tmpLabel = key.label;
                // While shifted, only labels of one or two characters whose first character is
                // lowercase are uppercased. For example, a becomes A, while .com, Next and ABC are
                // left as they are.
                if (getKeyboard().isShifted() && tmpLabel != null && tmpLabel.length() < 3 && Character.isLowerCase(tmpLabel.charAt(0))) {
                    tmpLabel = tmpLabel.toString().toUpperCase();
                }

                label = tmpLabel.toString();
            }
            if (key.label != null) {

                // A label longer than one character on a key with fewer than two codes is drawn
                // at the secondary size; every other label at the main size below.
                if (label.length() > 1 && key.codes.length < 2) {
                    // Example: 123 on a single-code key takes this branch, while a, even after
                    // becoming A, takes the main size.
                    paint.setTextSize(secondary_text_size);
                    paint.setTypeface(typeface);
                    paint.setShadowLayer(1, 0, 0, Color.parseColor("#d0d0d0"));
                    // Text is centered horizontally on the key, with its baseline 10 pixels below
                    // the vertical center; with key.y at 0 and a height of 60, the baseline is at
                    // 40.
                    this.canvas.drawText(label,
                            key.x + (key.width / 2),
                            key.y + (key.height / 2) + 10,
                            paint);
                    // Clears the shadow so the paint starts the next key without one.
                    paint.setShadowLayer(0, 0, 0, 0);
                } else {
                    paint.setTextSize(main_text_size);
                    paint.setTypeface(typeface);
                    paint.setShadowLayer(1, 0, 0, Color.parseColor("#d0d0d0"));

                    if (this.canvas != null) {
                        this.canvas.drawText(label,
                                key.x + (key.width / 2),
                                key.y + (key.height / 2) + 10,
                                paint);
                    }
                    paint.setShadowLayer(0, 0, 0, 0);
                }

            } else {
                // Reached only for keys with no label. A key whose icon is also null throws on
                // getIntrinsicWidth, and the catch below skips drawing it.
                try {

                    Drawable icon = key.icon;
                    // Centers the icon at its intrinsic size. A key 100 pixels wide at x 0 with a
                    // 40-pixel icon gets left 30 and right 70; the same applies vertically.
                    icon.setBounds(key.x + (key.width - icon.getIntrinsicWidth()) / 2,
                            key.y + (key.height - icon.getIntrinsicHeight()) / 2,
                            key.x + (key.width - icon.getIntrinsicWidth()) / 2 + icon.getIntrinsicWidth(),
                            key.y + (key.height - icon.getIntrinsicHeight()) / 2 + icon.getIntrinsicHeight());

                    // The space bar icon is stretched across the key instead of centered
                    if (key.codes[0] == 32) {
                        // Replaces the centered bounds, insetting 25 pixels on both sides and 10
                        // at the bottom: a 300-pixel space key at x 0 spans 25 to 275 and reaches
                        // the key's top edge.
                        key.icon.setBounds(key.x + 25, key.y, key.x + key.width - 25, key.y + key.height - 10);
                    }

                    // Tint rule: with borders hidden, every icon takes the foreground color. With
                    // borders shown, only the enter key on a built-in theme can get a different
                    // color.
                    if (!themeManager.getShowBorder().equals("show")) {
                        // setColorFilter changes the key's own Drawable, so the tint stays on it
                        // until a later draw sets another one.
                        key.icon.setColorFilter(Color.parseColor(foregroundColorCode), PorterDuff.Mode.SRC_ATOP);

                    } else {

                        if (themeManager.getSelectThemeType().equals("theme")) {

                            // Every icon other than the enter key on a built-in theme uses the
                            // foreground color.
                            if (key.codes[0] != 10) {

                                key.icon.setColorFilter(Color.parseColor(foregroundColorCode), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                // For the enter key, only Night_Rider keeps the foreground color;
                                // Oxford_Blue gets its own fixed color, and every other theme,
                                // Link_Water included, gets #ffffff.
                                if (themeManager.getThemeName().equals("Night_Rider")) {
                                    key.icon.setColorFilter(Color.parseColor(foregroundColorCode), PorterDuff.Mode.SRC_ATOP);

                                } else if (themeManager.getThemeName().equals("Oxford_Blue")) {
                                    key.icon.setColorFilter(Color.parseColor("#282C2D"), PorterDuff.Mode.SRC_ATOP);

                                } else if (themeManager.getThemeName().equals("Link_Water")) {
                                    key.icon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

                                } else {
                                    key.icon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

                                }
                            }
                        } else if (themeManager.getSelectThemeType().equals("custom_theme")) {
                            // On the custom theme, every icon, including the enter key's, takes
                            // the foreground color.
                            key.icon.setColorFilter(Color.parseColor(foregroundColorCode), PorterDuff.Mode.SRC_ATOP);
                        }
                    }


                    // Draws with the bounds set above, including the space bar override.
                    key.icon.draw(this.canvas);

                } catch (Exception e) {
                    // Any failure in the icon step, including a color string that parseColor
                    // rejects, only prints the stack trace, and the loop goes on with the next
                    // key.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Runs when a key is held; returning true marks the long press as handled, and false or the
     * default result leaves KeyboardView's own behavior in place.
     */
    @Override
    public boolean onLongPress(final Key popupKey) {
        // A long press on the cancel key is reported as KEYCODE_OPTIONS through onKey, with null
        // key codes.
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (popupKey.codes[0] == 48 && getKeyboard() == KeyboardHolder.secondaryKeyboard) {
            // Only on the keyboard held in KeyboardHolder.secondaryKeyboard, compared by
            // reference, does a long press on the key whose first code is 48 commit + as text; the
            // same key on any other keyboard falls through to the default.
            getOnKeyboardActionListener().onText("+");
            return true;
        } else if (popupKey.codes[0] == 42 && getKeyboard() == KeyboardHolder.secondaryKeyboard) {
            // Same rule for the key whose first code is 42, which commits # instead.
            getOnKeyboardActionListener().onText("#");
            return true;
        } else {
            // Every other key uses KeyboardView's long-press handling, such as its popup keyboard.
            return super.onLongPress(popupKey);
        }
    }

    /**
     * Adds nothing beyond the KeyboardView call.
     */
    @Override
    public void setPreviewEnabled(boolean previewEnabled) {
        super.setPreviewEnabled(previewEnabled);
    }

    /**
     * Refuses to shift anything that is not a CustomKeyboard: it returns false and leaves the
     * keyboard unchanged, also when no keyboard is set, since null fails instanceof.
     */
    @Override
    public boolean setShifted(boolean shifted) {
        Keyboard keyboard = getKeyboard();
        if (!(keyboard instanceof CustomKeyboard))
            return false;

        // Sets shift on the keyboard directly rather than through super; invalidateAllKeys then
        // forces the redraw in which onDraw uppercases short lowercase labels, and without it the
        // labels would stay as drawn until the next redraw.
        keyboard.setShifted(shifted);
        invalidateAllKeys();
        // Returns true for any CustomKeyboard, even when it already had the requested shift state.
        return true;
    }


}
