/*
 * Opens one SQLite database file through a lazily built, process-wide helper and creates the
 * pushes table on first open. Push reaches the open handle through getDatabase, and deleteDatabase
 * removes the file and resets the helper.
 */
package jp.co.melvanex.globalwifi.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.datdo.mobilib.util.MblUtils;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "gw.db";
    private static final int DB_VERSION = 1;

    private static DBHelper instance;
    public static DBHelper getInstance() {
        if (null == instance) {
            instance = new DBHelper(MblUtils.getCurrentContext());
        }
        return instance;
    }

    protected SQLiteDatabase mDb;
    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Opening the database here runs onCreate the first time the file is missing, so the table
        // exists before any query.
        mDb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTables(SQLiteDatabase db) {
        Push.createTable(db);
    }

    private void dropTables(SQLiteDatabase db) {
        Push.dropTable(db);
    }

    public void deleteDatabase() {
        close();
        Context context = MblUtils.getCurrentContext();
        context.deleteDatabase(DB_NAME);
        // Clearing the field makes the next getInstance build a new helper, which recreates the
        // file and table.
        instance = null;
    }

    SQLiteDatabase getDatabase() {
        return mDb;
    }
}
