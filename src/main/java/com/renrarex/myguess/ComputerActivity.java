/*
 * The activity plays a digit-guessing game in reverse: the device proposes a number of digitCount
 * distinct digits and the player scores it as A (right digit, right place) and B (right digit,
 * wrong place). newGame fills candidates with every distinct-digit number, picks a first guess and
 * shows it. The player picks A and B from popup menus and presses OK, so checkGuess records the
 * row in guesses, refreshes the list and calls filterCandidates to narrow candidates and draw the
 * next guess. A score of digitCount A and 0 B ends the round and shows the guess in red on the
 * digit buttons. Alongside the game, reportEvent passes ad events to AppUtils at once and again
 * after a timer delay through eventHandler, which also carries the back-press reset.
 */
package com.renrarex.myguess;

import android.content.Context;
import android.content.DialogInterface;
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
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GuessUtil;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.RankEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ComputerActivity extends AppCompatActivity {
    /**
     * This flag belongs to this screen, so each visit starts unarmed.
     */
    private Boolean backPressed = false;
    /**
     * One RankEntry per scored guess in the current round; the list adapter reads this list
     * directly, so refreshList must follow any change to it.
     */
    private List<RankEntry> guesses = new ArrayList();
    private ListView detailList;
    private Button firstDigitButton;
    private Button secondDigitButton;
    private Button okButton;
    /**
     * Timestamp taken in newGame and stored as logId on every entry of the round.
     */
    private String startTime = "";
    private Button digitsButton;
    private Button newGameButton;
    private TextView resultView;
    private TextView titleView;
    /**
     * Number of digits in play; the eight digit buttons and the eight-slot array in
     * buildCandidates cap it at 8, and layoutButtons always shows the first three buttons. It
     * starts at 4, and resetGame sets it back to 4.
     */
    private Integer digitCount = 4;
    private Button digit1Button;
    private Button digit2Button;
    private Button digit3Button;
    private Button digit4Button;
    private Button digit5Button;
    private Button digit6Button;
    private Button digit7Button;
    private Button digit8Button;
    /**
     * The number the device is proposing now; it stays empty until the first newGame, which keeps
     * showPrompt silent before that.
     */
    private String currentGuess = "";
    /**
     * Set when the player scores the guess as all A; showPrompt checks it so that a finished round
     * asks no new question.
     */
    private Boolean solved = false;
    /**
     * Filled with the ten digit strings by buildCandidates; filterCandidates removes a guess's
     * digits when it scores 0A0B. Only the keys matter, since every value is an empty string.
     */
    private Hashtable excludedDigits = new Hashtable();
    String pendingText = "";
    /**
     * Keys are the numbers still consistent with every score so far, and values are empty strings;
     * buildCandidates fills it and filterCandidates only removes from it.
     */
    private Hashtable candidates = new Hashtable();
    /**
     * Posted by onKeyDown to disarm the Back-press flag two seconds after the first press.
     */
    Runnable exitTask = new Runnable() {
        public void run() {
            backPressed = false;
        }
    };
    private FirebaseAnalytics analytics;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on the main thread. reportEvent's timer task sends it messages, and their "eventType" string
     * goes on to AppUtils.updateAdState with true.
     */
    Handler eventHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String msgType = msg.getData().getString("eventType");
            AppUtils.updateAdState(ComputerActivity.this, true, msgType);
        }
    };
    /**
     * reportEvent replaces this timer each time, since a cancelled Timer cannot schedule again.
     */
    Timer eventTimer = new Timer();

    private void exitActivity() {
        finish();
    }

    /**
     * Offers 0 through digitCount inclusive as menu items, so 4 digits gives five items, 0 to 4.
     * The chosen title becomes the button's text, which checkGuess later reads as the score.
     */
    private void showDigitMenu(View view) {
        // View.findViewById returns the view itself when its own id matches, so digitButton is the
        // tapped button.
        final Button digitButton = view.findViewById(view.getId());
        PopupMenu popup = new PopupMenu(this, digitButton);

        for (int i = 0; i <= digitCount; i++) {
            popup.getMenu().add(String.valueOf(i));
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                digitButton.setText(item.getTitle());
                return false;
            }
        });

        popup.show();
    }

    /**
     * The dialog's text view starts at the current digitCount, and each of the two buttons copies
     * its own label into it. OK parses that text as the new digitCount and starts a new game;
     * Cancel leaves everything unchanged.
     */
    private void showDigitsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        builder.setTitle(LanguageStrings.digitInputWindowTitle);
        View dialogView = inflater.inflate(R.layout.dialog_digits2, null);
        builder.setView(dialogView);

        Button editText1 = dialogView.findViewById(R.id.btnNo3);
        Button editText2 = dialogView.findViewById(R.id.btnNo4);
        final TextView digitsResult = dialogView.findViewById(R.id.resultTextView);

        digitsResult.setText(String.valueOf(this.digitCount));

        editText1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                copyButtonText(view, digitsResult);
            }
        });
        editText2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                copyButtonText(view, digitsResult);
            }
        });

        builder.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = digitsResult.getText().toString();

                digitsButton.setText(value + LanguageStrings.digitsWord);
                // Integer.valueOf throws NumberFormatException unless the text is a whole number,
                // so the dialog's button labels need to be plain digits.
                digitCount = Integer.valueOf(value);

                // newGame rebuilds the candidates and the digit-button layout for the new count.
                newGame();
            }
        });

        builder.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();
    }

    /**
     * Reads the player's A and B from the two score buttons and rejects the score if either is "?"
     * or if A, B or their sum exceeds digitCount. With 4 digits, 2A3B is rejected because 2 + 3 =
     * 5. A valid score is appended to guesses as text such as "1A2B", and candidates are then
     * filtered against it.
     */
    public void checkGuess() {
        String aText = firstDigitButton.getText().toString().trim();
        String bText = secondDigitButton.getText().toString().trim();
        Integer a = AppUtils.toIntegerOrZero(aText);
        Integer b = AppUtils.toIntegerOrZero(bText);
        String errMsg;

        if (aText.equalsIgnoreCase("?") || bText.equalsIgnoreCase("?")) {
            errMsg = LanguageStrings.notCompletedMessage;
        } else if (a <= this.digitCount && b <= this.digitCount && a + b <= this.digitCount) {
            String ab = aText + "A" + bText + "B";
            RankEntry entry = new RankEntry();

            entry.logId = this.startTime;
            // Rows are numbered from 1 in the order they were scored.
            entry.nth = this.guesses.size() + 1;
            entry.guessNumber = this.currentGuess;
            entry.guessTime = "";
            entry.countAb = ab;
            entry.mtime = AppUtils.currentTimestamp("-");
            this.guesses.add(entry);
            this.resultView.setText("");
            refreshList();
            // String.format("%01dA0B", 4) gives "4A0B", the score meaning every digit is in place.
            // On that score the round ends: solved is set, the score and OK buttons are disabled,
            // and the guess is spelled out in the digit row.
            if (ab.equalsIgnoreCase(String.format("%01dA0B", this.digitCount))) {
                this.solved = true;
                this.resultView.setText(LanguageStrings.computerGuessedMessage);
                setGuessButtonsEnabled(false);
                showAnswerDigits();
                setButtonsEnabled(false);
            }
            // This also runs for the winning score; there it leaves only the current guess as a
            // candidate, and because solved is already set, the showPrompt that follows writes
            // nothing.
            filterCandidates(a, b);

            return;
        } else {
            errMsg = LanguageStrings.sumLessThanDigitsMessage;
        }
        // Both rejection paths end at this toast, and nothing is recorded.
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();

    }

    /**
     * startTime and the first guess are set before any entry exists, and buildCandidates must run
     * before the first filterCandidates. resultView is cleared first and then filled by showPrompt
     * with the new guess. The digit buttons end disabled because in this mode the player only
     * scores and never types digits.
     */
    public void newGame() {
        this.startTime = AppUtils.formatMillisTimestamp(new java.util.Date());
        this.currentGuess = GuessUtil.generateNumber(this.digitCount, false);
        this.guesses.clear();
        this.solved = false;
        this.resultView.setText("");
        buildCandidates();
        setGuessButtonsEnabled(true);
        layoutButtons();
        showPrompt();
        setButtonsEnabled(false);
        refreshList();
    }

    /**
     * Copies the tapped button's trimmed label into textView; the two choice buttons of the digits
     * dialog use it.
     */
    public void copyButtonText(View view, TextView textView) {
        Button button = view.findViewById(view.getId());
        textView.setText(button.getText().toString().trim());
    }

    /**
     * Returns whether AppUtils reports a network. When it does not, the method also shows a short
     * toast, posted through runOnUiThread so that it works from any thread. onCreate ignores the
     * return value.
     */
    public boolean checkNetwork() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        if (AppUtils.isNetworkAvailable((ConnectivityManager) getSystemService("connectivity"))) {
            return true;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                Context context = ComputerActivity.this;

                Toast.makeText(context, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        return false;
    }

    // Collects every number of digitCount digits in which no digit repeats.
    public void buildCandidates() {
        // Each round starts with all ten digits, "0" to "9", in excludedDigits.
        this.excludedDigits.clear();
        for (int i = 0; i <= 9; i++) {
            this.excludedDigits.put(String.valueOf(i), "");
        }
        Hashtable digitMap = new Hashtable();

        this.candidates.clear();
        // Counts from 0 to 10^digitCount − 1 and pads with zeros, so numbers with a leading zero
        // such as "0123" are included. For 4 digits it tests 10000 numbers and keeps 10·9·8·7 =
        // 5040, and the work grows tenfold with each added digit.
        for (int j = 0; j < Math.pow(10, this.digitCount); j++) {
            String number = String.format("%0" + this.digitCount + "d", j);
            // Eight slots, one per possible digit position; a digitCount above 8 would run past
            // the end of the array.
            String[] digits = new String[8];
            boolean uniqueFlag = true;

            digitMap.clear();
            // digitMap counts how often each digit character occurs; for "1123" it ends as 1→2,
            // 2→1, 3→1.
            for (int k = 0; k < this.digitCount; k++) {
                digits[k] = number.substring(k, k + 1);
                if (!digitMap.containsKey(digits[k])) {
                    digitMap.put(digits[k], 1);
                } else {
                    digitMap.put(digits[k], Integer.valueOf(1 + Integer.valueOf(digitMap.get(digits[k]).toString()).intValue()));
                }
            }
            // Any digit seen more than once rejects the number, so "1123" fails at digit 1.
            for (int m = 0; m <= 9; m++) {
                String s = String.valueOf(m);

                if (digitMap.containsKey(s) && Integer.valueOf(digitMap.get(s).toString()).intValue() > 1) {
                    uniqueFlag = false;
                    break;
                }
            }
            if (uniqueFlag) {
                this.candidates.put(number, "");
            }
        }
    }

    /**
     * Appends the tapped button's label to the text in resultView. If the result parses as a
     * non-negative integer of at most digitCount characters, the method shows it and disables that
     * button so the same digit cannot be used twice. Text longer than digitCount gets a toast.
     * Text that does not parse, such as a prompt sentence, throws inside the try and is only
     * printed.
     */
    public void SetNumber(View view) {
        Button button = view.findViewById(view.getId());
        String text = this.resultView.getText().toString().trim() + button.getText().toString().trim();

        try {
            if (Integer.valueOf(text).intValue() < 0 || text.length() > this.digitCount) {
                if (text.length() > this.digitCount) {
                    Toast.makeText(this, LanguageStrings.digitsExceededMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                button.setEnabled(false);
                this.resultView.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the start-up state: 4 digits, with the score, OK and digit buttons disabled, so
     * play begins only through the new-game or digits buttons. It does not touch guesses or
     * currentGuess, so refreshList shows whatever guesses still holds.
     */
    public void resetGame() {
        this.digitCount = 4;
        this.solved = false;
        this.resultView.setText("");
        setGuessButtonsEnabled(false);
        setButtonsEnabled(false);
        layoutButtons();
        refreshList();
    }

    /**
     * Passes the event to AppUtils.updateAdState right away with shouldShowAd, then schedules a
     * second call with true after AppConfig.timerDelay, delivered through eventHandler on the main
     * thread. Each call cancels the timer and any task still pending on it, so when events arrive
     * close together only the last delayed call runs.
     */
    public void reportEvent(boolean shouldShowAd, final String eventName) {
        AppUtils.updateAdState(this, shouldShowAd, eventName);

        TimerTask eventTask = new TimerTask() {
            public void run() {
                Message msg = new Message();
                Bundle data = new Bundle();

                data.putString("eventType", eventName);
                msg.setData(data);
                ComputerActivity.this.eventHandler.sendMessage(msg);
            }
        };

        // Timer.schedule throws IllegalStateException on a cancelled timer, hence the new instance
        // after cancel.
        if (this.eventTimer != null) {
            this.eventTimer.cancel();
            this.eventTimer.purge();
            this.eventTimer = new Timer();
        }
        this.eventTimer.schedule(eventTask, AppConfig.timerDelay);
    }

    /**
     * Puts the digit row back to "?" in black and sets both score buttons to "0".
     */
    public void clearButtons() {
        this.digit1Button.setText("?");
        this.digit2Button.setText("?");
        this.digit3Button.setText("?");
        this.digit4Button.setText("?");
        this.digit5Button.setText("?");
        this.digit6Button.setText("?");
        this.digit7Button.setText("?");
        this.digit8Button.setText("?");
        this.firstDigitButton.setText("0");
        this.secondDigitButton.setText("0");
        this.digit1Button.setTextColor(Color.BLACK);
        this.digit2Button.setTextColor(Color.BLACK);
        this.digit3Button.setTextColor(Color.BLACK);
        this.digit4Button.setTextColor(Color.BLACK);
        this.digit5Button.setTextColor(Color.BLACK);
        this.digit6Button.setTextColor(Color.BLACK);
        this.digit7Button.setTextColor(Color.BLACK);
        this.digit8Button.setTextColor(Color.BLACK);
    }

    /**
     * Splits the screen width evenly over digitCount buttons; on a display 1080 pixels wide with 5
     * digits, each visible button is 216 pixels wide. Buttons past digitCount are hidden and
     * shrunk to 1 pixel.
     */
    public void layoutButtons() {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels / this.digitCount;

        this.digit1Button.setVisibility(View.VISIBLE);
        this.digit2Button.setVisibility(View.VISIBLE);
        this.digit3Button.setVisibility(View.VISIBLE);
        this.digit4Button.setVisibility(View.INVISIBLE);
        this.digit5Button.setVisibility(View.INVISIBLE);
        this.digit6Button.setVisibility(View.INVISIBLE);
        this.digit7Button.setVisibility(View.INVISIBLE);
        this.digit8Button.setVisibility(View.INVISIBLE);
        // All eight buttons take their height from digit1Button's current layout params, so the
        // row keeps a single height.
        this.digit1Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit1Button.getLayoutParams().height));
        this.digit2Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit1Button.getLayoutParams().height));
        this.digit3Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit1Button.getLayoutParams().height));
        this.digit4Button.setLayoutParams(new LinearLayout.LayoutParams(1, this.digit1Button.getLayoutParams().height));
        this.digit5Button.setLayoutParams(new LinearLayout.LayoutParams(1, this.digit1Button.getLayoutParams().height));
        this.digit6Button.setLayoutParams(new LinearLayout.LayoutParams(1, this.digit1Button.getLayoutParams().height));
        this.digit7Button.setLayoutParams(new LinearLayout.LayoutParams(1, this.digit1Button.getLayoutParams().height));
        this.digit8Button.setLayoutParams(new LinearLayout.LayoutParams(1, this.digit1Button.getLayoutParams().height));
        // The checks are cumulative: for 6 digits, buttons 4, 5 and 6 are shown and buttons 7 and
        // 8 stay hidden.
        if (this.digitCount >= 4) {
            this.digit4Button.setVisibility(View.VISIBLE);
            this.digit4Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit4Button.getLayoutParams().height));
        }
        if (this.digitCount >= 5) {
            this.digit5Button.setVisibility(View.VISIBLE);
            this.digit5Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit5Button.getLayoutParams().height));
        }
        if (this.digitCount >= 6) {
            this.digit6Button.setVisibility(View.VISIBLE);
            this.digit6Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit6Button.getLayoutParams().height));
        }
        if (this.digitCount >= 7) {
            this.digit7Button.setVisibility(View.VISIBLE);
            this.digit7Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit7Button.getLayoutParams().height));
        }
        if (this.digitCount >= 8) {
            this.digit8Button.setVisibility(View.VISIBLE);
            this.digit8Button.setLayoutParams(new LinearLayout.LayoutParams(width, this.digit8Button.getLayoutParams().height));
        }
        // Resizing leaves the old labels in place; clearButtons resets them.
        clearButtons();
    }

    /**
     * Switches all eight digit buttons together, hidden ones included.
     */
    public void setButtonsEnabled(boolean enabled) {
        this.digit1Button.setEnabled(enabled);
        this.digit2Button.setEnabled(enabled);
        this.digit3Button.setEnabled(enabled);
        this.digit4Button.setEnabled(enabled);
        this.digit5Button.setEnabled(enabled);
        this.digit6Button.setEnabled(enabled);
        this.digit7Button.setEnabled(enabled);
        this.digit8Button.setEnabled(enabled);
    }

    /**
     * Writes the question with the current guess into resultView and resets both score buttons to
     * "0" for the next answer. It does nothing before the first guess or after the round is
     * solved.
     */
    public void showPrompt() {
        if (!this.currentGuess.equalsIgnoreCase("")) {
            if (!this.solved) {
                TextView textView = this.resultView;

                textView.setText(LanguageStrings.greetingPrefix + " " + this.currentGuess + " " + LanguageStrings.guessQuestionLabel);
                this.firstDigitButton.setText("0");
                this.secondDigitButton.setText("0");
            }
        }
    }

    // Keeps only the candidates that would score the same A/B against the current guess, then picks a new guess among them.
    public void filterCandidates(Integer a, Integer b) {
        // Scores each candidate against currentGuess the way the player does: the same digit at
        // the same index adds to A, and at another index adds to B. With guess "1234" and
        // candidate "1243", 1 and 2 match in place while 4 and 3 match elsewhere, giving 2A2B, so
        // the candidate stays only if the player answered 2A2B. Candidate digits never repeat, so
        // each guess position is matched by at most one candidate digit.
        Enumeration e = this.candidates.keys();
        String key;

        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            Integer ao = 0;
            Integer bo = 0;

            for (int i = 0; i < this.digitCount; i++) {
                String digit = key.substring(i, i + 1);

                for (int j = 0; j < this.digitCount; j++) {
                    if (digit.equalsIgnoreCase(this.currentGuess.substring(j, j + 1))) {
                        if (i == j) {
                            ao++;
                        } else {
                            bo++;
                        }
                    }
                }
            }
            if (!(ao == a && bo == b)) {
                this.candidates.remove(key);
            }
        }
        // A 0A0B answer means none of the guess's digits is in the secret, so those digits are
        // dropped from excludedDigits.
        if (a == 0 && b == 0) {
            for (int i2 = 0; i2 < this.digitCount; i2++) {
                this.excludedDigits.remove(this.currentGuess.substring(i2, i2 + 1));
            }
        }
        // An empty set means no number fits all the scores given, so the player sees the
        // invalid-data message and no new guess is drawn.
        if (this.candidates.size() == 0) {
            this.resultView.setText(LanguageStrings.invalidDataMessage);
        } else {
            key = "";
            // Draws random numbers from GuessUtil until one is still a candidate. The loop has no
            // other exit, so it relies on GuessUtil being able to produce a remaining candidate,
            // and it may take many draws when few candidates are left.
            while (key.length() == 0) {
                this.currentGuess = GuessUtil.generateNumber(this.digitCount, false);
                if (this.candidates.containsKey(this.currentGuess)) {
                    key = "found";
                }
            }
            showPrompt();
        }
    }

    /**
     * Applies the LanguageStrings labels to the title and three buttons; if one of these calls
     * throws, the exception is printed and the labels after it are not set.
     */
    public void setTexts() {
        try {
            this.titleView.setText(LanguageStrings.computerPlayerLabel);
            this.okButton.setText(LanguageStrings.confirmLabel);
            this.digitsButton.setText(LanguageStrings.fourDigitsOption);
            this.newGameButton.setText(LanguageStrings.newGameOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts guesses by RankEntry's own ordering, attaches a new adapter and scrolls to the last
     * row. The list view is looked up again on every call, so the call only works after
     * setContentView.
     */
    public void refreshList() {
        Collections.sort(this.guesses);
        this.detailList = findViewById(R.id.list_view_detail);
        this.detailList.setAdapter(new GuessAdapter());
        this.detailList.setSelection(this.detailList.getCount() - 1);
        // -1 is LayoutParams.MATCH_PARENT for both width and height, and the list takes a weight
        // of 1.
        this.detailList.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        this.detailList.setBackgroundResource(R.drawable.cartoon2);
    }

    /**
     * Enables or disables the two score buttons and OK together; they are enabled only while a
     * round is in play.
     */
    public void setGuessButtonsEnabled(boolean enabled) {
        this.firstDigitButton.setEnabled(enabled);
        this.secondDigitButton.setEnabled(enabled);
        this.okButton.setEnabled(enabled);
    }

    /**
     * Spells out currentGuess one digit per button, clearing first so that buttons past digitCount
     * show "?". When solved is set, the digits turn red.
     */
    public void showAnswerDigits() {
        clearButtons();
        if (this.digitCount >= 3) {
            this.digit1Button.setText(this.currentGuess.substring(0, 1));
            this.digit2Button.setText(this.currentGuess.substring(1, 2));
            this.digit3Button.setText(this.currentGuess.substring(2, 3));
        }
        if (this.digitCount >= 4) {
            this.digit4Button.setText(this.currentGuess.substring(3, 4));
        }
        if (this.digitCount >= 5) {
            this.digit5Button.setText(this.currentGuess.substring(4, 5));
        }
        if (this.digitCount >= 6) {
            this.digit6Button.setText(this.currentGuess.substring(5, 6));
        }
        if (this.digitCount >= 7) {
            this.digit7Button.setText(this.currentGuess.substring(6, 7));
        }
        if (this.digitCount >= 8) {
            this.digit8Button.setText(this.currentGuess.substring(7, 8));
        }
        if (this.solved) {
            this.digit1Button.setTextColor(Color.RED);
            this.digit2Button.setTextColor(Color.RED);
            this.digit3Button.setTextColor(Color.RED);
            this.digit4Button.setTextColor(Color.RED);
            this.digit5Button.setTextColor(Color.RED);
            this.digit6Button.setTextColor(Color.RED);
            this.digit7Button.setTextColor(Color.RED);
            this.digit8Button.setTextColor(Color.RED);
        }
    }

    /**
     * Finishes at once, without the two-press check that onKeyDown applies to the Back key.
     */
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Wires up ads, analytics and the views, then ends with setTexts, a network check and
     * resetGame, so the screen opens idle at 4 digits.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_computer);

        AppUtils.isTestDevice(getApplicationContext());
        final AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            public void onAdImpression() {
                // Each ad impression logs an event named "AD_" plus this activity's local class
                // name and adds one to AppUtils.showCount.
                analytics.logEvent("AD_" + getLocalClassName().toString(), (Bundle) null);
                AppUtils.showCount++;
            }

            public void onAdClosed() {
                reportEvent(false, "onAdClosed");
            }

            public void onAdLoaded() {
                // A loaded ad reports whether AppUtils considers the ad delay elapsed, while a
                // closed ad always reports false.
                final boolean shouldShowAd = AppUtils.isAdDelayElapsed(ComputerActivity.this);
                reportEvent(shouldShowAd, "onAdLoaded");
            }
        });

        // The ad is requested only when AppUtils.canShowAd allows it.
        if (AppUtils.canShowAd(this, mAdView)) {
            mAdView.loadAd(adRequest);
        }

        getSupportActionBar().setTitle(LanguageStrings.gameTitle);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        this.analytics.logEvent("ComputerActivity", bundle);
        getIntent();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.titleView = findViewById(R.id.textViewTitle);
        this.resultView = findViewById(R.id.textViewResult);
        this.firstDigitButton = findViewById(R.id.btnNoA);
        this.secondDigitButton = findViewById(R.id.btnNoB);
        this.okButton = findViewById(R.id.btnOk);
        this.digitsButton = findViewById(R.id.btnDigits);
        this.newGameButton = findViewById(R.id.btnNew);
        this.digit1Button = findViewById(R.id.btnA1);
        this.digit2Button = findViewById(R.id.btnA2);
        this.digit3Button = findViewById(R.id.btnA3);
        this.digit4Button = findViewById(R.id.btnA4);
        this.digit5Button = findViewById(R.id.btnA5);
        this.digit6Button = findViewById(R.id.btnA6);
        this.digit7Button = findViewById(R.id.btnA7);
        this.digit8Button = findViewById(R.id.btnA8);
        this.firstDigitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetNumber(view);
            }
        });
        this.secondDigitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetNumber(view);
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGuess();
            }
        });
        this.digitsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDigitsDialog();
            }
        });

        // New game asks for confirmation first, since it discards the current round's history.
        this.newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ComputerActivity.this);

                builder.setTitle(LanguageStrings.infoLabel);
                builder.setMessage(LanguageStrings.newGameConfirmMessage);
                builder.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        newGame();
                    }
                });
                builder.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                builder.show();
            }
        });

        // Setting a click listener again replaces the earlier one, so from here on the score
        // buttons open the digit menu instead of calling SetNumber.
        this.firstDigitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDigitMenu(view);
            }
        });
        this.secondDigitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDigitMenu(view);
            }
        });
        setTexts();
        checkNetwork();
        resetGame();
    }

    /**
     * Adds one item with id 1, the id that onOptionsItemSelected treats as going home; flag 2 is
     * MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the icon in the action bar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, LanguageStrings.mainScreenLabel);
        menu.getItem(0).setIcon(R.drawable.home);
        menu.getItem(0).setShowAsActionFlags(2);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancelling the timer stops a pending reportEvent task from messaging this activity after it
     * is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.eventTimer.cancel();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press warns the user, and a second press before exitTask clears
        // backPressed finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                backPressed = true;
                Toast.makeText(this, LanguageStrings.pressAgainHomeMessage, Toast.LENGTH_SHORT).show();
                // The handler runs exitTask on the main thread, and can run it again after each
                // first press.
                this.eventHandler.postDelayed(this.exitTask, 2000);
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only item 1 is handled here, and it closes the screen the same way onBackPressed does.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        exitActivity();
        return true;
    }

    /**
     * Each return to the screen reports a "Resume" event, which also restarts the delayed ad-state
     * call.
     */
    public void onResume() {
        super.onResume();

        final boolean shouldShowAd = AppUtils.isAdDelayElapsed(this);
        reportEvent(shouldShowAd, "Resume");
    }

    /**
     * Shows one row per entry in guesses, with its number, the guessed number and its A/B score.
     * It reads the activity's list directly, so refreshList replaces the adapter after each
     * change.
     */
    private class GuessAdapter extends BaseAdapter {
        private GuessAdapter() {
        }

        public class ViewHolder {
            Button countButton;
            Button guessButton;
            Button nthButton;

            private ViewHolder() {
            }
        }

        public int getCount() {
            return ComputerActivity.this.guesses.size();
        }

        public Object getItem(int position) {
            return ComputerActivity.this.guesses.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * A recycled row brings its ViewHolder in the tag, so the three view lookups run only when
         * a row is first inflated. On any exception the method prints it and returns null.
         */
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            try {
                if (v == null) {
                    v = LayoutInflater.from(ComputerActivity.this.getApplicationContext()).inflate(R.layout.list_view_guess_detail, (ViewGroup) null);
                    holder = new ViewHolder();
                    holder.nthButton = v.findViewById(R.id.nth);
                    holder.guessButton = v.findViewById(R.id.guess_number);
                    holder.countButton = v.findViewById(R.id.count_ab);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                Log.d("ComputerActivity", String.valueOf(position));
                RankEntry entry = ComputerActivity.this.guesses.get(position);

                holder.nthButton.setText(String.valueOf(entry.nth));
                holder.guessButton.setText(entry.guessNumber);
                holder.countButton.setText(entry.countAb);

                return v;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
