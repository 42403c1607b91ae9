/*
 * Robolectric tests for the game log screen: games saved straight into GameRecordStore and
 * GuessStore are listed newest first, a row's details toggle, single and delete-all remove games
 * and their guesses, and an empty log gives a toast and disables delete-all.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renrarex.myguess.game.GameRecordStore;
import com.renrarex.myguess.game.GuessStore;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.RankEntry;
import com.renrarex.myguess.game.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogMainActivityTest {
    /**
     * NEWER sorts after OLDER as a string, and the listing is expected to show NEWER in row 0.
     */
    private static final String OLDER = "20240101120000000";
    private static final String NEWER = "20240301120000000";

    /** Stores a won game as PlayActivity.saveGame does. */
    private static void saveGame(Context context, String logId, String answer) {
        // Each game gets one guess row scored 4A0B under the same log id, so deleting the game can
        // be checked against GuessStore too.
        UserRecord game = new UserRecord();
        game.setLogId(logId);
        game.setAndroidId(TestSupport.ANDROID_ID);
        game.setAnswer(answer);
        // The field values are those of a won four-digit game solved in one guess.
        game.setGuessDigits(4);
        game.setTotalGuessTimes(1);
        game.setTotalSpendTime("00:00:10");
        game.setStatus("FINISH");
        game.setMtime("2024-03-01 12:00:00");
        new GameRecordStore(context).insert(game);
        RankEntry guess = new RankEntry();
        guess.setLogId(logId);
        guess.setNth(1);
        guess.setGuessNumber(answer);
        guess.setCountAb("4A0B");
        new GuessStore(context).insert(guess);
    }

    private static ListView list(LogMainActivity activity) {
        return activity.findViewById(R.id.list_view_log_main);
    }

    private static View row(LogMainActivity activity, int position) {
        ListView list = list(activity);
        // A null convertView makes the adapter inflate a new row view for the given position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String logId(View row) {
        return ((TextView) row.findViewById(R.id.log_id)).getText().toString();
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog and idles so the delete and the list
        // refresh finish before the assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void recordsListedNewestFirstWithDetailsAndDeletes() {
        Context context = TestSupport.freshApp();
        saveGame(context, OLDER, "1234");
        saveGame(context, NEWER, "5678");
        LogMainActivity activity = Robolectric.buildActivity(LogMainActivity.class).setup().get();
        assertEquals(2, list(activity).getAdapter().getCount());
        View first = row(activity, 0);
        assertEquals(NEWER, logId(first));
        assertEquals(OLDER, logId(row(activity, 1)));

        Button detail = first.findViewById(R.id.btnDetail);
        View details = first.findViewById(R.id.detailLinearLayout);
        // Details start INVISIBLE; the width is then -1 (MATCH_PARENT) once shown and 1 pixel once
        // hidden again, the values these assertions pin.
        assertEquals(View.INVISIBLE, details.getVisibility());
        detail.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(LanguageStrings.hideDetailsLabel, detail.getText().toString());
        assertEquals(-1, details.getLayoutParams().width);
        detail.performClick();
        assertEquals(LanguageStrings.showDetailsLabel, detail.getText().toString());
        assertEquals(1, details.getLayoutParams().width);

        first.findViewById(R.id.btnDelete).performClick();
        confirm();
        assertEquals(LanguageStrings.deleteOkMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals(OLDER, logId(row(activity, 0)));
        // Null from findByLogId confirms the game left the store, not only the list.
        assertNull(new GameRecordStore(context).findByLogId(NEWER));

        activity.findViewById(R.id.btnDeleteAll).performClick();
        confirm();
        assertEquals(0, list(activity).getAdapter().getCount());
        assertTrue(new GameRecordStore(context).findAll().isEmpty());
        // Delete-all also removed the guesses of the remaining game.
        assertTrue(new GuessStore(context).findByLogId(OLDER).isEmpty());
        // showedToast checks every toast shown so far, because the no-data message need not be the
        // latest one.
        assertTrue(ShadowToast.showedToast(LanguageStrings.noDataMessage));
        assertFalse(activity.findViewById(R.id.btnDeleteAll).isEnabled());
    }

    @Test
    public void noRecordsGiveTheNoDataToast() {
        Context context = TestSupport.freshApp();
        LogMainActivity activity = Robolectric.buildActivity(LogMainActivity.class).setup().get();
        assertEquals(LanguageStrings.noDataMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getCount());
        // With no records, delete-all starts disabled instead of offering an empty confirmation.
        assertFalse(activity.findViewById(R.id.btnDeleteAll).isEnabled());
    }
}
