/*
 * Robolectric tests for the guessing screen, driven by clicking its keypad, slot and action views.
 * Most tests start a new PlayActivity with status FINISH, pick a digit count through the digits
 * dialog, and read the secret answer from the log entries Play writes under
 * LanguageStrings.answerLabel plus a colon, taking the newest. Guesses are built from that answer:
 * rotate keeps every digit but moves each to another place, and absent gives digits that do not
 * occur in it. Results are read back from the list adapter's RankEntry rows, the local game, guess
 * and gold stores, the timer label, and the online leaderboard through a listener that is attached
 * and then removed.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GameRecordStore;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.GuessStore;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.PlayerRecord;
import com.renrarex.myguess.game.RankEntry;
import com.renrarex.myguess.game.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * Indexed by digit, so PAD[c - '0'] is the key for character c; pickDigits also finds the
     * dialog's choices by these ids.
     */
    private static final int[] PAD = {R.id.btnNo0, R.id.btnNo1, R.id.btnNo2, R.id.btnNo3, R.id.btnNo4,
            R.id.btnNo5, R.id.btnNo6, R.id.btnNo7, R.id.btnNo8, R.id.btnNo9};
    /**
     * One slot per answer position, in order; a game shows only its first guessDigits slots.
     */
    private static final int[] SLOTS = {R.id.btnA1, R.id.btnA2, R.id.btnA3, R.id.btnA4, R.id.btnA5,
            R.id.btnA6, R.id.btnA7, R.id.btnA8};

    @Test
    public void winningGameIsSavedAsFinishedAndPostedOnline() throws Exception {
        Context context = TestSupport.freshApp();
        PlayActivity play = startPlay();
        pickDigits(play, 3);
        String answer = answer();
        // Rotating distinct digits keeps every digit but moves each off its place: an answer of
        // 123 gives 231, which scores 0A3B.
        guess(play, rotate(answer));
        guess(play, answer);
        assertEquals("0A3B", guessAt(play, 0).countAb);
        assertEquals("3A0B", guessAt(play, 1).countAb);
        assertEquals(LanguageStrings.guessedRightMessage, text(play, R.id.textViewResult));
        // After a win the OK key and the whole keypad are disabled, so no further guess can be
        // entered.
        assertFalse(play.findViewById(R.id.btnOk).isEnabled());
        for (int id : PAD) {
            assertFalse(play.findViewById(id).isEnabled());
        }
        UserRecord game = new GameRecordStore(context).findLatest();
        assertEquals("FINISH", game.getStatus());
        assertEquals(answer, game.getAnswer());
        assertEquals(3, (int) game.getGuessDigits());
        assertEquals(2, (int) game.getTotalGuessTimes());
        // One stored guess row per submitted guess, linked to the game by its logId.
        assertEquals(2, new GuessStore(context).findByLogId(game.getLogId()).size());
        TestSupport.waitAndIdle(500); // the post runs 100 ms after the win
        // Exactly one row is expected, the row posted for this win.
        TreeMap<String, PlayerRecord> board = onlineBoard();
        assertEquals(1, board.size());
        PlayerRecord posted = board.firstEntry().getValue();
        assertEquals(TestSupport.ANDROID_ID, posted.androidId);
        assertEquals(3, (int) posted.guessDigits);
        assertEquals(2, (int) posted.guessTimes);
    }

    @Test
    public void wrongLengthOverlongAndRepeatedGuessesAreRefused() {
        Context context = TestSupport.freshApp();
        PlayActivity play = startPlay();
        pickDigits(play, 4);
        String wrong = rotate(answer());
        // Three of four digits: OK is refused with a toast, and the entry is kept for completing.
        enter(play, wrong.substring(0, 3));
        click(play, R.id.btnOk);
        assertEquals(LanguageStrings.wrongDigitCountMessage, toast());
        assertEquals(wrong.substring(0, 3), text(play, R.id.textViewResult));
        enter(play, wrong.substring(3));
        // Entered keys become disabled, so the fifth press uses a digit missing from the entry,
        // which makes the length check the only reason for refusal.
        click(play, PAD[absent(wrong, 1).charAt(0) - '0']);
        assertEquals(LanguageStrings.digitsExceededMessage, toast());
        assertEquals(wrong, text(play, R.id.textViewResult));
        // The full four-digit entry is submitted, so the next guess of the same number is the
        // repeat.
        click(play, R.id.btnOk);
        guess(play, wrong);
        assertEquals(LanguageStrings.numberGuessedMessage, toast());
        assertEquals(1, guessCount(play));
        // A refused repeat still clears the entry, while the list keeps a single row.
        assertEquals("", text(play, R.id.textViewResult));
    }

    @Test
    public void zeroHitGuessDisablesItsDigitsAndSlotNotesOfferTheRest() {
        Context context = TestSupport.freshApp();
        PlayActivity play = startPlay();
        pickDigits(play, 4);
        // Four digits missing from the answer must score 0A0B. For an answer of 4567 this is 0123.
        String miss = absent(answer(), 4);
        guess(play, miss);
        assertEquals("0A0B", guessAt(play, 0).countAb);
        assertEquals(LanguageStrings.zeroOrImpossibleHint, toast());
        String offered = "?";
        for (int d = 0; d <= 9; d++) {
            // '0' + d is an int code, which indexOf treats as a character. Digits of the zero-hit
            // guess cannot be in the answer, so their keys are disabled.
            boolean possible = miss.indexOf('0' + d) < 0;
            assertEquals(possible, play.findViewById(PAD[d]).isEnabled());
            // The slot menu lists "?" first and then every still possible digit in ascending
            // order; with a miss of 0123 it reads ?456789.
            offered += possible ? d : "";
        }
        click(play, R.id.btnA1);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        String titles = "";
        for (int i = 0; i < menu.size(); i++) {
            titles += menu.getItem(i).getTitle();
        }
        assertEquals(offered, titles);
        MenuItem last = menu.getItem(menu.size() - 1);
        // The listener is called directly with the menu item rather than through a click in the
        // popup; picking an item writes its title into the slot.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(last);
        assertEquals(last.getTitle().toString(), text(play, R.id.btnA1));
    }

    @Test
    public void backClearAndConfirmedNewGame() {
        Context context = TestSupport.freshApp();
        PlayActivity play = startPlay();
        pickDigits(play, 4);
        String first = answer();
        enter(play, first.substring(0, 2));
        // Back removes only the last digit, so its key is enabled again while the first digit's
        // key stays disabled.
        click(play, R.id.btnBack);
        assertEquals(first.substring(0, 1), text(play, R.id.textViewResult));
        assertTrue(play.findViewById(PAD[first.charAt(1) - '0']).isEnabled());
        assertFalse(play.findViewById(PAD[first.charAt(0) - '0']).isEnabled());
        click(play, R.id.btnClear);
        assertEquals("", text(play, R.id.textViewResult));
        assertTrue(play.findViewById(PAD[first.charAt(0) - '0']).isEnabled());
        // One guess gives the list a row that the confirmed New must clear.
        guess(play, rotate(first));
        click(play, R.id.btnNew);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageStrings.newGameConfirmMessage, shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // One answer is logged by the first game and one by the new game.
        assertEquals(2, ShadowLog.getLogsForTag(LanguageStrings.answerLabel + ":").size());
        assertEquals(0, guessCount(play));
        // 10.5 s of looper time must show exactly 10 s on the timer, which holds only if just the
        // one ticker is running.
        shadowOf(Looper.getMainLooper()).idleFor(10500, TimeUnit.MILLISECONDS);
        assertEquals("00:00:10", text(play, R.id.textViewTimer)); // one ticker after New
    }

    @Test
    public void showRevealsAnswerInRedAndSpendsOneGold() {
        Context context = TestSupport.freshApp();
        // Sets the gold balance to 3 before Play starts, so spending one leaves 2.
        TestSupport.setSetting(context, "GOLD_AMT", "3");
        PlayActivity play = startPlay();
        pickDigits(play, 5);
        String answer = answer();
        click(play, R.id.btnShow);
        for (int i = 0; i < 5; i++) {
            TextView slot = play.findViewById(SLOTS[i]);
            assertEquals(answer.substring(i, i + 1), slot.getText().toString());
            // Opaque red in ARGB.
            assertEquals(0xFFFF0000, slot.getCurrentTextColor());
        }
        assertEquals("2", new GoldStore(context).findBySysId("GOLD_AMT").getSysValue());
    }

    @Test
    public void savedGameContinuesFromMainInEnglish() throws Exception {
        Context context = TestSupport.freshApp();
        TestSupport.setSetting(context, "LANG_ID", "ENG");
        // Main needs its store page for the version check, and Play is reached through Main's own
        // intent so that Main can be resumed later.
        StorePage store = new StorePage(AppConfig.versionName, "1A2B");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        assertFalse(main.findViewById(R.id.btnConti).isEnabled());
        click(main, R.id.btnPlay);
        PlayActivity play = start(shadowOf(main).getNextStartedActivity());
        pickDigits(play, 5);
        String answer = answer();
        guess(play, rotate(answer));
        // 2.1 s of looper time makes the timer read 2 s before the game is saved.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        assertEquals("00:00:02", text(play, R.id.textViewTimer));
        assertEquals("continue to play again", text(play, R.id.btnSave)); // English labels
        // Save ends the screen and stores the game as TEMP rather than FINISH.
        click(play, R.id.btnSave);
        assertTrue(play.isFinishing());
        UserRecord saved = new GameRecordStore(context).findLatest();
        assertEquals("TEMP", saved.getStatus());

        // Resuming Main re-reads the newest game, which is now TEMP, so Continue turns enabled.
        mainController.pause().resume();
        assertTrue(main.findViewById(R.id.btnConti).isEnabled());
        click(main, R.id.btnConti);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("TEMP", intent.getStringExtra("status"));
        PlayActivity again = start(intent);
        // The resumed game restores its digit count: the label says 5 digits, slot A5 is shown and
        // A6 is not.
        assertEquals("5 digits", text(again, R.id.btnDigits));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnA5).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btnA6).getVisibility());
        assertEquals(rotate(answer), guessAt(again, 0).guessNumber);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // Half a second after resuming, the timer still reads 2 s: it carries on from the saved
        // time instead of starting at zero.
        assertEquals("00:00:02", text(again, R.id.textViewTimer));
        guess(again, answer);
        assertEquals(LanguageStrings.guessedRightMessage, text(again, R.id.textViewResult));
        UserRecord won = new GameRecordStore(context).findLatest();
        // The win updates the saved game under the same logId instead of adding a new game.
        assertEquals(saved.getLogId(), won.getLogId());
        assertEquals("FINISH", won.getStatus());
        assertEquals(2, (int) won.getTotalGuessTimes());
        TestSupport.waitAndIdle(500);
        store.stop();
    }

    @Test
    public void fullBoardTakesOnlyResultsBetterThanItsWorst() throws Exception {
        Context context = TestSupport.freshApp();
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/leaderboard");
        // Fills the board up to AppConfig.leaderboardMinSize rows of 3-digit results; r0 with 3
        // guesses is the worst, and every other row has 2.
        for (int i = 0; i < AppConfig.leaderboardMinSize; i++) {
            ref.child("r" + i).setValue(row(3, i == 0 ? 3 : 2));
        }
        ref.child("x").setValue(row(4, 9)); // another digit count: neither counted nor replaced
        PlayActivity play = startPlay();
        pickDigits(play, 3);
        // A one-guess win beats r0's 3, so r0 is replaced. The count stays at min size plus one:
        // if that size were 10, r0 to r9 plus x make 11 before, and r1 to r9, x and the new row
        // make 11 after.
        guess(play, answer());
        TestSupport.waitAndIdle(500);
        Set<String> better = onlineBoard().keySet();
        assertEquals(AppConfig.leaderboardMinSize + 1, better.size());
        assertFalse(better.contains("r0"));
        assertTrue(better.contains("x"));

        // The second game needs three guesses, which is not better than the worst 3-digit row, now
        // 2, so the board must not change. Rotating twice gives a third arrangement, so no guess
        // repeats an earlier one.
        play = startPlay();
        pickDigits(play, 3);
        String answer = answer();
        guess(play, rotate(answer));
        guess(play, rotate(rotate(answer)));
        guess(play, answer);
        TestSupport.waitAndIdle(500);
        assertEquals(better, onlineBoard().keySet());
    }

    @Test
    public void backTwiceLeavesPlayOnEveryVisit() throws Exception {
        Context context = TestSupport.freshApp();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (int visit = 1; visit <= 3; visit++) {
            PlayActivity play = startPlay();
            ShadowToast.reset();
            assertTrue(play.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(LanguageStrings.pressAgainHomeMessage, toast());
            assertFalse(play.isFinishing());
            // Only the first visit also lets two presses time out; every visit ends with a quick
            // second press that finishes Play.
            for (int late = 1; visit == 1 && late <= 2; late++) {
                TestSupport.waitAndIdle(2100); // the reset time passes: the next press warns again
                ShadowToast.reset();
                play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                assertEquals(LanguageStrings.pressAgainHomeMessage, toast());
                assertFalse(play.isFinishing());
            }
            // This press comes inside the window of the press before it, so Play finishes.
            play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(play.isFinishing());
        }
    }

    @Test
    public void timerStopsWhenTheScreenIsDestroyed() {
        TestSupport.freshApp();
        // The controller is kept so the screen can be destroyed while the looper still has time to
        // run.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("status", "FINISH")).setup();
        pickDigits(controller.get(), 4);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        // The timer read 1 s at destroy; 3 s more of looper time must not move it.
        assertEquals("00:00:01", text(controller.get(), R.id.textViewTimer));
    }

    private static PlayActivity startPlay() {
        // FINISH starts a new game, while TEMP resumes the saved one.
        return start(new Intent().putExtra("status", "FINISH"));
    }

    private static PlayActivity start(Intent intent) {
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    private static void pickDigits(Activity play, int digits) {
        click(play, R.id.btnDigits);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's choices use the keypad ids, so PAD[digits] picks that count. Idling
        // afterwards runs the work that the OK button posts.
        dialog.findViewById(PAD[digits]).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** The newest answer, as PlayActivity logs it. */
    private static String answer() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LanguageStrings.answerLabel + ":");
        // Each new game logs its answer under this tag, so the last item is the current game's
        // answer.
        return logs.get(logs.size() - 1).msg;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void enter(Activity play, String digits) {
        for (char c : digits.toCharArray()) {
            // A disabled key fails here, because performClick on a disabled view would silently do
            // nothing.
            View button = play.findViewById(PAD[c - '0']);
            assertTrue(button.isEnabled());
            button.performClick();
        }
    }

    private static void guess(Activity play, String digits) {
        enter(play, digits);
        click(play, R.id.btnOk);
    }

    private static String rotate(String s) {
        // Moves the first character to the end: 123 becomes 231.
        return s.substring(1) + s.charAt(0);
    }

    /** The first n digits that do not occur in s. */
    private static String absent(String s, int n) {
        String out = "";
        // Stops once n digits are collected: absent("4567", 2) gives 01.
        for (char c = '0'; c <= '9' && out.length() < n; c++) {
            out += s.indexOf(c) < 0 ? String.valueOf(c) : "";
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        // Trimmed so labels with surrounding spaces compare by their words alone.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static int guessCount(Activity play) {
        return ((ListView) play.findViewById(R.id.list_view_detail)).getAdapter().getCount();
    }

    private static RankEntry guessAt(Activity play, int position) {
        return (RankEntry) ((ListView) play.findViewById(R.id.list_view_detail)).getAdapter().getItem(position);
    }

    private static PlayerRecord row(int digits, int guessTimes) {
        // Only the digit count and guess count are set; these two are what the board comparison
        // uses.
        PlayerRecord record = new PlayerRecord();
        record.guessDigits = digits;
        record.guessTimes = guessTimes;
        return record;
    }

    /** The online leaderboard by key. */
    private static TreeMap<String, PlayerRecord> onlineBoard() {
        TreeMap<String, PlayerRecord> rows = new TreeMap<>();
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/leaderboard");
        // The listener's first callback fills rows while idle runs, and removing it afterwards
        // keeps later board changes out of the returned map.
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    rows.put(child.getKey(), AppUtils.readPlayerRecord(child));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestSupport.idle();
        ref.removeEventListener(listener);
        return rows;
    }
}
