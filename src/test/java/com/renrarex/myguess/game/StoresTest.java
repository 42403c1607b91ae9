/*
 * These Robolectric tests run the SQLite-backed stores against the database copied by freshApp.
 * They cover GoldStore's sys_data keys, GameRecordStore's latest-record lookup and deletion,
 * GuessStore's per-game query, ScoreStore's filtered ranking, and LanguageStrings' fallback.
 */
package com.renrarex.myguess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.renrarex.myguess.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void goldStoreKeysAreUpperCasedAndMatchedIgnoringCase() {
        Context context = TestSupport.freshApp();
        GoldStore store = new GoldStore(context);
        // A key saved as "lang_id" is read back under "LANG_ID", already upper-cased.
        TestSupport.setSetting(context, "lang_id", "ENG");
        GoldRecord record = store.findBySysId("LANG_ID");
        assertEquals("LANG_ID", record.getSysId());
        assertEquals("ENG", record.getSysValue());

        // Saving "Lang_Id" replaces the same row: the lookup by "lang_id" returns JP, and sys_data
        // holds exactly 1 row.
        TestSupport.setSetting(context, "Lang_Id", "JP");
        assertEquals("JP", store.findBySysId("lang_id").getSysValue());
        assertEquals(1, DatabaseUtils.queryNumEntries(GameDbHelper.getDatabase(context), "sys_data"));
        try (Cursor cursor = GameDbHelper.getDatabase(context).rawQuery("select * from sys_data", null)) {
            // SYS_VALUE is column 1, and an unknown column name gives -1 rather than throwing.
            assertEquals(1, GameDbHelper.getColumnIndex(cursor, "SYS_VALUE"));
            assertEquals(-1, GameDbHelper.getColumnIndex(cursor, "no_such_column"));
        }
    }

    @Test
    public void gameRecordStoreFindsLatestAndDeletesById() {
        Context context = TestSupport.freshApp();
        GameRecordStore store = new GameRecordStore(context);
        // The ids are inserted out of order, and findLatest returns the greatest,
        // 20240305090000000.
        for (String id : new String[]{"20240102080000000", "20240305090000000", "20240201070000000"}) {
            UserRecord record = new UserRecord();
            record.setLogId(id);
            store.insert(record);
        }
        assertEquals("20240305090000000", store.findLatest().getLogId());

        // deleteByLogId returns true only when a row was removed. The latest record then falls
        // back to 20240201070000000, and a second delete of the same id returns false.
        assertTrue(store.deleteByLogId("20240305090000000"));
        assertNull(store.findByLogId("20240305090000000"));
        assertEquals("20240201070000000", store.findLatest().getLogId());
        assertFalse(store.deleteByLogId("20240305090000000"));
    }

    @Test
    public void guessStoreFindsOnlyThatGamesGuesses() {
        Context context = TestSupport.freshApp();
        GuessStore store = new GuessStore(context);
        // G2's guess is placed between G1's to test the filter. The result order is not asserted,
        // so the numbers are sorted before comparing.
        guess(store, "G1", 1, "123");
        guess(store, "G2", 1, "456");
        guess(store, "G1", 2, "132");
        List<String> numbers = new ArrayList<>();
        for (RankEntry entry : store.findByLogId("G1")) {
            assertEquals("G1", entry.getLogId());
            numbers.add(entry.getGuessNumber());
        }
        Collections.sort(numbers);
        assertEquals(Arrays.asList("123", "132"), numbers);
    }

    @Test
    public void scoreStoreFiltersByDigitsAndRanksByTimesThenTime() {
        Context context = TestSupport.freshApp();
        ScoreStore store = new ScoreStore(context);
        // c is excluded for having 3 digits. Among 4-digit records, d and b (9 guesses) come
        // before a (10), and d's 00:01:00 beats b's 00:02:00.
        score(store, "a", 4, 10, "00:00:30");
        score(store, "b", 4, 9, "00:02:00");
        score(store, "c", 3, 2, "00:00:05");
        score(store, "d", 4, 9, "00:01:00");
        List<String> ids = new ArrayList<>();
        for (PlayerRecord record : store.findByGuessDigits(4)) {
            ids.add(record.getKey());
        }
        assertEquals(Arrays.asList("d", "b", "a"), ids);
    }

    @Test
    public void unknownLanguageLoadsTraditionalChinese() {
        Context context = TestSupport.freshApp();
        // The ZHT title is captured rather than written as a literal, and the unknown code "XX"
        // must load the same text.
        LanguageStrings.setLanguage("ZHT");
        String traditional = LanguageStrings.gameTitle;
        LanguageStrings.setLanguage("ENG");
        assertEquals("Guess Number", LanguageStrings.gameTitle);
        LanguageStrings.setLanguage("XX");
        assertEquals(traditional, LanguageStrings.gameTitle);
    }

    private static void guess(GuessStore store, String logId, int nth, String number) {
        RankEntry entry = new RankEntry();
        entry.setLogId(logId);
        entry.setNth(nth);
        entry.setGuessNumber(number);
        store.insert(entry);
    }

    private static void score(ScoreStore store, String id, int digits, int times, String time) {
        PlayerRecord record = new PlayerRecord();
        record.setKey(id);
        record.setGuessDigits(digits);
        record.setGuessTimes(times);
        record.setSpendTime(time);
        store.insert(record);
    }
}
