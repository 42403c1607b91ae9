/*
 * Opens one writable SQLite database, data.sqlite, and can seed that file from the bundled asset
 * of the same name. copyDatabase copies the asset only when no file exists yet, then opens the
 * file and reads AppConfig.logMainTable from it. getDatabase opens the file through this helper at
 * version, so onUpgrade runs when the stored version is older. The open connection is kept in a
 * static field and shared by every caller.
 */
package com.renrarex.myguess.game;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GameDbHelper extends SQLiteOpenHelper {
    /**
     * Schema version handed to the helper; raising it makes onUpgrade run on the next getDatabase
     * call that opens the file.
     */
    static public int version = 2;

    public GameDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static void vacuumDatabase(Context ctx) {
        try {
            SQLiteDatabase _db = getDatabase(ctx);
            _db.execSQL("VACUUM");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("MyDBHelper", ex.getMessage());
        }
    }

    /**
     * Column names are matched ignoring case, so "SYS_ID" finds sys_id.
     */
    public static int getColumnIndex(Cursor _c, String _column_name) {
        try {
            for (int i = 0, ics = _c.getColumnNames().length; i < ics; i += 1) {
                if (_c.getColumnNames()[i].equalsIgnoreCase(_column_name)) {
                    return i;
                }
            }
            // An unknown column gives -1, as Cursor.getColumnIndex does.
            return -1;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Creates no tables, so the schema has to be in the file already, as in the asset copy that
     * copyDatabase makes.
     */
    @Override
    public void onCreate(SQLiteDatabase _db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            boolean _need_upgrade = false;
            // Only old versions 98 and 99 have steps, each applied on its own with no
            // fall-through. For any other old version nothing runs, and the empty transaction is
            // ended without being marked successful.
            _db.beginTransaction();
            switch (oldVersion) {
                case 98:
                    String s11 = "CREATE TABLE sys_data (sys_id TEXT, sys_value TEXT, update_time TEXT)";
                    _db.execSQL(s11);
                    _need_upgrade = true;
                    break;
                case 99:
                    String s12 = "ALTER TABLE t1 ADD COLUMN reminder integer DEFAULT 0";
                    _db.execSQL(s12);
                    String s13 = "ALTER TABLE t1 ADD COLUMN type VARCHAR";
                    _db.execSQL(s13);
                    _need_upgrade = true;
                    break;

            }
            if (_need_upgrade) {
                _db.setTransactionSuccessful();
            }
            _db.endTransaction();
        } else {
            onCreate(_db);
        }
    }

    /**
     * Shared across callers and reopened when null or closed, using the context passed to that
     * call.
     */
    private static SQLiteDatabase database;

    public static SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            database = new GameDbHelper(context, "data.sqlite", null, version)
                    .getWritableDatabase();
        }
        return database;
    }

    public static void copyDatabase(String name, Context mContext) {
        // The folder that SQLiteOpenHelper opens data.sqlite from, as the context gives it.
        String databaseFilename = mContext.getDatabasePath("data.sqlite").getParent() + "/";
        String str = databaseFilename + "data.sqlite";
        File f = new File(str);
        if (!f.exists()) {
            File d = new File(databaseFilename);
            // mkdir creates only the last folder, so its parent must already exist.
            if (!d.exists()) d.mkdir();
            try (InputStream is = mContext.getAssets().open(
                        "data.sqlite");

                OutputStream os = new FileOutputStream(databaseFilename

                        + "data.sqlite")) {

                byte[] buffer = new byte[1024];

                int length;

                // read returns -1 at the end of the stream, which ends the loop.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A partly copied file would stop every later copy, so it goes, and the failure
                // is passed on.
                f.delete();
                throw new RuntimeException(ex);
            }
        }
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(databaseFilename + "data.sqlite", null);
        // This read only checks that logMainTable exists in the copied db; a missing table throws
        // out of the method.
        Cursor cc = sqLiteDatabase.rawQuery("select * from " + AppConfig.logMainTable, null);
        // Prints the first column of the first row when the table has rows; a value that cannot be
        // read as an int only prints a stack trace.
        if (cc.getCount() > 0) {
            cc.moveToFirst();
            try {
                System.out.println(cc.getInt(0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        cc.close();
        sqLiteDatabase.close();
    }
}
