/*
 * Reads and writes game summary rows in the log_main table of the database from
 * GameDbHelper.getDatabase, one row per log_id. Lookups give null or an empty list when nothing
 * matches, and deletes report whether any row went. Every read goes through fromCursor, whose
 * column positions must follow the table's layout.
 */
package com.renrarex.myguess.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GameRecordStore {

    private SQLiteDatabase database;

    public GameRecordStore(Context context) {
        database = GameDbHelper.getDatabase(context);
    }

    // 參數binding，防止SQL Injection
    public boolean deleteByLogId(String logId) {
        String where = "log_id=?";
        // String.valueOf turns a null logId into the text null, so such a call matches only a row
        // whose log_id is that text, never one holding SQL NULL.
        return database.delete("log_main", where, new String[]{String.valueOf(logId)}) > 0;
    }

    // Truncate
    public boolean deleteAll() {
        // A null where clause removes every row; the result is true only if the table held at
        // least one.
        return database.delete("log_main", null, null) > 0;
    }

    // 參數binding，防止SQL Injection
    public UserRecord findByLogId(String logId) {
        UserRecord result = null;
        String where = "log_id=?";
        Cursor cursor = database.query("log_main", null, where, new String[]{String.valueOf(logId)}, null, null, null, null);
        // Only the first row is used if several share the log_id.
        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    // log_id goes from small to large
    public List<UserRecord> findAll() {
        List<UserRecord> result = new ArrayList<>();
        Cursor cursor = database.query("log_main", null, null, null, null, null, "log_id", null);
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    // log_id goes from large to small as DESC
    public UserRecord findLatest() {
        UserRecord result = null;
        Cursor cursor = database.query("log_main", null, null, null, null, null, "log_id DESC", null);
        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    // 把Cursor轉為UserRecord
    public UserRecord fromCursor(Cursor cursor) {
        // Columns are read by position, in log_main's order; insert writes the same fields back,
        // so the two must change together.
        UserRecord result = new UserRecord();
        result.setLogId(cursor.getString(0));
        result.setAndroidId(cursor.getString(1));
        result.setAnswer(cursor.getString(2));
        result.setGuessDigits(cursor.getInt(3));
        result.setTotalGuessTimes(cursor.getInt(4));
        result.setTotalSpendTime(cursor.getString(5));
        result.setStatus(cursor.getString(6));
        result.setMtime(cursor.getString(7));
        return result;
    }

    public UserRecord insert(UserRecord record) {
        // 建立準備新增資料的ContentValues物件
        ContentValues cv = new ContentValues();
        // 加入ContentValues物件包裝的新增資料
        // 第一個參數是欄位名稱；第二個參數是欄位的資料
        cv.put("log_id", record.getLogId());
        cv.put("android_id", record.getAndroidId());
        cv.put("answer", record.getAnswer());
        cv.put("guess_digits", record.getGuessDigits());
        cv.put("total_guess_times", record.getTotalGuessTimes());
        cv.put("total_spend_time", record.getTotalSpendTime());
        cv.put("status", record.getStatus());
        cv.put("mtime", record.getMtime());
        // 執行新增資料
        database.insert("log_main", null, cv);
        // Returns the record it was given; the row id or -1 from database.insert is dropped, so
        // callers cannot tell from this whether the row was written.
        return record;
    }
}
