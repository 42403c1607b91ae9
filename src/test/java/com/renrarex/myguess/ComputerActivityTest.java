/*
 * Robolectric tests for the screen where the computer guesses the player's four-digit number; the
 * test plays the player, scoring each proposal with GuessUtil.compareGuess against a chosen secret
 * and entering the A and B counts through two popup buttons. Other tests read the private
 * candidates map by reflection to check how it narrows, feed impossible or incomplete answers, and
 * check the double back press.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renrarex.myguess.game.GuessUtil;
import com.renrarex.myguess.game.LanguageStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ComputerActivityTest {

    private ComputerActivity startNewGame() {
        // Clicks New, then the positive button of the confirmation dialog it raises, and idles so
        // the first proposal is on screen before a test reads it.
        ComputerActivity activity = Robolectric.buildActivity(ComputerActivity.class).setup().get();
        activity.findViewById(R.id.btnNew).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return activity;
    }

    private static String text(ComputerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The number in "guessPrefix number guessSuffix". */
    private static String proposal(ComputerActivity activity) {
        String shown = text(activity, R.id.textViewResult);
        assertTrue(shown, shown.startsWith(LanguageStrings.greetingPrefix) && shown.endsWith(LanguageStrings.guessQuestionLabel));
        // Strips greetingPrefix from the front and guessQuestionLabel from the end and trims, so a
        // shown text of the prefix, " 0123 " and the label yields 0123.
        return shown.substring(LanguageStrings.greetingPrefix.length(), shown.length() - LanguageStrings.guessQuestionLabel.length()).trim();
    }

    /** Picks a count from the popup of a count button. */
    private static void pick(ComputerActivity activity, int buttonId, int count) {
        activity.findViewById(buttonId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Each count popup offers five items, so getItem(count) selects the item for that count
        // directly.
        assertEquals(5, popup.getMenu().size()); // 0..4
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(count));
    }

    /** Answers with "xAyB" and presses OK. */
    private static void answer(ComputerActivity activity, String score) {
        // Reads single digits at positions 0 and 2 of a score such as 1A2B, giving 1 for A and 2
        // for B; the score must keep that four-character form.
        pick(activity, R.id.btnNoA, score.charAt(0) - '0');
        pick(activity, R.id.btnNoB, score.charAt(2) - '0');
        activity.findViewById(R.id.btnOk).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> candidates(ComputerActivity activity) throws Exception {
        Field field = ComputerActivity.class.getDeclaredField("candidates");
        field.setAccessible(true);
        // Copies the key set, so later moves in the game cannot change the returned set.
        return new HashSet<>(((Map<String, ?>) field.get(activity)).keySet());
    }

    @Test
    public void computerGuessesThePlayersNumber() {
        Context context = TestSupport.freshApp();
        ComputerActivity activity = startNewGame();
        String secret = "5079";
        // Capped at 20 rounds, so a broken narrowing fails the assertion below instead of looping
        // forever.
        for (int round = 0; round < 20 && !text(activity, R.id.textViewResult).equals(LanguageStrings.computerGuessedMessage); round++) {
            answer(activity, GuessUtil.compareGuess(secret, proposal(activity)));
        }
        assertEquals(LanguageStrings.computerGuessedMessage, text(activity, R.id.textViewResult));
        int[] slots = {R.id.btnA1, R.id.btnA2, R.id.btnA3, R.id.btnA4};
        for (int i = 0; i < 4; i++) {
            assertEquals(secret.substring(i, i + 1), text(activity, slots[i]));
        }
        assertFalse(activity.findViewById(R.id.btnOk).isEnabled());
    }

    @Test
    public void candidatesAreTheNumbersWithoutRepeatsThatFitEveryAnswer() throws Exception {
        Context context = TestSupport.freshApp();
        ComputerActivity activity = startNewGame();
        Set<String> all = candidates(activity);
        // 5040 = 10 × 9 × 8 × 7, every four-digit string with distinct digits, a leading zero
        // allowed as 0123 shows.
        assertEquals(5040, all.size());
        assertTrue(all.contains("0123"));
        for (String c : all) {
            // split("") yields one-character strings, so a set of size 4 means no digit repeats.
            assertEquals(c, 4, new HashSet<>(Arrays.asList(c.split(""))).size());
        }
        String secret = "3861";
        String guess = proposal(activity);
        String score = GuessUtil.compareGuess(secret, guess);
        answer(activity, score);
        Set<String> left = candidates(activity);
        assertTrue(left.contains(secret) && left.size() < 5040);
        for (String c : left) {
            // Each survivor must score against the guess exactly as the secret did, which is the
            // filtering rule under test.
            assertEquals(c, score, GuessUtil.compareGuess(c, guess));
        }
    }

    @Test
    public void badAnswersAreRefused() {
        Context context = TestSupport.freshApp();
        ComputerActivity activity = startNewGame();
        String guess = proposal(activity);

        // 3A plus 2B counts five digits in a four-digit guess; the toast appears and the proposal
        // stays the same.
        answer(activity, "3A2B");
        assertEquals(LanguageStrings.sumLessThanDigitsMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(guess, proposal(activity));

        ((Button) activity.findViewById(R.id.btnNoA)).setText("?");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(LanguageStrings.notCompletedMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(guess, proposal(activity));
    }

    @Test
    public void contradictingAnswersLeaveNoCandidates() {
        Context context = TestSupport.freshApp();
        ComputerActivity activity = startNewGame();
        answer(activity, "0A0B"); // six digits remain: the next proposal uses four of them
        answer(activity, "0A0B"); // two digits cannot make a four-digit number
        assertEquals(LanguageStrings.invalidDataMessage, text(activity, R.id.textViewResult));
    }

    @Test
    public void backTwiceLeavesOnEveryVisit() throws Exception {
        Context context = TestSupport.freshApp();
        for (int visit = 1; visit <= 3; visit++) {
            ComputerActivity activity = Robolectric.buildActivity(ComputerActivity.class).setup().get();
            ShadowToast.reset();
            pressBack(activity);
            assertEquals(LanguageStrings.pressAgainHomeMessage, ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // Only the first visit checks the timeout path, twice; visits 2 and 3 check that each
            // new screen starts from a fresh first press.
            for (int late = 1; visit == 1 && late <= 2; late++) {
                TestSupport.waitAndIdle(2100); // the reset time passes: the next press warns again
                ShadowToast.reset();
                pressBack(activity);
                assertEquals(LanguageStrings.pressAgainHomeMessage, ShadowToast.getTextOfLatestToast());
                assertFalse(activity.isFinishing());
            }
            pressBack(activity);
            assertTrue(activity.isFinishing());
        }
    }

    private static void pressBack(ComputerActivity activity) {
        // Dispatches a whole key press, down then up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
