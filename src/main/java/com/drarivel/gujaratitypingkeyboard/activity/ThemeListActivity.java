/*
 * Shows a two-column grid of keyboard themes and a sideways colour palette, and lets the user
 * apply one of them to a live preview keyboard. A tap on a palette entry, or on a grid entry from
 * position 2 up, either opens a yes/no dialog or applies at once. Which one happens depends on
 * confirmMode, and onCreate sets confirmMode from whether the launching intent carried a "screen"
 * extra. Applying a theme writes a theme name, a top bar colour and seven colour strings for that
 * index into the static themeManager, shows the preview panel and recolours the top-bar controls.
 * onResume repaints the panel background from themeManager, and the banner ad follows the pause,
 * resume and destroy callbacks.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.LatinKeyboardView;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.View.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AdManager;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.ColorAdapter;
import unnamed.CustomKeyboard;
import unnamed.KeyboardHolder;
import unnamed.KeyboardSettings;
import unnamed.NextClickListener;
import unnamed.PermissionHelper;
import unnamed.Prefs;
import unnamed.RecyclerTouchListener;
import unnamed.ThemeAdapter;

/**
 * Holds the views, colour tables and dialog that the anonymous listeners in onCreate share. The
 * colour lists are filled once in onCreate and then indexed by a tapped position, so a position
 * past the end of any list makes its get call throw, and the surrounding catch only logs it.
 */
public class ThemeListActivity extends BaseActivity {

    public RelativeLayout topBar;
    private RecyclerView colorPaletteView;
    private ColorAdapter colorPaletteAdapter;
    public ImageView settingsButton, themeButton, speakButton, transliterationButton;
    public TextView sampleText;
    public RecyclerView themeRecyclerView;

    /**
     * Static settings object that every read and write of theme state in this class goes through.
     * It is replaced at the start of each onCreate, before super.onCreate, so the listeners always
     * use the instance built for the current screen.
     */
    public static KeyboardSettings themeManager;
    public FontTextView titleText;
    public LatinKeyboardView keyboardView;
    public Switch showBordersSwitch;
    /**
     * Seven parallel lists in which entry n of each belongs to theme n; applyThemeColors reads all
     * seven at the same index. Entries are passed to Color.parseColor, so each must be a colour
     * string such as #RRGGBB or #AARRGGBB.
     */
    public ArrayList<String> backgroundColors, foregroundColors, topForegroundColors, centerForegroundColors, switchForegroundColors, onForegroundColors, offForegroundColors;
    public ImageView nextButton, backButton;
    SharedPreferences prefs;
    public PackageManager packageManager;
    SharedPreferences.Editor prefsEditor;
    public ThemeAdapter themeAdapter;
    /**
     * confirmMode is "Show" when no "screen" extra arrived, which makes palette and theme taps ask
     * for confirmation first, and "NotShow" otherwise, which applies a tap at once; lastAction is
     * set to "click" on that direct path.
     */
    public String screenName = "", confirmMode = "Show", lastAction = "";
    public LinearLayout keyboardPanel;
    public Button switchLanguageButton;
    public Dialog confirmDialog;
    private RelativeLayout bannerAdLayout;

    /**
     * Applies theme index to settings and preview. It first marks the type as "theme", shows the
     * panel and installs a fresh CustomKeyboard whose height is read from prefs (448 when unset);
     * a failure in that setup is only logged so the colours are still applied. It then stores the
     * seven colour strings for index, redraws the keys, and recolours the panel and top-bar
     * controls. Example: index 3 stores backgroundColors.get(3) and also parses it for the panel
     * background.
     */
    public final void applyThemeColors(int index) {
        try {
            try {
                themeManager.setSelectThemeType("theme");
                this.keyboardPanel.setVisibility(View.VISIBLE);
                this.keyboardView.setPreviewEnabled(false);
                // Popup previews stay off until a key press decides otherwise in onPress below.
                this.keyboardView.setKeyboard(new CustomKeyboard(this, R.integer.keyboard_normal, this.prefs.getInt("keyboard_height", 448), (byte) 0));
                this.keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                    // Key codes produce no output in this preview; only onPress does any work.
                    public void onKey(int i, int[] keyCodes) {
                    }

                    // Finds every key whose first code equals the pressed code. Preview popups are
                    // turned off for modifier keys and while KeyboardHolder.secondaryKeyboard is
                    // the shown layout; otherwise they follow isPopupEnabled. The loop does not
                    // stop at a match, so when several keys share a code, the last one in the key
                    // list decides.
                    public void onPress(int i) {
                        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                            if (key.codes[0] == i) {
                                if (key.modifier) {
                                    keyboardView.setPreviewEnabled(false);
                                } else if (KeyboardHolder.secondaryKeyboard == keyboardView.getKeyboard()) {
                                    keyboardView.setPreviewEnabled(false);
                                } else {
                                    keyboardView.setPreviewEnabled(themeManager.isPopupEnabled());
                                }
                            }
                        }
                    }

                    public void onRelease(int i) {
                    }

                    public void onText(CharSequence charSequence) {
                    }

                    public void swipeDown() {
                    }

                    public void swipeLeft() {
                    }

                    public void swipeRight() {
                    }

                    public void swipeUp() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All seven strings are saved before anything is parsed. A malformed entry is
            // therefore still stored in themeManager even though the parseColor calls below then
            // throw, and the outer catch skips the rest of the recolouring.
            themeManager.setBackgroundColor(backgroundColors.get(index));
            themeManager.setForegroundColor(foregroundColors.get(index));
            themeManager.setTopForegroundColor(topForegroundColors.get(index));
            themeManager.setTransliterationOnColor(onForegroundColors.get(index));
            themeManager.setTransliterationOffColor(offForegroundColors.get(index));
            themeManager.setCenterForeground(centerForegroundColors.get(index));
            themeManager.setSwitchForeground(switchForegroundColors.get(index));
            // Forces every key to redraw after the values above change.
            this.keyboardView.invalidateAllKeys();

            // The panel takes the theme background directly as a solid colour, which replaces any
            // image that onResume may have set.
            this.keyboardPanel.setBackgroundColor(Color.parseColor(backgroundColors.get(index)));
            Color.parseColor(backgroundColors.get(index));
            try {
                // The settings, theme and speak icons and the sample text all take the top
                // foreground colour. Below, the transliteration icon takes the "on" colour and the
                // language button the switch colour.
                settingsButton.setColorFilter(Color.parseColor(topForegroundColors.get(index)));
                themeButton.setColorFilter(Color.parseColor(topForegroundColors.get(index)));
                speakButton.setColorFilter(Color.parseColor(topForegroundColors.get(index)));
                sampleText.setTextColor(Color.parseColor(topForegroundColors.get(index)));
            } catch (Exception e) {
                settingsButton.setColorFilter(Color.parseColor(topForegroundColors.get(index)));
                themeButton.setColorFilter(Color.parseColor(topForegroundColors.get(index)));
                speakButton.setColorFilter(Color.parseColor(topForegroundColors.get(index)));
                sampleText.setTextColor(Color.parseColor(topForegroundColors.get(index)));
            }
            transliterationButton.setColorFilter(Color.parseColor(onForegroundColors.get(index)));
            switchLanguageButton.setBackgroundColor(Color.parseColor(switchForegroundColors.get(index)));
            // Both lists rebind so their items redraw after the settings change.
            this.themeAdapter.notifyDataSetChanged();
            this.colorPaletteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Positions 0 and 1 of the theme list are handled by its click listener, so there themes start
    // at 2; the palette, without its confirm dialog, also applies its first two colours here.
    public final void applyTheme(int index) {
        // Each branch sets the top bar colour on screen and in themeManager, sets a theme name,
        // then hands the same index to applyThemeColors. A colour int of 0 is fully transparent,
        // so only 12 and 13 give the bar a visible colour. An index outside 0 to 16 matches no
        // branch and changes nothing.
        try {
            if (index == 0) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Razzmatazz");
                applyThemeColors(index);
            } else if (index == 1) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Blue_Lagoon");
                applyThemeColors(index);
            } else if (index == 2) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Light_Gray");
                applyThemeColors(index);
            } else if (index == 3) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Night_Rider");
                applyThemeColors(index);
            } else if (index == 4) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Razzmatazz");
                applyThemeColors(index);
            } else if (index == 5) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Blue_Lagoon");
                applyThemeColors(index);
            } else if (index == 6) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Rose_Taupe");
                applyThemeColors(index);
            } else if (index == 7) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Fire_Engine_Red");
                applyThemeColors(index);
            } else if (index == 8) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Brink_Pink");
                applyThemeColors(index);
            } else if (index == 9) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Oxford_Blue");
                applyThemeColors(index);
            } else if (index == 10) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Lucky_Point");
                applyThemeColors(index);
            } else if (index == 11) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Royal_Blue");
                applyThemeColors(index);
            } else if (index == 12) {
                // The hex string and the int passed to setTopBackground describe the same opaque
                // colour, so the bar now on screen and the saved value agree when onCreate reads
                // it back later.
                topBar.setBackgroundColor(Color.parseColor("#AAAEBA"));
                themeManager.setTopBackground(0xffaaaeba);
                themeManager.setThemeName("Link_Water");
                applyThemeColors(index);
            } else if (index == 13) {
                // As above, the parsed string and the int with full alpha are the same colour.
                topBar.setBackgroundColor(Color.parseColor("#22272B"));
                themeManager.setTopBackground(0xff22272b);
                themeManager.setThemeName("Gunmetal");
                applyThemeColors(index);
            } else if (index == 14) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Studio");
                applyThemeColors(index);
            } else if (index == 15) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Chambray");
                applyThemeColors(index);
            } else if (index == 16) {
                topBar.setBackgroundColor(0);
                themeManager.setTopBackground(0);
                themeManager.setThemeName("Finlandia");
                applyThemeColors(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first back press only hides an open preview panel. Once the panel is gone, back opens
     * MainActivity with the "voice" screen extra and finishes this activity, so it does not stay
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.keyboardPanel.getVisibility() == View.VISIBLE) {
                this.keyboardPanel.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("screen", "voice");
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds themeManager, binds the views, picks confirmMode from the intent, colours the top bar
     * from the saved settings and loads the seven colour lists. It then wires the palette, the
     * theme grid and the border switch. The preview panel starts hidden and becomes visible when a
     * theme is applied or the switch is toggled.
     */
    @Override
    public void onCreate(Bundle bundle) {
        themeManager = new KeyboardSettings(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_themelist);
        this.keyboardPanel = findViewById(R.id.keyboard_panel);
        this.keyboardView = findViewById(R.id.keyboard);

        this.themeRecyclerView = findViewById(R.id.my_recycler_view);
        this.nextButton = findViewById(R.id.txtNext);
        this.backButton = findViewById(R.id.ImageBack);
        this.titleText = findViewById(R.id.txtTitle);

        // The preview keyboard reads its height from this private file each time it is rebuilt,
        // with 448 as the default when no height is saved.
        this.prefs = getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        bannerAdLayout = findViewById(R.id.banner_ad);
        // Adds the banner here; onResume, onPause and onDestroy then resume, pause and destroy it.
        AdManager.getInstance().addBanner(bannerAdLayout);

        this.switchLanguageButton = findViewById(R.id.btn_switch_language);
        this.screenName = getIntent().getStringExtra("screen");
        // Any non-null "screen" extra switches to the flow where Next replaces Back, the title is
        // padded because the back icon is gone, and taps apply without a dialog.
        if (this.screenName != null) {
            this.nextButton.setVisibility(View.VISIBLE);
            confirmMode = "NotShow";
            this.titleText.setPadding(20, 0, 0, 0);
            this.backButton.setVisibility(View.GONE);
            this.nextButton.setOnClickListener(new NextClickListener(this));
        } else {
            confirmMode = "Show";
            this.nextButton.setVisibility(View.GONE);
            this.backButton.setVisibility(View.VISIBLE);
        }
        // Hidden until something is applied, so the first view is the list of themes alone.
        this.keyboardPanel.setVisibility(View.GONE);
        this.settingsButton = findViewById(R.id.btn_settings);
        this.themeButton = findViewById(R.id.btn_theme);
        this.showBordersSwitch = findViewById(R.id.Switch_Show_Borders);
        this.speakButton = findViewById(R.id.btn_Speak);
        this.transliterationButton = findViewById(R.id.btn_transliteration);
        this.sampleText = findViewById(R.id.tv_text);
        topBar = findViewById(R.id.rl_top);
        // These lines run outside any try, so a malformed saved colour string makes parseColor
        // throw out of onCreate.
        this.settingsButton.setColorFilter(Color.parseColor(themeManager.getTopForegroundColor()));
        this.themeButton.setColorFilter(Color.parseColor(themeManager.getTopForegroundColor()));
        this.speakButton.setColorFilter(Color.parseColor(themeManager.getTopForegroundColor()));
        this.transliterationButton.setColorFilter(Color.parseColor(themeManager.getTransliterationOnColor()));
        this.sampleText.setTextColor(Color.parseColor(themeManager.getTopForegroundColor()));
        // The saved int is used as is, so 0 leaves the bar transparent, matching what applyTheme
        // stores for most themes.
        topBar.setBackgroundColor(themeManager.getTopBackground());
        // matches with this pattern is true only for the exact text #FFFFFF. A white top
        // foreground saved in that form gives the button the fixed colour below instead of white,
        // while "#ffffff" in lower case takes the else branch and the button turns white.
        if (themeManager.getTopForegroundColor().matches("#FFFFFF")) {
            switchLanguageButton.setBackgroundColor(Color.parseColor("#7A030F15"));
        } else {
            switchLanguageButton.setBackgroundColor(Color.parseColor(themeManager.getTopForegroundColor()));
        }
        this.titleText.setText("Select Themes");

        // The palette adapter receives this same backgroundColors list, so palette position n
        // lines up with theme index n in applyThemeColors and applyTheme.
        backgroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.background)));
        foregroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.foreground)));
        topForegroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.Top_foreground)));
        onForegroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.on_foreground)));
        offForegroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.Off_foreground)));
        centerForegroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.center_foreground)));
        switchForegroundColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.switch_foreground)));

        // Back and Next are handled by their listener classes, which receive this activity.
        this.backButton.setOnClickListener(new BackClickListener(this));
        // The palette scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorPaletteView = findViewById(R.id.color_palette);
        this.colorPaletteView.setLayoutManager(linearLayoutManager);
        this.colorPaletteAdapter = new ColorAdapter(this, backgroundColors);
        this.colorPaletteView.setAdapter(this.colorPaletteAdapter);
        this.colorPaletteAdapter.notifyDataSetChanged();
        // Each palette position is a colour, including 0 and 1, which the theme grid reserves for
        // other actions. In "Show" mode the tap opens the confirm dialog; otherwise it records the
        // click and calls applyTheme.
        this.colorPaletteView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.ItemClickCallback() {
            public void onItemClick(final int index) {
                try {
                    if (confirmMode.equals("Show")) {
                        confirmDialog = new Dialog(ThemeListActivity.this);
                        // The title feature must be requested before setContentView.
                        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // A transparent window background leaves only the dialog layout's own
                        // background visible.
                        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        confirmDialog.setContentView(R.layout.confire_theme_change_dialog);
                        // Back and taps outside cannot close it, so the user must choose Yes or
                        // No.
                        confirmDialog.setCancelable(false);
                        Button btnNo = confirmDialog.findViewById(R.id.btnNo);
                        confirmDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                // Yes saves the tapped index through Prefs before the theme is
                                // applied. The branches below use the same names and top bar
                                // values as applyTheme, and this path shows no interstitial.
                                Prefs.setDefaultCount(index);
                                if (index == 0) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Razzmatazz");
                                    applyThemeColors(index);
                                } else if (index == 1) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Blue_Lagoon");
                                    applyThemeColors(index);
                                } else if (index == 2) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Light_Gray");
                                    applyThemeColors(index);
                                } else if (index == 3) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Night_Rider");
                                    applyThemeColors(index);
                                } else if (index == 4) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Razzmatazz");
                                    applyThemeColors(index);
                                } else if (index == 5) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Blue_Lagoon");
                                    applyThemeColors(index);
                                } else if (index == 6) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Rose_Taupe");
                                    applyThemeColors(index);
                                } else if (index == 7) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Fire_Engine_Red");
                                    applyThemeColors(index);
                                } else if (index == 8) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Brink_Pink");
                                    applyThemeColors(index);
                                } else if (index == 9) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Oxford_Blue");
                                    applyThemeColors(index);
                                } else if (index == 10) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Lucky_Point");
                                    applyThemeColors(index);
                                } else if (index == 11) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Royal_Blue");
                                    applyThemeColors(index);
                                } else if (index == 12) {
                                    topBar.setBackgroundColor(Color.parseColor("#AAAEBA"));
                                    themeManager.setTopBackground(0xffaaaeba);
                                    themeManager.setThemeName("Link_Water");
                                    applyThemeColors(index);
                                } else if (index == 13) {
                                    topBar.setBackgroundColor(Color.parseColor("#22272B"));
                                    themeManager.setTopBackground(0xff22272b);
                                    themeManager.setThemeName("Gunmetal");
                                    applyThemeColors(index);
                                } else if (index == 14) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Studio");
                                    applyThemeColors(index);
                                } else if (index == 15) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Chambray");
                                    applyThemeColors(index);
                                } else if (index == 16) {
                                    topBar.setBackgroundColor(0);
                                    themeManager.setTopBackground(0);
                                    themeManager.setThemeName("Finlandia");
                                    applyThemeColors(index);
                                }
                            }
                        });

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    } else {
                        // Without the dialog, the tap goes straight to applyTheme, which uses the
                        // same table as the Yes branch above.
                        ThemeListActivity.this.lastAction = "click";
                        applyTheme(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        try {
            // Two themes per row.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
            this.themeRecyclerView.setLayoutManager(layoutManager);
            this.themeAdapter = new ThemeAdapter(this);
            this.themeRecyclerView.setAdapter(this.themeAdapter);
            // Position 0 opens the custom theme editor and position 1 shows an interstitial whose
            // finish callback does nothing further. Any other position goes through the same
            // confirm-or-apply choice as the palette, but in "Show" mode an ad is shown first.
            themeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.ItemClickCallback() {
                public void onItemClick(final int i) {
                    try {
                        if (i == 0) {
                            // First entry opens the custom theme editor once storage access is granted.
                            ThemeListActivity.this.keyboardPanel.setVisibility(View.GONE);
                            // The editor is started only inside the grant callback, after both
                            // storage permissions are requested.
                            PermissionHelper.requestPermissions(ThemeListActivity.this, new PermissionHelper.PermissionCallback() {
                                public void onPermissionGranted() {
                                    startActivity(new Intent(ThemeListActivity.this, CustomThemeActivity.class));
                                }
                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        } else if (i == 1) {
                            // Hides the preview before the ad so it is not left over whatever the
                            // ad shows.
                            keyboardPanel.setVisibility(View.GONE);
                            AdManager.getInstance().showInterstitial(new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdFinished() {
                                }
                            });
                        } else if (confirmMode.equals("Show")) {
                            confirmDialog = new Dialog(ThemeListActivity.this);
                            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            confirmDialog.setContentView(R.layout.confire_theme_change_dialog);
                            confirmDialog.setCancelable(false);
                            Button btnNo = confirmDialog.findViewById(R.id.btnNo);
                            confirmDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On Yes, the dialog stays open while the interstitial runs.
                                    // Only the ad's finish callback dismisses it, saves i through
                                    // Prefs and applies the theme, so the theme changes only after
                                    // that callback runs.
                                    AdManager.getInstance().showInterstitial(new AdManager.AdCloseCallback() {
                                        public void onAdFinished() {
                                            confirmDialog.dismiss();
                                            Prefs.setDefaultCount(i);
                                            applyTheme(i);
                                        }
                                    });
                                }
                            });
                            btnNo.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        } else {
                            // Without the dialog, the tap applies the theme directly and shows no
                            // ad.
                            ThemeListActivity.this.lastAction = "click";
                            applyTheme(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            // Stored for later use.
            this.packageManager = getPackageManager();
            // The switch is checked only when the saved value equals "show"; any other string
            // leaves it off. It is set before the listener below is attached, so this initial
            // setChecked does not save a value or show the preview.
            if (themeManager.getShowBorder().equals("show")) {
                this.showBordersSwitch.setChecked(true);
            } else {
                this.showBordersSwitch.setChecked(false);
            }
            // Each toggle saves the border mode, shows the preview and rebuilds the keyboard from
            // the current height so the change is visible at once. The checked branch always
            // returns, so the code after it runs only when isChecked is false.
            this.showBordersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        themeManager.setShowBorder("show");
                        keyboardPanel.setVisibility(View.VISIBLE);
                        keyboardView.setPreviewEnabled(false);
                        // A new keyboard object is built so the border setting just saved is
                        // picked up by the fresh layout.
                        keyboardView.setKeyboard(new CustomKeyboard(ThemeListActivity.this, R.integer.keyboard_normal, prefs.getInt("keyboard_height", 448), (byte) 0));
                        if (keyboardView != null) {
                            keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                                public void onKey(int i, int[] keyCodes) {
                                }

                                // Same popup rule as in applyThemeColors: modifier keys and the
                                // secondary layout never pop up, and other keys follow
                                // isPopupEnabled.
                                public void onPress(int i) {
                                    for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                                        if (key.codes[0] == i) {
                                            if (key.modifier) {
                                                keyboardView.setPreviewEnabled(false);
                                            } else if (KeyboardHolder.secondaryKeyboard == keyboardView.getKeyboard()) {
                                                keyboardView.setPreviewEnabled(false);
                                            } else {
                                                keyboardView.setPreviewEnabled(themeManager.isPopupEnabled());
                                            }
                                        }
                                    }
                                }

                                public void onRelease(int i) {
                                }

                                public void onText(CharSequence charSequence) {
                                }

                                public void swipeDown() {
                                }

                                public void swipeLeft() {
                                }

                                public void swipeRight() {
                                }

                                public void swipeUp() {
                                }
                            });
                            return;
                        }
                        return;
                    }
                    // Reached only when the switch is turned off; it saves "not_show" and rebuilds
                    // the preview in the same way.
                    themeManager.setShowBorder("not_show");
                    keyboardPanel.setVisibility(View.VISIBLE);
                    keyboardView.setPreviewEnabled(false);
                    keyboardView.setKeyboard(new CustomKeyboard(ThemeListActivity.this, R.integer.keyboard_normal, prefs.getInt("keyboard_height", 448), (byte) 0));
                    if (keyboardView != null) {
                        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                            public void onKey(int i, int[] keyCodes) {
                            }

                            // Same per-key popup rule as the other two listeners.
                            public void onPress(int i) {
                                for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                                    if (key.codes[0] == i) {
                                        if (key.modifier) {
                                            keyboardView.setPreviewEnabled(false);
                                        } else if (KeyboardHolder.secondaryKeyboard == keyboardView.getKeyboard()) {
                                            keyboardView.setPreviewEnabled(false);
                                        } else {
                                            keyboardView.setPreviewEnabled(themeManager.isPopupEnabled());
                                        }
                                    }
                                }
                            }

                            public void onRelease(int i) {
                            }

                            public void onText(CharSequence charSequence) {
                            }

                            public void swipeDown() {
                            }

                            public void swipeLeft() {
                            }

                            public void swipeRight() {
                            }

                            public void swipeUp() {
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints the preview background from themeManager on every return to this screen, including
     * after the custom theme editor closes. A background value that contains "keyboard" is treated
     * as an image case; any other value is parsed as a colour.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner added in onCreate.
        AdManager.getInstance().resumeBanner();

        try {
            if (themeManager != null) {
                if (themeManager.getBackgroundColor().contains("keyboard")) {
                    try {
                        // A custom theme draws its saved image file. If that throws or the file
                        // cannot be decoded, the panel falls back to the drawable named by the
                        // background value.
                        if (themeManager.getSelectThemeType().equals("custom_theme")) {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                Bitmap decodeFile = BitmapFactory.decodeFile(themeManager.getSelectBackgroundImage(), options);
                                // decodeFile returns null rather than throwing when the file
                                // cannot be read or decoded. The null is turned into an exception
                                // so that the catch below applies the same fallback as a real
                                // error.
                                if (decodeFile == null) {
                                    throw new java.io.FileNotFoundException(themeManager.getSelectBackgroundImage());
                                }
                                Drawable theBitmap = null;
                                // Both branches build the same drawable. setBackground exists from
                                // API 16, and older versions use setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    theBitmap = new BitmapDrawable(getResources(), decodeFile);
                                    this.keyboardPanel.setBackground(theBitmap);
                                } else {
                                    theBitmap = new BitmapDrawable(getResources(), decodeFile);
                                    this.keyboardPanel.setBackgroundDrawable(theBitmap);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // getIdentifier returns 0 when no drawable has that name, and
                                // setBackgroundResource(0) removes the background instead of
                                // throwing.
                                this.keyboardPanel.setBackgroundResource(getResources().getIdentifier(themeManager.getBackgroundColor(), "drawable", getPackageName()));
                            }
                        } else if (themeManager.getSelectBackgroundImage().equals("noimage")) {
                            this.keyboardPanel.setBackgroundResource(getResources().getIdentifier(themeManager.getBackgroundColor(), "drawable", getPackageName()));
                        } else {
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Same decode-or-fallback sequence as the custom theme branch
                                // above.
                                Bitmap decodeFile = BitmapFactory.decodeFile(themeManager.getSelectBackgroundImage(), options);
                                if (decodeFile == null) {
                                    throw new java.io.FileNotFoundException(themeManager.getSelectBackgroundImage());
                                }
                                Drawable theBitmap = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    theBitmap = new BitmapDrawable(getResources(), decodeFile);
                                    this.keyboardPanel.setBackground(theBitmap);
                                } else {
                                    theBitmap = new BitmapDrawable(getResources(), decodeFile);
                                    this.keyboardPanel.setBackgroundDrawable(theBitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.keyboardPanel.setBackgroundResource(getResources().getIdentifier(themeManager.getBackgroundColor(), "drawable", getPackageName()));
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        this.keyboardPanel.setBackgroundResource(getResources().getIdentifier(themeManager.getBackgroundColor(), "drawable", getPackageName()));
                    }
                } else {
                    // A plain colour value is parsed directly; a malformed one throws into the
                    // outer catch, and the panel keeps its current background.
                    this.keyboardPanel.setBackgroundColor(Color.parseColor(themeManager.getBackgroundColor()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the banner while the screen is not in front; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pauseBanner();
    }

    /**
     * Releases the banner when the activity is destroyed, pairing with addBanner in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanner();
    }
}
