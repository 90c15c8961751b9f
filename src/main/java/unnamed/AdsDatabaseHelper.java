/*
 * Stores server data strings in one SQLite table, AdsData, inside the "AdsManager" database at
 * schema version 1. readServerData returns the server_data column of every row. writeServerData
 * rebuilds the table so it holds only the newest string. Raising the version makes onUpgrade drop
 * the table and recreate it empty, so every stored row is lost.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class AdsDatabaseHelper extends SQLiteOpenHelper {

    public AdsDatabaseHelper(Context context) {
        super(context, "AdsManager", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AdsData(id INTEGER PRIMARY KEY,server_data TEXT)");
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate is required because onCreate uses a plain CREATE TABLE, which
        // fails if the table still exists.
        db.execSQL("DROP TABLE IF EXISTS AdsData");
        onCreate(db);
    }

    public final List<String> readServerData() {
        List<String> rows = new ArrayList<>();
        // SELECT * returns columns in declared order (id, server_data), so column index 1 below is
        // server_data.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM AdsData", null);
        // On an empty table moveToFirst returns false, and the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                rows.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Replaces the whole table, so afterwards it holds exactly one row with serverData. Closes the
     * database when done.
     */
    public final void writeServerData(String serverData) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.execSQL("DROP TABLE IF EXISTS AdsData");
        writableDatabase.execSQL("CREATE TABLE AdsData(id INTEGER PRIMARY KEY,server_data TEXT)");
        ContentValues contentValues = new ContentValues();
        contentValues.put("server_data", serverData);
        // The id column is left out, so SQLite assigns it as the INTEGER PRIMARY KEY row id.
        writableDatabase.insert("AdsData", null, contentValues);
        writableDatabase.close();
    }
}
