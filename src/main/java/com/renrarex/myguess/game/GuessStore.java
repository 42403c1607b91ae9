/*
 * Stores one row per guess in the log_detail table, linked by log_id to the summary rows
 * GameRecordStore keeps in log_main. Rows are added with insert and read back per game as
 * RankEntry objects through the positional fromCursor. They are removed per game or all at once.
 */
package com.renrarex.myguess.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GuessStore {

    private SQLiteDatabase database;

    public GuessStore(Context context) {
        database = GameDbHelper.getDatabase(context);
    }

    // 參數binding，防止SQL Injection
    public boolean deleteByLogId(String logId) {
        String where = "log_id=?";
        // Removes every guess of that game and returns true if any row was deleted; a null logId
        // becomes the text null.
        return database.delete("log_detail", where, new String[]{String.valueOf(logId)}) > 0;
    }

    // Truncate
    public boolean deleteAll() {
        return database.delete("log_detail", null, null) > 0;
    }

    // 參數binding，防止SQL Injection
    public List<RankEntry> findByLogId(String logId) {
        List<RankEntry> result = new ArrayList<>();
        String where = "log_id=?";
        // No ordering is requested, so rows come back in whatever order SQLite returns; nth is the
        // field to sort on for guess order.
        Cursor cursor = database.query("log_detail", null, where, new String[]{String.valueOf(logId)}, null, null, null, null);
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    // 把Cursor轉為RankEntry
    public RankEntry fromCursor(Cursor cursor) {
        // Columns are read by position, in log_detail's order; insert writes the same fields back.
        RankEntry result = new RankEntry();
        result.setLogId(cursor.getString(0));
        result.setNth(cursor.getInt(1));
        result.setGuessNumber(cursor.getString(2));
        result.setGuessTime(cursor.getString(3));
        result.setCountAb(cursor.getString(4));
        result.setMtime(cursor.getString(5));
        return result;
    }

    public RankEntry insert(RankEntry record) {
        // 建立準備新增資料的ContentValues物件
        ContentValues cv = new ContentValues();
        // 加入ContentValues物件包裝的新增資料
        // 第一個參數是欄位名稱；第二個參數是欄位的資料
        cv.put("log_id", record.getLogId());
        cv.put("nth", record.getNth());
        cv.put("guess_number", record.getGuessNumber());
        cv.put("guess_time", record.getGuessTime());
        cv.put("count_ab", record.getCountAb());
        cv.put("mtime", record.getMtime());
        // 執行新增資料
        database.insert("log_detail", null, cv);
        // Returns the argument unchanged; the row id from database.insert is dropped.
        return record;
    }

}
