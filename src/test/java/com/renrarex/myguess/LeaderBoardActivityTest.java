/*
 * Robolectric tests for the leaderboard screen, which mirrors the online leaderboard node into the
 * local ScoreStore on a timed poll and lists rows for the chosen digit count. The first test seeds
 * local and online rows and checks deletes, updates, order, rank colours and the digit filter; the
 * others check that a destroyed screen receives no more writes and that offline nothing is
 * mirrored. The After hook tears down any screen still open.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.PlayerRecord;
import com.renrarex.myguess.game.ScoreStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {
    /**
     * Rows with TestSupport.ANDROID_ID are expected in yellow and rows with this id in white, as
     * the listed strings below show.
     */
    private static final String OTHER = "another-device";
    private ActivityController<LeaderBoardActivity> controller;

    @After
    public void closeBoard() {
        // removes the screen's database listener, so later tests' writes do not reach it
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void boardMirrorsOnlineRowsAndListsOneDigitCountRanked() throws Exception {
        Context context = TestSupport.freshApp();
        ScoreStore local = new ScoreStore(context);
        local.insert(row("gone", OTHER, 4, 1, "00:00:01", "m0")); // not online: deleted
        local.insert(row("b", OTHER, 4, 9, "00:09:00", "m0"));    // older copy: updated
        // The path is AppConfig.appName followed by /leaderboard, the node whose rows end up in
        // the local table.
        DatabaseReference online = FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/leaderboard");
        online.child("a").setValue(row("a", TestSupport.ANDROID_ID, 4, 5, "00:01:00", "m1"));
        online.child("b").setValue(row("b", OTHER, 4, 5, "00:00:30", "m1"));
        online.child("c").setValue(row("c", OTHER, 4, 3, "00:05:00", "m1"));
        online.child("d").setValue(row("d", TestSupport.ANDROID_ID, 3, 4, "00:00:20", "m1"));
        // Idles so the setValue writes are applied before the screen starts.
        TestSupport.idle();

        controller = Robolectric.buildActivity(LeaderBoardActivity.class).setup();
        LeaderBoardActivity board = controller.get();
        TestSupport.waitAndIdle(1500); // the first poll runs after one second
        List<String> keys = new ArrayList<>();
        for (PlayerRecord r : local.findAll()) {
            keys.add(r.key);
        }
        // After the poll the local table holds exactly the online keys: gone was removed and b was
        // overwritten with the online 5 guesses.
        assertEquals(Arrays.asList("a", "b", "c", "d"), keys);
        assertEquals(5, (int) local.findByBoardId("b").guessTimes);
        assertEquals(LanguageStrings.updateOkMessage, ShadowToast.getTextOfLatestToast());

        // Four-digit rows: c with 3 guesses first, then b and a with 5, b ahead of a by its
        // shorter time; so ranking is by guesses, then time, a is yellow, and d is left out for
        // having 3 digits.
        assertEquals("4 c 3 00:05:00 white|b 5 00:00:30 white|a 5 00:01:00 yellow|", listed(board));
        Spinner digits = board.findViewById(R.id.spinner_guess_digits);
        // Position 0 lists 3 and position 3 lists 6, so spinner positions map to digit counts
        // starting at 3.
        digits.setSelection(0);
        board.findViewById(R.id.btnRun).performClick();
        assertEquals("3 d 4 00:00:20 yellow|", listed(board));
        digits.setSelection(3);
        board.findViewById(R.id.btnRun).performClick();
        // No six-digit rows exist: the list is empty and the no-match toast appears.
        assertEquals("6 ", listed(board));
        assertEquals(LanguageStrings.noMatchDataMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterPollsLeaveNoListenerBehindTheClosedBoard() throws Exception {
        Context context = TestSupport.freshApp();
        controller = Robolectric.buildActivity(LeaderBoardActivity.class).setup();
        TestSupport.waitAndIdle(1500); // the first poll runs after one second
        // Registers a second listener as a later poll would, so destroying the screen must remove
        // that one too; the write below must not reach the local table.
        controller.get().attachDatabaseListener(); // as the next poll does
        controller.pause().stop().destroy();
        // Cleared so the After hook does not tear down the same controller twice.
        controller = null;
        FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/leaderboard").child("a")
                .setValue(row("a", OTHER, 4, 5, "00:01:00", "m1"));
        TestSupport.idle();
        assertTrue(new ScoreStore(context).findAll().isEmpty());
    }

    @Test
    public void offlineBoardWarnsAndMirrorsNothing() throws Exception {
        Context context = TestSupport.freshApp();
        FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/leaderboard").child("a")
                .setValue(row("a", OTHER, 4, 5, "00:01:00", "m1"));
        // Network info is cleared before the screen is built, so its first poll already sees no
        // network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(LeaderBoardActivity.class).setup();
        TestSupport.waitAndIdle(1500);
        assertEquals(LanguageStrings.networkErrorMessage, ShadowToast.getTextOfLatestToast());
        assertTrue(new ScoreStore(context).findAll().isEmpty());
    }

    private static PlayerRecord row(String key, String androidId, int digits, int times, String time, String mtime) {
        PlayerRecord record = new PlayerRecord();
        record.key = key;
        record.androidId = androidId;
        record.playerName = "SYS";
        record.guessDigits = digits;
        record.guessTimes = times;
        record.spendTime = time;
        record.mtime = mtime;
        return record;
    }

    /** The chosen digit count, then each listed row: key, guesses, time and its rank's colour. */
    private static String listed(LeaderBoardActivity board) {
        Spinner digits = board.findViewById(R.id.spinner_guess_digits);
        // Starts with the selected digit count, then appends key, guesses, time and colour per
        // row, each ended by |; a colour other than yellow or white shows as other.
        StringBuilder out = new StringBuilder(digits.getSelectedItem() + " ");
        ListView list = board.findViewById(R.id.list_view_leaderboard);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PlayerRecord record = (PlayerRecord) list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            TextView rank = row.findViewById(R.id.nth);
            // Each rank cell must show its one-based position in the list.
            assertEquals(String.valueOf(i + 1), rank.getText().toString());
            int colour = ((ColorDrawable) rank.getBackground()).getColor();
            out.append(record.key).append(' ')
                    .append(((TextView) row.findViewById(R.id.guess_times)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.spend_time)).getText()).append(' ')
                    .append(colour == Color.YELLOW ? "yellow" : colour == Color.WHITE ? "white" : "other").append('|');
        }
        return out.toString();
    }
}
