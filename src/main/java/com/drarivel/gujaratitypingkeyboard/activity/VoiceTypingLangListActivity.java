package com.drarivel.gujaratitypingkeyboard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.LanguageResources;

/**
 * The voice-typing languages (LanguageResources) as a list. A tap stores the language in THEME_PREFS
 * (lang_Key: its name, lang_pos: its speech code), which the keyboard's voice input reads. Opened from
 * the keyboard (extra fromKbd) it goes back to the editor; otherwise it hands the choice to its caller.
 */
public class VoiceTypingLangListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_voice_language);
        final boolean fromKeyboard = getIntent().getBooleanExtra("fromKbd", false);
        final SharedPreferences themePrefs = getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        LanguageResources resources = new LanguageResources(this);
        final String[] languages = resources.getLanguages();
        // A tap indexes both arrays with the same position, so speechCodes must list the codes in
        // the same order as languages and be at least as long.
        final String[] speechCodes = getResources().getStringArray(R.array.str_code_speech_in);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, languages));
        // A stored code missing from speechCodes gives -1, which Math.max turns into the first
        // row; with nothing stored yet, "gu-IN" is looked up.
        list.setItemChecked(Math.max(0, Arrays.asList(speechCodes).indexOf(themePrefs.getString("lang_pos", "gu-IN"))), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // apply() writes to disk in the background, but the preferences in memory already
                // hold both values when finish() runs.
                themePrefs.edit().putString("lang_Key", languages[position])
                        .putString("lang_pos", speechCodes[position])
                        .apply();
                // Opened from the keyboard, the choice goes only to the preferences; otherwise the
                // caller also gets the speech code as extra lang_pos.
                if (!fromKeyboard) {
                    setResult(RESULT_OK, new Intent().putExtra("lang_pos", speechCodes[position]));
                }
                finish();
            }
        });
        setContentView(list);
    }
}
