/*
 * Keeps leaderboard entries as PlayerRecord objects in the leaderboard table, keyed by board_id.
 * Reads go through the positional fromCursor. findAll orders by board_id, and findByGuessDigits
 * lists one digit count's entries, fewest guesses first. insert and update write the same seven
 * columns, with update matching on the record's key.
 */
package com.renrarex.myguess.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ScoreStore {

    private SQLiteDatabase database;

    public ScoreStore(Context context) {
        database = GameDbHelper.getDatabase(context);
    }

    // 參數binding，防止SQL Injection
    public boolean deleteByBoardId(String boardId) {
        String where = "board_id=?";
        // True when at least one row with that board_id was removed; a null id becomes the text
        // null.
        return database.delete("leaderboard", where, new String[]{String.valueOf(boardId)}) > 0;
    }

    // 參數binding，防止SQL Injection
    public PlayerRecord findByBoardId(String boardId) {
        PlayerRecord result = null;
        String where = "board_id=?";
        Cursor cursor = database.query("leaderboard", null, where, new String[]{String.valueOf(boardId)}, null, null, null, null);
        // If several rows share the board_id only the first is returned; no match gives null.
        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    public List<PlayerRecord> findAll() {
        List<PlayerRecord> result = new ArrayList<>();
        Cursor cursor = database.query("leaderboard", null, null, null, null, null, "board_id", null);
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    public List<PlayerRecord> findByGuessDigits(Integer guessDigits) {
        List<PlayerRecord> result = new ArrayList<>();
        // The digit count is joined into the SQL text instead of being bound. A null Integer gives
        // guess_digits=null, which SQLite never treats as true, so the list comes back empty.
        String where = "guess_digits=" + guessDigits;
        // Sorts by guess_times ascending, then by spend_time as SQLite compares that column.
        // Example: 5 guesses ranks above 6 whatever the times, and two 5-guess entries are ordered
        // by spend_time.
        Cursor cursor = database.query("leaderboard", null, where, null, null, null, "guess_times,spend_time", null);
        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    // 把Cursor轉為PlayerRecord
    public PlayerRecord fromCursor(Cursor cursor) {
        PlayerRecord result = new PlayerRecord();
        // Reads by position, so the table's columns must stay in the order board_id, android_id,
        // player_name, guess_digits, guess_times, spend_time, mtime.
        result.setKey(cursor.getString(0));
        result.setAndroidId(cursor.getString(1));
        result.setPlayerName(cursor.getString(2));
        result.setGuessDigits(cursor.getInt(3));
        result.setGuessTimes(cursor.getInt(4));
        result.setSpendTime(cursor.getString(5));
        result.setMtime(cursor.getString(6));
        return result;
    }

    public PlayerRecord insert(PlayerRecord record) {
        // 建立準備新增資料的ContentValues物件
        ContentValues cv = new ContentValues();
        // 加入ContentValues物件包裝的新增資料
        // 第一個參數是欄位名稱；第二個參數是欄位的資料
        cv.put("board_id", record.getKey());
        cv.put("android_id", record.getAndroidId());
        cv.put("player_name", record.getPlayerName());
        cv.put("guess_digits", record.getGuessDigits());
        cv.put("guess_times", record.getGuessTimes());
        cv.put("spend_time", record.getSpendTime());
        cv.put("mtime", record.getMtime());
        // 執行新增資料
        database.insert("leaderboard", null, cv);
        return record;
    }

    // 參數binding，防止SQL Injection
    public boolean update(PlayerRecord record) {
        // 建立準備修改資料的ContentValues物件
        ContentValues cv = new ContentValues();
        // 加入ContentValues物件包裝的修改資料
        // 第一個參數是欄位名稱，第二個參數是欄位的資料
        cv.put("board_id", record.getKey());
        cv.put("android_id", record.getAndroidId());
        cv.put("player_name", record.getPlayerName());
        cv.put("guess_digits", record.getGuessDigits());
        cv.put("guess_times", record.getGuessTimes());
        cv.put("spend_time", record.getSpendTime());
        cv.put("mtime", record.getMtime());
        // 設定修改資料的條件
        String where = "board_id=?";
        // 執行修改資料並傳回修改的資料數量是否成功
        return database.update("leaderboard", cv, where, new String[]{String.valueOf(record.getKey())}) > 0;
    }

}
