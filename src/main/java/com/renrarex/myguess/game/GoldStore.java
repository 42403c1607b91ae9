/*
 * Keeps key-value settings in the sys_data table and matches keys without regard to case. Writes
 * store sys_id upper-cased, and lookups compare upper(sys_id) with the upper-cased key. save picks
 * insert or update by first calling findBySysId, so one key in any mix of cases ends up on one
 * row.
 */
package com.renrarex.myguess.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GoldStore {

    private SQLiteDatabase database;

    public GoldStore(Context context) {
        database = GameDbHelper.getDatabase(context);
    }

    // 參數binding，防止SQL Injection
    public GoldRecord findBySysId(String sysId) {
        GoldRecord result = null;
        String where = "upper(sys_id)=?";
        // A null sysId throws NullPointerException from toUpperCase; no match returns null.
        Cursor cursor = database.query("sys_data", null, where, new String[]{sysId.toUpperCase()}, null, null, null, null);
        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    // 把Cursor轉為GoldRecord
    public GoldRecord fromCursor(Cursor cursor) {
        GoldRecord result = new GoldRecord();
        // Columns are found by name through GameDbHelper.getColumnIndex, so unlike the other
        // stores this does not depend on the column order of sys_data.
        result.setSysId(cursor.getString(GameDbHelper.getColumnIndex(cursor, "sys_id")));
        result.setSysValue(cursor.getString(GameDbHelper.getColumnIndex(cursor, "sys_value")));
        result.setUpdateTime(cursor.getString(GameDbHelper.getColumnIndex(cursor, "update_time")));
        return result;
    }

    public GoldRecord insert(GoldRecord record) {
        // 建立準備新增資料的ContentValues物件
        ContentValues cv = new ContentValues();
        // 加入ContentValues物件包裝的新增資料
        // 第一個參數是欄位名稱；第二個參數是欄位的資料
        cv.put("sys_id", record.getSysId().toUpperCase());
        cv.put("sys_value", record.getSysValue());
        cv.put("update_time", record.getUpdateTime());
        // 執行新增資料
        database.insert("sys_data", null, cv);
        return record;
    }

    // 已存在則修改，否則新增
    public void save(GoldRecord record) {
        if (findBySysId(record.getSysId()) == null) {
            insert(record);
        } else {
            update(record);
        }
    }

    // 參數binding，防止SQL Injection
    public boolean update(GoldRecord record) {
        // 建立準備修改資料的ContentValues物件
        ContentValues cv = new ContentValues();
        // 加入ContentValues物件包裝的修改資料
        // 第一個參數是欄位名稱，第二個參數是欄位的資料
        cv.put("sys_id", record.getSysId().toUpperCase());
        cv.put("sys_value", record.getSysValue());
        cv.put("update_time", record.getUpdateTime());
        // 設定修改資料的條件
        String where = "upper(sys_id)=?";
        // 執行修改資料並傳回修改的資料數量是否成功
        return database.update("sys_data", cv, where, new String[]{record.getSysId().toUpperCase()}) > 0;
    }

}
