/*
 * Runs one round of a number-guessing game. The player builds a guess on a keypad that takes each
 * digit at most once. submitGuess scores the guess against secretNumber with
 * GuessUtil.compareGuess, and the scored RankEntry rows fill a list. Shared state (guesses,
 * availableDigits, gameOver, elapsedMillis, launchStatus) is changed by the button listeners and
 * read by the enable and layout helpers, so a helper must run after the state it reads is set. A
 * win, or a reveal paid with gold, stops the half-second ticker and freezes the board; a win also
 * stores the game as FINISH and posts the result to a Firebase leaderboard. Saving a TEMP record
 * and closing the screen lets a later launch with status TEMP restore the game through
 * startNewGame followed by restoreSavedGame.
 */
package com.renrarex.myguess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GameRecordStore;
import com.renrarex.myguess.game.GoldManager;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.GuessStore;
import com.renrarex.myguess.game.GuessUtil;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.PlayerRecord;
import com.renrarex.myguess.game.RankEntry;
import com.renrarex.myguess.game.UserRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends AppCompatActivity {
    /**
     * Set by the first Back press and cleared by exitResetTask two seconds later; onKeyDown
     * finishes the screen only while it is true.
     */
    private Boolean backPressArmed = false;
    private TextView titleTextView;
    private FirebaseAnalytics analytics;
    private TextView guessInput, timerTextView;
    private Button showButton, clearButton, backButton;
    private Button digitButton0, digitButton1, digitButton2, digitButton3, digitButton4;
    private Button digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
    private Button okButton, digitsButton, saveButton, newButton;
    private Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5, answerButton6, answerButton7, answerButton8;
    private ListView detailListView;
    private GoldStore goldStore;
    private GameRecordStore gameRecordStore;
    private GuessStore guessStore;
    private DatabaseReference leaderboardRef;
    private ValueEventListener leaderboardListener;
    Timer syncTimer;
    /**
     * Scored guesses of the current game, in the order refreshGuessList sorts them. A new entry's
     * nth is the size before adding plus one, and saveGame persists the whole list under gameId.
     */
    private List<RankEntry> guesses = new ArrayList<RankEntry>();
    /**
     * Timestamp string from AppUtils.formatMillisTimestamp, made by startNewGame or taken from a
     * restored record. It keys the saved game, its guess rows and each RankEntry's logId.
     */
    private String gameId = "";
    /**
     * Length of the secret and of every accepted guess. It is 4 by default and is set from the
     * digits dialog or a restored record; the answer slots cover 3 to 8 digits.
     */
    private Integer digitCount = 4;
    /**
     * Answer for the current game. refreshAnswerButtons reads one character per slot, so it must
     * hold at least digitCount characters.
     */
    private String secretNumber = "";
    /**
     * True after a win or a reveal; refreshAnswerButtons paints the answer red only when it is
     * set.
     */
    private Boolean gameOver = false;
    /**
     * Digits still possible, as keys "0" to "9" with empty-string values; only the presence of a
     * key is read. startNewGame refills all ten, and a 0A0B result removes the guessed digits.
     * Both the keypad and the answer-slot popup offer only the keys still present.
     */
    private Hashtable availableDigits = new Hashtable();
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * Created on the main thread while the activity is constructed, so the ticker and
     * exitResetTask it runs update views on the UI thread.
     */
    private Handler timerHandler = new Handler();
    /**
     * Play time in milliseconds, advanced 500 at a time by halfSecondTicker; the displayed text
     * drops any half second.
     */
    private Long elapsedMillis = 0l;
    /**
     * Copied from the launching intent's "status" extra. "TEMP" makes the next startNewGame keep
     * gameId, secretNumber and guesses, after which the value is cleared.
     */
    private String launchStatus = "";
    /**
     * Leaderboard rows with the same digit count as this game, rebuilt on each snapshot in
     * syncLeaderboard.
     */
    List<PlayerRecord> leaderboardEntries = new ArrayList<PlayerRecord>();
    String lastResult = "";
    /**
     * Holds the one pending delayed ad report; reportAdEvent replaces it on each call and
     * onDestroy cancels it.
     */
    Timer adTimer = new Timer();
    /**
     * Receives the message posted by reportAdEvent's delayed task and, on the main thread, reports
     * the same event to AppUtils again, this time with the show flag set to true.
     */
    Handler eventHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String eventType = msg.getData().getString("eventType");
            AppUtils.updateAdState(PlayActivity.this, true, eventType);
        }
    };

    /**
     * Reposts itself every 500 ms, so it keeps running until removeCallbacks is called on
     * timerHandler. Each tick adds 500 to elapsedMillis and shows the formatted time.
     */
    private Runnable halfSecondTicker = new Runnable() {
        public void run() {
            elapsedMillis += 500;
            String elapsedTime = formatElapsed(elapsedMillis);
            timerTextView.setText(elapsedTime);
            timerHandler.postDelayed(this, 500);
        }
    };
    Handler timerDisplayHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String timer = msg.getData().getString("timer");
            timerTextView.setText(timer);
        }
    };
    TimerTask secondTicker = new TimerTask() {
        @Override
        public void run() {
            elapsedMillis += 1000;
            String elapsedTime = formatElapsed(elapsedMillis);
            Message taskMsg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("timer", elapsedTime);
            taskMsg.setData(bundle);
            timerDisplayHandler.sendMessage(taskMsg);
        }
    };
    /**
     * Disarms the double-press exit; onKeyDown posts it two seconds after the first Back press.
     */
    Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            backPressArmed = false;
        }
    };

    /**
     * Lets the player mark a digit in an answer slot. The popup offers "?" plus each digit still
     * in availableDigits, and the chosen title replaces the slot's text. findViewById with the
     * view's own id returns that view, so button is the slot that was tapped. The text is already
     * set when the listener returns false.
     */
    private void showDigitPopup(View view) {
        Button button = view.findViewById(view.getId());
        PopupMenu popup = new PopupMenu(this, button);
        popup.getMenu().add("?");
        for (int i = 0; i <= 9; i++) {
            if (availableDigits.containsKey(String.valueOf(i))) {
                popup.getMenu().add(String.valueOf(i));
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                button.setText(item.getTitle());
                return false;
            }
        });
        popup.show();
    }

    /**
     * Chooses the digit count. Each of the six dialog buttons copies its own label into
     * resultView, which starts at the current count, and OK parses that text into digitCount,
     * relabels the digits button and starts a fresh game. For example, pressing the 6 button and
     * then OK makes digitCount 6, and startNewGame draws six answer slots. Cancel leaves
     * everything as it was.
     */
    private void showDigitsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle(LanguageStrings.digitInputWindowTitle);
        View view = inflater.inflate(R.layout.dialog_digits, null);
        builder.setView(view);
        final Button numberButton3 = view.findViewById(R.id.btnNo3);
        final Button numberButton4 = view.findViewById(R.id.btnNo4);
        final Button numberButton5 = view.findViewById(R.id.btnNo5);
        final Button numberButton6 = view.findViewById(R.id.btnNo6);
        final Button numberButton7 = view.findViewById(R.id.btnNo7);
        final Button numberButton8 = view.findViewById(R.id.btnNo8);
        final TextView resultView = view.findViewById(R.id.resultTextView);
        resultView.setText(String.valueOf(digitCount));
        numberButton3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                copyButtonText(v, resultView);
            }
        });
        numberButton4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                copyButtonText(v, resultView);
            }
        });
        numberButton5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                copyButtonText(v, resultView);
            }
        });
        numberButton6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                copyButtonText(v, resultView);
            }
        });
        numberButton7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                copyButtonText(v, resultView);
            }
        });
        numberButton8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                copyButtonText(v, resultView);
            }
        });
        builder.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String opponentName = resultView.getText().toString();
                digitsButton.setText(opponentName + " " + LanguageStrings.digitsWord);
                // resultView only receives the current count or a dialog button's label, so this
                // parse depends on those labels being numbers.
                digitCount = Integer.valueOf(opponentName);
                startNewGame();
            }
        });
        builder.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    private void openGoldScreen() {
        Intent intent = new Intent(PlayActivity.this, GoldActivity.class);
        startActivity(intent);
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Sorts guesses by RankEntry's own ordering and rebinds the list with a new adapter, then
     * scrolls to the last row. The adapter reads guesses directly, so the sort has to come before
     * the binding.
     */
    public void refreshGuessList() {
        Collections.sort(this.guesses);
        this.detailListView = findViewById(R.id.list_view_detail);
        GuessListAdapter listAdapter = new GuessListAdapter();
        this.detailListView.setAdapter(listAdapter);
        this.detailListView.setSelection(this.detailListView.getCount() - 1);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        this.detailListView.setLayoutParams(vp);
        detailListView.setBackgroundResource(R.drawable.cartoon2);
    }
    /**
     * Shows one row per RankEntry, reading guesses live. Each row puts the turn number, the guess
     * and the result string on three buttons.
     */
    class GuessListAdapter extends BaseAdapter {
        public int getCount() {
            return guesses.size();
        }

        public Object getItem(int position) {
            return guesses.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        /**
         * Reuses convertView when one is given and keeps its three buttons in a ViewHolder tag, so
         * findViewById runs only for newly inflated rows. Any exception while binding is printed
         * and null is returned for that position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            try {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    convertView = inflater.inflate(R.layout.list_view_guess_detail, null);
                    holder = new ViewHolder();
                    holder.nthButton = convertView.findViewById(R.id.nth);
                    holder.guessButton = convertView.findViewById(R.id.guess_number);
                    holder.countButton = convertView.findViewById(R.id.count_ab);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                Log.d("PlayActivity", String.valueOf(position));
                RankEntry entry = guesses.get(position);
                holder.nthButton.setText(String.valueOf(entry.nth));
                holder.guessButton.setText(entry.guessNumber);
                holder.countButton.setText(entry.countAb);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return convertView;
        }

        class ViewHolder {
            Button nthButton;
            Button guessButton;
            Button countButton;
        }
    }

    /**
     * Sets all ten keys to the given state, then disables every digit no longer in
     * availableDigits, so passing true never revives an eliminated digit. For example, after 1234
     * scores 0A0B, true leaves only 0, 5, 6, 7, 8 and 9 usable, while false disables all ten. It
     * also re-enables keys that SetNumber disabled during entry, which is why the guess and clear
     * paths call it after emptying the input.
     */
    public void setDigitButtonsEnabled(boolean enabled) {
        this.digitButton0.setEnabled(enabled);
        this.digitButton1.setEnabled(enabled);
        this.digitButton2.setEnabled(enabled);
        this.digitButton3.setEnabled(enabled);
        this.digitButton4.setEnabled(enabled);
        this.digitButton5.setEnabled(enabled);
        this.digitButton6.setEnabled(enabled);
        this.digitButton7.setEnabled(enabled);
        this.digitButton8.setEnabled(enabled);
        this.digitButton9.setEnabled(enabled);
        for (int i = 0; i <= 9; i++) {
            if (!this.availableDigits.containsKey(String.valueOf(i))) {
                Button current = null;
                switch (i) {
                    case 0:
                        current = this.digitButton0;
                        break;
                    case 1:
                        current = this.digitButton1;
                        break;
                    case 2:
                        current = this.digitButton2;
                        break;
                    case 3:
                        current = this.digitButton3;
                        break;
                    case 4:
                        current = this.digitButton4;
                        break;
                    case 5:
                        current = this.digitButton5;
                        break;
                    case 6:
                        current = this.digitButton6;
                        break;
                    case 7:
                        current = this.digitButton7;
                        break;
                    case 8:
                        current = this.digitButton8;
                        break;
                    case 9:
                        current = this.digitButton9;
                        break;
                }
                current.setEnabled(false);
            }
        }
    }

    /**
     * Runs the leaderboard sync once, on a Timer thread 100 ms after a win, so the network work
     * stays off the main thread.
     */
    public void scheduleFirebaseSync() {
        TimerTask task = new TimerTask() {
            public void run() {
                Log.d("syncFirebase", "run");
                trySyncLeaderboard(true);
                // The sync runs once, so its Timer thread ends with it.
                syncTimer.cancel();
            }
        };
        syncTimer = new Timer();
        syncTimer.schedule(task, 100);
    }

    /**
     * Toggles the reveal, clear, backspace, submit and save buttons together. The digits and
     * new-game buttons are left out, so a finished or paused board can still start another game.
     */
    public void setControlsEnabled(boolean enabled) {
        this.showButton.setEnabled(enabled);
        this.clearButton.setEnabled(enabled);
        this.backButton.setEnabled(enabled);
        this.okButton.setEnabled(enabled);
        this.saveButton.setEnabled(enabled);
    }

    /**
     * Resets all eight slots to "?" and then writes the answer into them, one character per slot
     * up to digitCount. With digitCount 5 and secretNumber "37219", slots one to five show 3, 7,
     * 2, 1, 9 and slots six to eight keep "?".
     */
    public void refreshAnswerButtons() {
        resetAnswerButtons();
        // Three is the smallest count the digits dialog offers, so the first three slots are
        // filled together.
        if (this.digitCount >= 3) {
            this.answerButton1.setText(this.secretNumber.substring(0, 1));
            this.answerButton2.setText(this.secretNumber.substring(1, 2));
            this.answerButton3.setText(this.secretNumber.substring(2, 3));
        }
        if (this.digitCount >= 4) {
            this.answerButton4.setText(this.secretNumber.substring(3, 4));
        }
        if (this.digitCount >= 5) {
            this.answerButton5.setText(this.secretNumber.substring(4, 5));
        }
        if (this.digitCount >= 6) {
            this.answerButton6.setText(this.secretNumber.substring(5, 6));
        }
        if (this.digitCount >= 7) {
            this.answerButton7.setText(this.secretNumber.substring(6, 7));
        }
        if (this.digitCount >= 8) {
            this.answerButton8.setText(this.secretNumber.substring(7, 8));
        }
        // Red marks a revealed answer; resetAnswerButtons sets black again.
        if (this.gameOver) {
            this.answerButton1.setTextColor(Color.RED);
            this.answerButton2.setTextColor(Color.RED);
            this.answerButton3.setTextColor(Color.RED);
            this.answerButton4.setTextColor(Color.RED);
            this.answerButton5.setTextColor(Color.RED);
            this.answerButton6.setTextColor(Color.RED);
            this.answerButton7.setTextColor(Color.RED);
            this.answerButton8.setTextColor(Color.RED);
        }
    }


    /**
     * Splits milliseconds into whole hours, minutes and seconds, pads each to two digits and drops
     * the leftover milliseconds. For 3723500, 1 hour leaves 123500, 2 minutes leave 3500, and 3
     * seconds remain, giving "01:02:03". restoreSavedGame parses this exact HH:MM:SS layout back.
     */
    public String formatElapsed(Long milliSeconds) {
        Long hrs = milliSeconds / (3600 * 1000);
        milliSeconds -= hrs * 3600 * 1000;
        Long min = milliSeconds / (60 * 1000);
        milliSeconds -= min * 60 * 1000;
        Long sec = milliSeconds / 1000;
        String resultString = String.format("%02d:%02d:%02d", hrs, min, sec);
        return resultString;
    }


    /**
     * Accepts the typed guess only when its length equals digitCount; a repeat of an earlier guess
     * is rejected with a toast and the input is cleared. Otherwise the guess is scored and stored
     * as a RankEntry with its turn number and the timer text, and the list is redrawn. The score
     * then decides whether digits are eliminated or the game is won.
     */
    public void submitGuess() {
        String guessNumber = guessInput.getText().toString().trim();
        String resultTip = "";
        if (guessNumber.length() == this.digitCount) {
            for (int i = 0; i < guesses.size(); i++) {
                RankEntry entry = guesses.get(i);
                if (entry.guessNumber.equalsIgnoreCase(guessNumber)) {
                    guessInput.setText("");
                    setDigitButtonsEnabled(true);
                    resultTip = LanguageStrings.numberGuessedMessage;
                    Toast.makeText(PlayActivity.this, resultTip, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            String tempResult = GuessUtil.compareGuess(this.secretNumber, guessNumber);
            RankEntry entry = new RankEntry();
            entry.logId = gameId;
            // nth is the turn number: with three earlier guesses this entry becomes 4.
            entry.nth = guesses.size() + 1;
            entry.guessNumber = guessNumber;
            entry.guessTime = timerTextView.getText().toString();
            entry.countAb = tempResult;
            entry.mtime = AppUtils.currentTimestamp("-");
            guesses.add(entry);
            guessInput.setText("");
            // The keypad is re-enabled here because SetNumber disabled each digit as it was typed.
            setDigitButtonsEnabled(true);
            refreshGuessList();
            if (tempResult.equalsIgnoreCase("0A0B")) {
                // none of the guessed digits occur in the answer
                for (int k = 0; k < guessNumber.length(); k++) {
                    String oneDigit = guessNumber.substring(k, k + 1);
                    availableDigits.remove(oneDigit);
                }
                // Called again because the removals above happened after the previous call; the
                // eliminated keys now stay disabled.
                setDigitButtonsEnabled(true);
                Toast.makeText(PlayActivity.this, LanguageStrings.zeroOrImpossibleHint, Toast.LENGTH_SHORT).show();
            }
            // The win string puts digitCount in front, so with 4 digits it is "4A0B".
            if (tempResult.equalsIgnoreCase(String.format("%01dA0B", this.digitCount))) {
                timerHandler.removeCallbacks(halfSecondTicker);
                gameOver = true;
                guessInput.setText(LanguageStrings.guessedRightMessage);
                setControlsEnabled(false);
                setDigitButtonsEnabled(false);
                refreshAnswerButtons();
                setAnswerButtonsEnabled(false);
                // The game is stored as FINISH before the sync is scheduled, so syncLeaderboard
                // can find it with findByLogId.
                saveGame("FINISH");
                scheduleFirebaseSync();
            }
        } else {
            resultTip = LanguageStrings.wrongDigitCountMessage;
            Toast.makeText(PlayActivity.this, resultTip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the board for play. Normally it draws a new secret of digitCount digits and a new
     * gameId, and sets the time to zero with no guesses. With launchStatus TEMP it keeps those
     * values, so restoreSavedGame can fill them. In both cases it refills availableDigits with all
     * ten digits, re-enables the controls, lays out the answer slots for digitCount and restarts
     * the ticker.
     */
    public void startNewGame() {
        if (!launchStatus.equalsIgnoreCase("TEMP")) {
            this.gameId = AppUtils.formatMillisTimestamp(new Date());
            this.secretNumber = GuessUtil.generateNumber(this.digitCount, false);
            this.elapsedMillis = 0l;
            this.guesses.clear();
            Log.d(LanguageStrings.answerLabel + ":", this.secretNumber);
        }
        // Cleared so that only the first call after a resume launch keeps the old game; later new
        // games get fresh ones.
        this.launchStatus = "";
        this.gameOver = false;
        this.guessInput.setText("");
        this.timerTextView.setText("");
        setControlsEnabled(true);
        // The save button acts as a toggle keyed on its label; this label makes its next press
        // pause and save.
        this.saveButton.setText(LanguageStrings.continuePlayLabel);
        this.availableDigits.clear();
        for (int i = 0; i <= 9; i++) {
            this.availableDigits.put(String.valueOf(i), "");
        }
        setDigitButtonsEnabled(true);
        layoutAnswerButtons();
        setAnswerButtonsEnabled(true);
        refreshGuessList();
        // Removing before posting keeps a single ticker chain even when one is already running.
        this.timerHandler.removeCallbacks(halfSecondTicker);
        this.timerHandler.postDelayed(halfSecondTicker, 500);
    }

    /**
     * Builds a PlayerRecord from the game stored under gameId, connects to Firebase and reads the
     * leaderboard node. The listener keeps rows with the same digit count and sorts them in
     * reverse of PlayerRecord's ordering. While the board is below AppConfig.leaderboardMinSize it
     * adds the record. Otherwise it swaps the record for the first row when the record has fewer
     * guesses, or equal guesses and a shorter time. The finally block removes the listener and
     * goes offline, so the check acts once.
     */
    public void syncLeaderboard() {
        UserRecord myRecord = gameRecordStore.findByLogId(this.gameId);
        final PlayerRecord record = new PlayerRecord();
        if (myRecord != null) {
            // The leaderboard key is a fresh timestamp, separate from gameId.
            record.setKey(AppUtils.formatMillisTimestamp(new Date()));
            record.setAndroidId(myRecord.getAndroidId());
            record.setPlayerName("SYS");
            record.setGuessDigits(myRecord.getGuessDigits());
            record.setGuessTimes(myRecord.getTotalGuessTimes());
            record.setSpendTime(myRecord.getTotalSpendTime());
            record.setMtime(AppUtils.currentTimestamp("-"));
        }
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOnline();
        }
        this.leaderboardRef = FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/leaderboard");
        this.leaderboardListener = leaderboardRef.e().addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    leaderboardEntries.clear();
                    for (DataSnapshot nodeSnapshot : dataSnapshot.getChildren()) {
                        PlayerRecord childRecord = AppUtils.readPlayerRecord(nodeSnapshot);
                        if (childRecord != null && record.guessDigits == childRecord.guessDigits) {
                            leaderboardEntries.add(childRecord);
                        }
                    }
                    Collections.sort(leaderboardEntries, Collections.reverseOrder());
                    // Below the minimum size the record is simply added and no row is removed.
                    if (leaderboardEntries.size() == 0 || leaderboardEntries.size() < AppConfig.leaderboardMinSize) {
                        leaderboardRef.child(record.key).setValue(record);
                    } else {
                        if (leaderboardEntries.size() > 0) {
                            // the new result replaces the first entry when it beats it
                            PlayerRecord oldRecord = leaderboardEntries.get(0);
                            // spendTime holds the timer text in fixed HH:MM:SS form, so string
                            // order is time order: on equal guesses, "00:01:05" beats "00:02:00".
                            if (record.guessTimes < oldRecord.guessTimes) {
                                leaderboardRef.child(record.key).setValue(record);
                                leaderboardRef.child(oldRecord.key).removeValue();
                            } else if (record.guessTimes == oldRecord.guessTimes
                                    && record.spendTime.compareTo(oldRecord.spendTime) < 0) {
                                leaderboardRef.child(record.key).setValue(record);
                                leaderboardRef.child(oldRecord.key).removeValue();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Log.d("syncLeaderboard", "finally");
                    // Removing the listener here keeps later changes to the node from running this
                    // logic again.
                    leaderboardRef.removeEventListener(leaderboardListener);
                    leaderboardRef = null;
                    if (FirebaseDatabase.getInstance() != null) {
                        FirebaseDatabase.getInstance().goOffline();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Copies the tapped dialog button's trimmed label into resultView; the button is the view
     * itself, found by its own id.
     */
    public void copyButtonText(View view, TextView resultView) {
        Button button = view.findViewById(view.getId());
        String number = button.getText().toString().trim();
        resultView.setText(number);
    }

    /**
     * Appends the tapped digit to the guess text and disables that key, so each digit appears at
     * most once per guess. When the labels are single digits, the longest string tried is
     * digitCount plus one characters, at most nine, which stays within int range. With digitCount
     * 4 and "123" shown, pressing 4 gives "1234"; any further key gives length 5 and only a toast.
     */
    public void SetNumber(View view) {
        Button button = view.findViewById(view.getId());
        String digit = button.getText().toString().trim();
        String guessString = guessInput.getText().toString().trim();
        guessString += digit;
        try {
            Integer currentVal = Integer.valueOf(guessString);
            if (currentVal >= 0 && guessString.length() <= digitCount) {
                // The key is disabled only when its digit is accepted, so it stays usable after
                // the too-many-digits toast.
                button.setEnabled(false);
                guessInput.setText(guessString);
            } else if (guessString.length() > digitCount) {
                Toast.makeText(PlayActivity.this, LanguageStrings.digitsExceededMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen at once, without the double-press check in onKeyDown.
     */
    public void onBackPressed() {
        finish();
        return;
    }

    /**
     * Sets up the ad banner and analytics, reads the launch status and binds every view. It then
     * attaches the listeners and labels. Finally it either shows an idle 4-digit board or resumes
     * a saved TEMP game.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        AppUtils.isTestDevice(this.getApplicationContext());
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            public void onAdClosed() {
                reportAdEvent(false, "onAdClosed");
            }

            public void onAdLoaded() {
                // A loaded banner gets the show flag only once AppUtils.isAdDelayElapsed reports
                // the delay has passed.
                boolean shouldShowAd = AppUtils.isAdDelayElapsed(PlayActivity.this);
                reportAdEvent(shouldShowAd, "onAdLoaded");
            }

            public void onAdImpression() {
                analytics.logEvent("AD_" + getLocalClassName().toString(), null);
                // Counts impressions in the static AppUtils.showCount.
                AppUtils.showCount++;
            }
        });
        if (AppUtils.canShowAd(PlayActivity.this, mAdView)) {
            mAdView.loadAd(adRequest);
        }
        PlayActivity.this.getSupportActionBar().setTitle(LanguageStrings.gameTitle);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        analytics.logEvent("PlayActivity", bundle);
        Intent intent = getIntent();
        // This extra decides at the end of onCreate whether a saved game is resumed ("TEMP") or an
        // idle board is shown.
        this.launchStatus = intent.getStringExtra("status");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.titleTextView = findViewById(R.id.textViewTitle);
        this.guessInput = findViewById(R.id.textViewResult);
        this.timerTextView = findViewById(R.id.textViewTimer);
        this.showButton = findViewById(R.id.btnShow);
        this.clearButton = findViewById(R.id.btnClear);
        this.backButton = findViewById(R.id.btnBack);
        this.digitButton0 = findViewById(R.id.btnNo0);
        this.digitButton1 = findViewById(R.id.btnNo1);
        this.digitButton2 = findViewById(R.id.btnNo2);
        this.digitButton3 = findViewById(R.id.btnNo3);
        this.digitButton4 = findViewById(R.id.btnNo4);
        this.digitButton5 = findViewById(R.id.btnNo5);
        this.digitButton6 = findViewById(R.id.btnNo6);
        this.digitButton7 = findViewById(R.id.btnNo7);
        this.digitButton8 = findViewById(R.id.btnNo8);
        this.digitButton9 = findViewById(R.id.btnNo9);
        this.okButton = findViewById(R.id.btnOk);
        this.digitsButton = findViewById(R.id.btnDigits);
        this.saveButton = findViewById(R.id.btnSave);
        this.newButton = findViewById(R.id.btnNew);

        this.answerButton1 = findViewById(R.id.btnA1);
        this.answerButton2 = findViewById(R.id.btnA2);
        this.answerButton3 = findViewById(R.id.btnA3);
        this.answerButton4 = findViewById(R.id.btnA4);
        this.answerButton5 = findViewById(R.id.btnA5);
        this.answerButton6 = findViewById(R.id.btnA6);
        this.answerButton7 = findViewById(R.id.btnA7);
        this.answerButton8 = findViewById(R.id.btnA8);
        this.goldStore = new GoldStore(this);
        this.gameRecordStore = new GameRecordStore(this);
        this.guessStore = new GuessStore(this);
        this.showButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Revealing the answer costs gold. If GoldManager.checkGoldDate returns false,
                // only a toast appears. Otherwise the ticker stops, the board freezes with the
                // answer in red and the stored gold amount drops by one, for example from "3" to
                // "2". Unlike a win, a reveal saves and syncs nothing.
                Boolean hasGold = GoldManager.checkGoldDate(goldStore);
                if (!hasGold) {
                    Toast.makeText(PlayActivity.this, LanguageStrings.goldFreeMessage, Toast.LENGTH_SHORT).show();
                } else {
                    timerHandler.removeCallbacks(halfSecondTicker);
                    gameOver = true;
                    guessInput.setText(LanguageStrings.showAnswersLabel);
                    setControlsEnabled(false);
                    setDigitButtonsEnabled(false);
                    refreshAnswerButtons();
                    setAnswerButtonsEnabled(false);
                    GoldRecord record = goldStore.findBySysId(GoldManager.goldAmountKey);
                    if (record != null) {
                        Integer value = AppUtils.toIntegerOrZero(record.getSysValue());
                        record.setSysValue(String.valueOf(value - 1));
                        record.setUpdateTime(AppUtils.currentTimestamp("-"));
                        goldStore.update(record);
                    }
                }
            }
        });

        this.clearButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A single space rather than empty text; every reader trims it, so it still counts
                // as an empty guess.
                guessInput.setText(" ");
                setDigitButtonsEnabled(true);
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Removes the last typed digit and re-enables its key, undoing SetNumber's
                // disable. Deleting from "52" re-enables 2 and leaves "5"; deleting the only digit
                // leaves " ", as the clear button does.
                String inputString = guessInput.getText().toString().trim();
                if (inputString.length() >= 1) {
                    int lastPos = inputString.length() - 1;
                    String lastDigit = inputString.substring(lastPos);
                    switch (lastDigit) {
                        case "0":
                            digitButton0.setEnabled(true);
                            break;
                        case "1":
                            digitButton1.setEnabled(true);
                            break;
                        case "2":
                            digitButton2.setEnabled(true);
                            break;
                        case "3":
                            digitButton3.setEnabled(true);
                            break;
                        case "4":
                            digitButton4.setEnabled(true);
                            break;
                        case "5":
                            digitButton5.setEnabled(true);
                            break;
                        case "6":
                            digitButton6.setEnabled(true);
                            break;
                        case "7":
                            digitButton7.setEnabled(true);
                            break;
                        case "8":
                            digitButton8.setEnabled(true);
                            break;
                        case "9":
                            digitButton9.setEnabled(true);
                            break;
                    }
                    String backString = inputString.substring(0, lastPos);
                    if (backString.equals("")) {
                        backString = " ";
                    }
                    guessInput.setText(backString);
                }
            }
        });

        // Every keypad key goes through SetNumber, which reads the tapped button's own label.
        this.digitButton0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.digitButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetNumber(v);
            }
        });

        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayActivity.this.submitGuess();
            }
        });

        this.digitsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                PlayActivity.this.showDigitsDialog();
            }
        });

        // Acts on the button's current label. With continuePlayLabel it pauses, stores the game as
        // TEMP and closes the screen; with any other label it resumes play.
        this.saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (saveButton.getText().toString().equalsIgnoreCase(LanguageStrings.continuePlayLabel)) {
                    guessInput.setText(LanguageStrings.continuePlayLabel);
                    saveButton.setText(LanguageStrings.continueLabel);
                    timerHandler.removeCallbacks(halfSecondTicker);
                    saveGame("TEMP");
                    setControlsEnabled(false);
                    setDigitButtonsEnabled(false);
                    setAnswerButtonsEnabled(false);
                    closeScreen();
                } else {
                    guessInput.setText("");
                    saveButton.setText(LanguageStrings.continuePlayLabel);
                    // Taking 500 ms off cancels the 500 that the next tick adds, so the clock
                    // resumes at the value it stopped on: 10000 becomes 9500, then 10000 again at
                    // the first tick.
                    elapsedMillis -= 500;
                    setControlsEnabled(true);
                    setDigitButtonsEnabled(true);
                    setAnswerButtonsEnabled(true);
                    timerHandler.postDelayed(halfSecondTicker, 500);
                }
            }
        });

        // Asks for confirmation before startNewGame replaces the current game.
        this.newButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(PlayActivity.this);
                alert.setTitle(LanguageStrings.infoLabel);
                alert.setMessage(LanguageStrings.newGameConfirmMessage);
                alert.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PlayActivity.this.startNewGame();
                    }
                });
                alert.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                alert.show();
            }
        });

        // Each answer slot opens the digit popup so the player can note a digit.
        // resetAnswerButtons clears these notes, and a win or reveal replaces them with the
        // answer.
        this.answerButton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        this.answerButton8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                showDigitPopup(view);
            }
        });
        // isNetworkAvailable is called here only for its toast; the result is not used.
        applyLabels();
        isNetworkAvailable();
        if (!launchStatus.equalsIgnoreCase("TEMP")) {
            // Leaves an idle board: the player must press New or choose a digit count before the
            // keypad is enabled.
            resetToDefaults();
        } else {
            // startNewGame runs first, and because launchStatus is "TEMP" it keeps gameId,
            // secretNumber and the guesses; it does reset the digit buttons and posts the ticker.
            // restoreSavedGame then overwrites those fields and the digit count, and redraws the
            // answer slots and the list.
            startNewGame();
            restoreSavedGame();
        }
    }

    /**
     * Item ids 1 and 3 are the ones onOptionsItemSelected handles: 1 closes this screen and 3
     * opens the gold screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 1, LanguageStrings.mainScreenLabel);
        menu.getItem(0).setIcon(R.drawable.home);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 3, 3, LanguageStrings.goldLabel);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stops the ticker's self-posting and cancels the pending ad report, so neither keeps running
     * for this screen.
     */
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(halfSecondTicker);
        adTimer.cancel();
    }

    /**
     * The first Back press arms exit and shows a toast; a second press while armed finishes the
     * activity. Its flag belongs to this screen, so each visit starts unarmed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressArmed) {
                backPressArmed = true;
                Toast.makeText(PlayActivity.this, LanguageStrings.pressAgainHomeMessage,
                        Toast.LENGTH_SHORT).show();
                // Posted on the main thread, so every first press disarms again 2 s later.
                timerHandler.postDelayed(exitResetTask, 2000);
            } else {
                finish();
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                closeScreen();
                return true;
            case 3:
                openGoldScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each return to the screen reports a "Resume" ad event, with the show flag taken from
     * isAdDelayElapsed.
     */
    @Override
    public void onResume() {
        super.onResume();
        String actionName = "Resume";
        boolean shouldShowAd = AppUtils.isAdDelayElapsed(this);
        reportAdEvent(shouldShowAd, actionName);
    }

    /**
     * Asks AppUtils whether the connectivity service reports a network, and shows a toast when it
     * does not. The toast goes through runOnUiThread because scheduleFirebaseSync reaches this
     * method from a Timer thread.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(cm);
        if (!isNetworkAvailable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PlayActivity.this, LanguageStrings.networkErrorMessage,
                            Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * With the flag false, or without a network, nothing is sent.
     */
    public void trySyncLeaderboard(boolean syncWinStat) {
        if (this.isNetworkAvailable() && syncWinStat) {
            syncLeaderboard();
        }
    }

    /**
     * Returns to 4 digits with every play control disabled, lays out four answer slots and redraws
     * the list from guesses.
     */
    public void resetToDefaults() {
        digitCount = 4;
        launchStatus = "";
        gameOver = false;
        guessInput.setText("");
        timerTextView.setText("");
        setControlsEnabled(false);
        setDigitButtonsEnabled(false);
        setAnswerButtonsEnabled(false);
        layoutAnswerButtons();
        refreshGuessList();
    }

    /**
     * Loads the most recent saved game only when its status is TEMP. Its gameId, digit count,
     * answer, play time and saved guesses replace the current ones, and then the slots and list
     * are redrawn. The time must be in the HH:MM:SS form that formatElapsed writes: "00:01:05"
     * gives 65000 ms, minus 500 so that the first tick shows 00:01:05 again.
     */
    public void restoreSavedGame() {
        UserRecord savedGame = gameRecordStore.findLatest();
        if (savedGame != null && savedGame.getStatus().equalsIgnoreCase("TEMP")) {
            gameId = savedGame.getLogId();
            digitCount = savedGame.getGuessDigits();
            digitsButton.setText(digitCount + " " + LanguageStrings.digitsWord);
            secretNumber = savedGame.getAnswer();
            String elapsedTimeStr = savedGame.getTotalSpendTime();
            String hrs = elapsedTimeStr.substring(0, 2);
            String mins = elapsedTimeStr.substring(3, 5);
            String secs = elapsedTimeStr.substring(6, 8);
            Long elapsedHours = (Long.valueOf(hrs)) * 3600 * 1000;
            Long elapsedMins = (Long.valueOf(mins)) * 60 * 1000;
            Long elapsedSecs = (Long.valueOf(secs)) * 1000;
            elapsedMillis = elapsedHours + elapsedMins + elapsedSecs;
            elapsedMillis -= 500;
            List<RankEntry> savedGuesses = guessStore.findByLogId(savedGame.getLogId());
            for (int i = 0; i < savedGuesses.size(); i++) {
                RankEntry record = savedGuesses.get(i);
                // Guesses are appended to the list; in a newly created screen it starts empty,
                // since startNewGame skipped its clear under TEMP.
                guesses.add(record);
            }
            layoutAnswerButtons();
            refreshGuessList();
        }
    }

    /**
     * Reports the event to AppUtils now with the given flag, then schedules one report after
     * AppConfig.timerDelay, which eventHandler sends with the flag true. A cancelled Timer cannot
     * schedule again, so the old one is cancelled and replaced. Any earlier pending report is
     * dropped, and only the latest event is reported late.
     */
    public void reportAdEvent(boolean shouldShowAd, String actionName) {
        AppUtils.updateAdState(this, shouldShowAd, actionName);
        TimerTask adTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message taskMsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("eventType", actionName);
                taskMsg.setData(bundle);
                eventHandler.sendMessage(taskMsg);
            }
        };
        if (adTimer != null) {
            adTimer.cancel();
            adTimer.purge();
            adTimer = new Timer();
        }
        adTimer.schedule(adTimerTask, AppConfig.timerDelay);
    }

    /**
     * Puts all eight slots back to "?" in black, hidden ones included, so a previous answer or
     * note does not carry into the next layout.
     */
    public void resetAnswerButtons() {
        this.answerButton1.setText("?");
        this.answerButton2.setText("?");
        this.answerButton3.setText("?");
        this.answerButton4.setText("?");
        this.answerButton5.setText("?");
        this.answerButton6.setText("?");
        this.answerButton7.setText("?");
        this.answerButton8.setText("?");
        this.answerButton1.setTextColor(Color.BLACK);
        this.answerButton2.setTextColor(Color.BLACK);
        this.answerButton3.setTextColor(Color.BLACK);
        this.answerButton4.setTextColor(Color.BLACK);
        this.answerButton5.setTextColor(Color.BLACK);
        this.answerButton6.setTextColor(Color.BLACK);
        this.answerButton7.setTextColor(Color.BLACK);
        this.answerButton8.setTextColor(Color.BLACK);
    }

    /**
     * Replaces the stored record for gameId. The old game row and guess rows are deleted first.
     * Then a UserRecord with the answer, digit count, guess count, timer text and the status code
     * (TEMP or FINISH) is inserted, followed by every guess from last to first. Any exception is
     * printed and the save stops at that step.
     */
    public void saveGame(String code) {
        try {
            UserRecord myGame = new UserRecord();
            myGame.setLogId(gameId);
            String androidId = AppUtils.getAndroidId(this);
            myGame.setAndroidId(androidId);
            myGame.setAnswer(secretNumber);
            myGame.setGuessDigits(digitCount);
            myGame.setTotalGuessTimes(guesses.size());
            // The displayed text is stored, so the saved time is whole seconds in HH:MM:SS.
            myGame.setTotalSpendTime(timerTextView.getText().toString());
            myGame.setStatus(code);
            myGame.setMtime(AppUtils.currentTimestamp("-"));
            gameRecordStore.deleteByLogId(gameId);
            gameRecordStore.insert(myGame);
            guessStore.deleteByLogId(gameId);
            for (int i = guesses.size() - 1; i >= 0; i--) {
                RankEntry record = guesses.get(i);
                guessStore.insert(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides the screen width evenly among digitCount slots; for example, 1080 px over 6 digits
     * gives 180 px each. Slots one to three are always shown. Slots four to eight are first hidden
     * at 1 px wide, then shown at full width up to digitCount. Finally all slots are reset to "?".
     */
    public void layoutAnswerButtons() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int buttonWidth = dm.widthPixels / this.digitCount;
        this.answerButton1.setVisibility(View.VISIBLE);
        this.answerButton2.setVisibility(View.VISIBLE);
        this.answerButton3.setVisibility(View.VISIBLE);
        this.answerButton4.setVisibility(View.INVISIBLE);
        this.answerButton5.setVisibility(View.INVISIBLE);
        this.answerButton6.setVisibility(View.INVISIBLE);
        this.answerButton7.setVisibility(View.INVISIBLE);
        this.answerButton8.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth,
                this.answerButton1.getLayoutParams().height);
        this.answerButton1.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(buttonWidth,
                this.answerButton1.getLayoutParams().height);
        this.answerButton2.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(buttonWidth,
                this.answerButton1.getLayoutParams().height);
        this.answerButton3.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(1,
                this.answerButton1.getLayoutParams().height);
        this.answerButton4.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(1,
                this.answerButton1.getLayoutParams().height);
        this.answerButton5.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(1,
                this.answerButton1.getLayoutParams().height);
        this.answerButton6.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(1,
                this.answerButton1.getLayoutParams().height);
        this.answerButton7.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(1,
                this.answerButton1.getLayoutParams().height);
        this.answerButton8.setLayoutParams(params);
        if (this.digitCount >= 4) {
            this.answerButton4.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(buttonWidth,
                    this.answerButton4.getLayoutParams().height);
            this.answerButton4.setLayoutParams(params);
        }
        if (this.digitCount >= 5) {
            this.answerButton5.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(buttonWidth,
                    this.answerButton5.getLayoutParams().height);
            this.answerButton5.setLayoutParams(params);
        }
        if (this.digitCount >= 6) {
            this.answerButton6.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(buttonWidth,
                    this.answerButton6.getLayoutParams().height);
            this.answerButton6.setLayoutParams(params);
        }
        if (this.digitCount >= 7) {
            this.answerButton7.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(buttonWidth,
                    this.answerButton7.getLayoutParams().height);
            this.answerButton7.setLayoutParams(params);
        }
        if (this.digitCount >= 8) {
            this.answerButton8.setVisibility(View.VISIBLE);
            params = new LinearLayout.LayoutParams(buttonWidth,
                    this.answerButton8.getLayoutParams().height);
            this.answerButton8.setLayoutParams(params);
        }
        resetAnswerButtons();
    }

    /**
     * Enables or disables all eight slots together, hidden ones included.
     */
    public void setAnswerButtonsEnabled(boolean enabled) {
        this.answerButton1.setEnabled(enabled);
        this.answerButton2.setEnabled(enabled);
        this.answerButton3.setEnabled(enabled);
        this.answerButton4.setEnabled(enabled);
        this.answerButton5.setEnabled(enabled);
        this.answerButton6.setEnabled(enabled);
        this.answerButton7.setEnabled(enabled);
        this.answerButton8.setEnabled(enabled);
    }

    /**
     * Sets the fixed button texts from LanguageStrings. If any call throws, the exception is
     * printed and the remaining labels are left unset.
     */
    public void applyLabels() {
        try {
            this.titleTextView.setText(LanguageStrings.emptyText);
            this.showButton.setText(LanguageStrings.answerButtonLabel);
            this.clearButton.setText(LanguageStrings.clearLabel);
            this.okButton.setText(LanguageStrings.okLabel);
            this.backButton.setText(LanguageStrings.backNavLabel);
            this.saveButton.setText(LanguageStrings.playNextLabel);
            this.digitsButton.setText(LanguageStrings.fourDigitsLabel);
            this.newButton.setText(LanguageStrings.newGameLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
