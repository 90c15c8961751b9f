/*
 * Opens an SQLite database named MDVFOODS.db at version 1. TRANS_TABLE, with an auto-incrementing
 * ID and text KEYWORD and TRANSLITERATION columns, is created the first time the database is
 * opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class TransliterationDbHelper extends SQLiteOpenHelper {
    public Context context;
    public SQLiteDatabase database = null;

    public TransliterationDbHelper(Context context) {
        super(context, "MDVFOODS.db", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite hand out ever-increasing IDs, so IDs of deleted rows are not
        // reused.
        db.execSQL("create table TRANS_TABLE( ID integer primary key autoincrement unique not null,KEYWORD  text , TRANSLITERATION  text); ");
    }

    /**
     * Drops TRANS_TABLE, so onCreate makes it again.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored keyword row is lost on upgrade, whatever the old and new version numbers
        // are.
        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS TRANS_TABLE");
        onCreate(db);
    }
}
