/*
 * SQLite helper for the file translation_history.db at version 1. The history table is created on
 * first open, and add appends one row per call, passing its values as bind arguments.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The clipboard translator's saved translations (favourites), one row per save.
 */
public final class TranslationHistory extends SQLiteOpenHelper {
    public static final String TABLE = "history";

    public TranslationHistory(Context context) {
        super(context, "translation_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT, result TEXT,"
                + " from_language TEXT, to_language TEXT, time INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getWritableDatabase opens the file, creating it and the table through onCreate on first use.
     * time is stored as the given long, and _id is assigned by AUTOINCREMENT.
     */
    public void add(String source, String result, String fromLanguage, String toLanguage, long time, int type) {
        getWritableDatabase().execSQL("INSERT INTO " + TABLE
                        + " (source, result, from_language, to_language, time, type) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{source, result, fromLanguage, toLanguage, time, type});
    }
}
