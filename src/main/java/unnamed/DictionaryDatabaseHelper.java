/*
 * Looks up English word completions in a bundled SQLite dictionary. The database file is copied
 * from the app's assets, under the same name, into the app's databases directory. The copy happens
 * on the first lookup that finds no file, or when the version is upgraded. getSuggestions then
 * queries it for up to ten words that start with a prefix, highest frequency first. Table and
 * column names come from string resources, and each stored word is passed through Html.fromHtml so
 * HTML entities in it become plain text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.util.Log;

import com.drarivel.gujaratitypingkeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class DictionaryDatabaseHelper extends SQLiteOpenHelper {
    public static String DICTIONARY_NAME = "eng_dic";
    /**
     * Static and shared by all instances; each constructor sets it again to the parent directory
     * of the dictionary's database path, with a trailing slash.
     */
    public static String databasePath;
    public Cursor cursor;
    public final Context context;
    public SQLiteDatabase database;

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    public DictionaryDatabaseHelper(Context context) {
        super(context, DICTIONARY_NAME, null, 1);
        this.context = context;
        // Example: for a database path ending in /databases/eng_dic, databasePath ends in
        // /databases/ so appending DICTIONARY_NAME rebuilds the full file path.
        databasePath = context.getDatabasePath(DICTIONARY_NAME).getParent() + "/";
    }

    private String getWordColumn() {
        return this.context.getResources().getString(R.string.word_column);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump deletes the stored dictionary and copies the asset again; any copy error
        // is ignored here rather than passed to SQLiteOpenHelper.
        if (oldVersion < newVersion) {
            File file = new File(("/data/data/" + this.context.getPackageName() + "/databases/") + DICTIONARY_NAME);
            if (file.exists()) {
                file.delete();
            }
            try {
                copyDatabaseFromAssets();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies the asset named DICTIONARY_NAME to databasePath in chunks; the loop stops at the
     * first read that returns 0 or -1, then flushes and closes both streams. An IOException from
     * opening, reading or writing propagates to the caller.
     */
    private void copyDatabaseFromAssets() throws IOException {
        String outputPath = databasePath + DICTIONARY_NAME;
        InputStream open = this.context.getAssets().open(DICTIONARY_NAME);
        FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
        byte[] buffer = new byte[1048];
        while (true) {
            int read = open.read(buffer);
            if (read > 0) {
                fileOutputStream.write(buffer, 0, read);
            } else {
                fileOutputStream.flush();
                fileOutputStream.close();
                open.close();
                return;
            }
        }
    }

    /**
     * Returns up to ten words for prefix; on any exception it logs and returns whatever was
     * gathered, possibly an empty list. Only the language "english" issues a new query here.
     * Example: prefix "th" is bound as "th%", matching words beginning with "th".
     */
    public final ArrayList<String> getSuggestions(String prefix, String language) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            if (language.equals("english")) {
                // The keyboard can be used before the launch screen has copied the dictionary.
                if (!new File(databasePath + DICTIONARY_NAME).exists()) {
                    new File(databasePath).mkdirs();
                    copyDatabaseFromAssets();
                }
                this.database = getReadableDatabase();
                String wordColumn = getWordColumn();
                String tableName = this.context.getResources().getString(R.string.en_table_name);
                String filterColumn = getWordColumn();
                String freqColumn = this.context.getResources().getString(R.string.freq_column);
                // Table and column names are joined into the SQL text, while the prefix is a bound
                // parameter, so a % or _ typed in the prefix still acts as a LIKE wildcard.
                this.cursor = this.database.rawQuery("SELECT " + wordColumn + " FROM " + tableName + " WHERE " + filterColumn + " LIKE ? ORDER BY " + freqColumn + " DESC LIMIT 10", new String[]{prefix + "%"});
            }
            this.cursor.moveToFirst();
            // Cursor and database are closed whether or not rows were found.
            if (!this.cursor.isAfterLast()) {
                do {
                    // Column 0 is the only selected column, the word itself.
                    arrayList.add(String.valueOf(Html.fromHtml(String.valueOf(this.cursor.getString(0)))));
                } while (this.cursor.moveToNext());
            }
            this.cursor.close();
            this.database.close();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("DB ERROR", e.toString());
        }
        return arrayList;
    }
}
