package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the server payload in a single-table SQLite database, schema version 1.
 */
public final class AdsDatabaseHelper extends SQLiteOpenHelper {

    public AdsDatabaseHelper(Context context) {
        super(context, "AdsManager", null, 1);
    }

    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE AdsData(id INTEGER PRIMARY KEY,server_data TEXT)");
    }

    /**
     * Any version change drops the cached data and recreates the empty table.
     */
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        StringBuilder stringBuilder = new StringBuilder("DROP TABLE IF EXISTS ");
        stringBuilder.append("AdsData");
        sQLiteDatabase.execSQL(stringBuilder.toString());
        onCreate(sQLiteDatabase);
    }

    /**
     * Returns server_data (column index 1) from every row, in cursor order. The result is empty
     * when nothing has been written.
     */
    public final List<String> readServerData() {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = getWritableDatabase().rawQuery("SELECT  * FROM AdsData", null);
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(rawQuery.getString(1));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * Replaces the whole table, so afterwards it holds exactly one row with str. Closes the
     * database when done.
     */
    public final void writeServerData(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder("DROP TABLE IF EXISTS ");
        stringBuilder.append("AdsData");
        writableDatabase.execSQL(stringBuilder.toString());
        writableDatabase.execSQL("CREATE TABLE AdsData(id INTEGER PRIMARY KEY,server_data TEXT)");
        ContentValues contentValues = new ContentValues();
        contentValues.put("server_data", str);
        writableDatabase.insert("AdsData", null, contentValues);
        writableDatabase.close();
    }
}
