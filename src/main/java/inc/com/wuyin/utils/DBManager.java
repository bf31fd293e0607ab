/*
 * Keeps searched place names in a SQLite table whose autoincrement id records insertion order.
 * insertData deletes any row with the same name before inserting, so each name appears once, with
 * the newest id. queryDatas reloads the public history list from the table in descending id order.
 */
package inc.com.wuyin.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The place search history, kept in SQLite, newest first, each place once. */
public class DBManager {

    public List<String> history = new ArrayList<String>();
    private final SQLiteOpenHelper helper;

    public DBManager(Context context) {
        helper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void queryDatas() {
        // The list is cleared first so repeated calls do not pile up duplicates in it.
        history.clear();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT name FROM history ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            history.add(cursor.getString(0));
        }
        cursor.close();
    }

    /** A place searched again moves to the top. */
    public void insertData(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DELETE FROM history WHERE name = ?", new Object[]{name});
        db.execSQL("INSERT INTO history (name) VALUES (?)", new Object[]{name});
    }
}
