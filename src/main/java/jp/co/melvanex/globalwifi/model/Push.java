/*
 * Represents one push notification row and also serves as the data access layer for the pushes
 * table. Rows arrive as JSON through fromJSONObject, are written in bulk by upsert through
 * toContentValues, and are read back by getAll through fromCursor. Every static query goes through
 * getDatabase, which uses the single handle DBHelper opened. A type 3 push built from JSON starts
 * with apn_applied 0 and stays counted by hasApnPushNotApply until setAPNApplied marks it.
 */
package jp.co.melvanex.globalwifi.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Push {
    public int mID;
    public String mTitle;
    public String mDesc;
    public int mCreatedAt;
    public int mType;
    public boolean mApnApplied;

    public Push() {
        // Defaults to true, matching the column default of 1, so only pushes built from JSON as
        // type 3 start unapplied.
        mApnApplied = true;
    }

    public boolean isAPNPush() {
        return mType == 3;
    }

    // ##################################################
    // # Database
    // ##################################################

    static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS pushes ("
                + " id INTEGER PRIMARY KEY, title TEXT, desc TEXT, created_at INTEGER,"
                + " apn_applied INTEGER DEFAULT 1,"
                + " type INTEGER DEFAULT 0)";
        db.execSQL(sql);
    }

    static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS pushes");
    }

    /**
     * Checks each id before writing: an existing row is updated in full, and otherwise a new row
     * is inserted. All writes share one transaction, and an empty list commits nothing.
     */
    public static void upsert(List<Push> pushes) {
        getDatabase().beginTransaction();
        for (Push push : pushes) {
            Cursor cursor = getDatabase().rawQuery("SELECT 1 FROM pushes WHERE id = ?", new String[] {String.valueOf(push.mID)});
            boolean exists = cursor.moveToFirst();
            cursor.close();
            if (exists) {
                getDatabase().update("pushes", toContentValues(push), " id = ?", new String[]{String.valueOf(push.mID)});
            } else {
                getDatabase().insert("pushes", null, toContentValues(push));
            }
        }
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    public static Boolean hasApnPushNotApply() {
        Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM pushes WHERE apn_applied = 0", null);
        int n = 0;
        if (cursor.moveToFirst()) {
            n = cursor.getInt(0);
        }
        cursor.close();
        // True when at least one row has apn_applied 0. For example, one type 3 push that was
        // received and not yet marked gives n = 1.
        return n > 0;
    }

    public static int getLastId() {
        Cursor cursor = getDatabase().rawQuery("SELECT id FROM pushes order by id DESC LIMIT 1", null);
        int lastId = 0;
        if (cursor.moveToFirst()) {
            lastId = cursor.getInt(0);
        }
        cursor.close();
        // Gives the highest stored id, or 0 when the table is empty.
        return lastId;
    }

    public static void setAPNApplied(int id) {
        ContentValues values = new ContentValues();
        // The Boolean true is written to the INTEGER column as 1, the value fromCursor reads back
        // as applied.
        values.put("apn_applied", true);
        getDatabase().update("pushes", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static List<Push> getAll() {
        Cursor cursor = getDatabase().query("pushes", null, null, null, null, null, "id DESC");
        List<Push> pushes = new ArrayList<Push>();
        while(cursor.moveToNext()) {
            pushes.add(fromCursor(cursor));
        }
        cursor.close();
        return pushes;
    }

    public static Push fromCursor(Cursor cursor) {
        Push push = new Push();
        push.mID = cursor.getInt(cursor.getColumnIndex("id"));
        push.mTitle = cursor.getString(cursor.getColumnIndex("title"));
        push.mDesc = cursor.getString(cursor.getColumnIndex("desc"));
        push.mCreatedAt = cursor.getInt(cursor.getColumnIndex("created_at"));
        push.mType = cursor.getInt(cursor.getColumnIndex("type"));
        push.mApnApplied = cursor.getInt(cursor.getColumnIndex("apn_applied")) != 0;
        return push;
    }

    public static Push fromJSONObject(JSONObject jsonObject) {
        Push push = new Push();
        push.mID = jsonObject.optInt("id");
        push.mTitle = jsonObject.optString("title");
        // The JSON key is description, but the column and field use desc.
        push.mDesc = jsonObject.optString("description");
        push.mCreatedAt = jsonObject.optInt("created_at");
        push.mType = jsonObject.optInt("type");
        // Example: type 3 gives false, stored as 0, while type 0 gives true, stored as 1. optInt
        // yields 0 when a key is missing, so a push without a type counts as applied.
        push.mApnApplied = !push.isAPNPush();
        return push;
    }

    public static ContentValues toContentValues(Push push) {
        ContentValues values = new ContentValues();
        values.put("id", push.mID);
        values.put("title", push.mTitle);
        values.put("desc", push.mDesc);
        values.put("created_at", push.mCreatedAt);
        values.put("type", push.mType);
        values.put("apn_applied", push.mApnApplied ? 1 : 0);
        return values;
    }

    protected static SQLiteDatabase getDatabase() {
        return DBHelper.getInstance().getDatabase();
    }
}
