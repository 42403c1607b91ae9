/*
 * Runs the main menu screen. onCreate prepares the local database and stores, applies the saved
 * language to the title and six buttons, wires each button to another activity, loads a banner ad
 * and signs in to Firebase Auth. The auth listener is added in onStart and removed in onStop. Its
 * first signed-in callback schedules a one-second sync that, if the network is up, attaches a
 * Realtime Database listener copying changed sys_data children into goldStore. Ad events pass
 * through scheduleEvent, which is re-applied later on the main thread through eventHandler. A
 * background thread fetches the published version, and versionHandler shows an update dialog.
 */
package com.renrarex.myguess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renrarex.myguess.game.AesCipher;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.GameDbHelper;
import com.renrarex.myguess.game.GuessStore;
import com.renrarex.myguess.game.GameRecordStore;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GoldManager;
import com.renrarex.myguess.game.ScoreStore;
import com.renrarex.myguess.game.UserRecord;
import com.renrarex.myguess.game.LanguageStrings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled by checkVersion before the checker thread starts, then compared case-insensitively by
     * versionHandler with the fetched version.
     */
    String versionName = "";
    /**
     * Stays null until the first signed-in auth callback; once it is set, later auth callbacks do
     * not schedule another sync.
     */
    Timer syncTimer;
    /**
     * This flag is static, so the double-back state is shared by every instance and survives
     * activity recreation until the process ends.
     */
    private static Boolean backPressedOnce = false;
    private FirebaseAnalytics analytics;
    private TextView titleView;
    private Button playButton, computerButton, logButton, leaderBoardButton, continueButton, aboutButton;

    private GoldStore goldStore;
    private Hashtable pendingPlayers = new Hashtable();
    /**
     * Rebuilt on every snapshot: cleared first, then each readable record's sysId is put in as a
     * key with an empty-string value.
     */
    private Hashtable seenSysIds = new Hashtable();

    private ScoreStore scoreStore;
    private GameRecordStore gameRecordStore;
    private GuessStore guessStore;
    FirebaseAuth auth;
    FirebaseAuth.AuthStateListener authListener;
    private DatabaseReference sysDataRef;
    private DatabaseReference playerRef;
    private ValueEventListener sysDataListener;
    private ValueEventListener playerListener;
    /**
     * Created when the activity is constructed, so onDestroy can cancel it even if scheduleEvent
     * never ran.
     */
    Timer reloadTimer = new Timer();

    /**
     * Enables the continue button only when gameRecordStore's latest record has status TEMP,
     * compared case-insensitively; with no record or any other status it is disabled. It is re-run
     * on every onResume.
     */
    private void updateContinueButton() {
        UserRecord game = gameRecordStore.findLatest();
        boolean enabled = false;
        if (game != null) {
            if (game.getStatus().equalsIgnoreCase("TEMP")) {
                enabled = true;
            }
        }
        continueButton.setEnabled(enabled);

    }

    /**
     * Sends status "TEMP", the same value updateContinueButton looks for, so continuing is only
     * offered when a matching record exists.
     */
    private void startTempGame() {
        String gameKey = "TEMP";
        Bundle bundle = new Bundle();
        bundle.putString("status", gameKey);
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The play button uses this and sends status "FINISH" instead of "TEMP".
     */
    private void startFinishedGame() {
        String gameKey = "FINISH";
        Bundle bundle = new Bundle();
        bundle.putString("status", gameKey);
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openComputer() {
        Intent intent = new Intent(this, ComputerActivity.class);
        startActivity(intent);
    }

    private void openLogMain() {
        Intent intent = new Intent(this, LogMainActivity.class);
        startActivity(intent);
    }

    private void openLeaderBoard() {
        Intent intent = new Intent(this, LeaderBoardActivity.class);
        startActivity(intent);
    }

    private void openSystem() {
        Intent intent = new Intent(this, SystemActivity.class);
        startActivity(intent);
    }

    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * The local version is read on the caller's thread. The store fetch runs in versionChecker on
     * a new thread, and its result comes back through versionHandler.
     */
    public void checkVersion() {
        versionName = AppUtils.getVersionName(this);
        Thread t = new Thread(versionChecker);
        t.start();
    }

    /**
     * The toast goes through runOnUiThread because this is also reached from syncWhenOnline inside
     * a TimerTask, which runs off the main thread.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = AppUtils.isNetworkAvailable(connMgr);
        if (!isAvailable) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainActivity.this, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return isAvailable;
    }

    /**
     * Attaches the database listener only when the network is up and show is true; otherwise it
     * does nothing and schedules no retry.
     */
    public void syncWhenOnline(boolean show) {
        boolean isAvailable = isNetworkAvailable();
        if (isAvailable && show) {
            attachDatabaseListener();
        }
    }

    public void scheduleEvent(boolean show, final String eventType) {
        // The new state is applied at once, and the delayed message later applies it again with
        // show forced to true. For example, onAdClosed hides the ad right away, and it is shown
        // again AppConfig.timerDelay later unless a newer event restarts the delay.
        AppUtils.updateAdState(MainActivity.this, show, eventType);
        TimerTask t;
        t = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so the event type is sent to
                // eventHandler to reach the main thread.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("eventType", eventType);
                message.setData(bundle);
                eventHandler.sendMessage(message);
            }
        };
        // restart the delay so only the latest event is re-sent
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer.purge();
            // A cancelled java.util.Timer rejects new tasks, so a fresh one is needed before the
            // schedule call below.
            reloadTimer = new Timer();
        }
        reloadTimer.schedule(t, AppConfig.timerDelay);
    }

    /**
     * Compares today's month-day from the device clock with the two entries. For example, on 25
     * December dayTime is "12-25" and all six buttons turn red; on any other day the colors are
     * left as they are. It runs only at the end of onCreate.
     */
    public void applyHolidayColors() {
        String[] holiday = {"01-01", "12-25"};
        boolean isHoliday = false;
        String dayTime = new SimpleDateFormat("MM-dd").format(new Date());
        for (int a = 0; a < holiday.length; a++) {
            if (dayTime.equalsIgnoreCase(holiday[a])) {
                isHoliday = true;
            }
        }
        if (isHoliday) {
            playButton.setTextColor(Color.RED);
            computerButton.setTextColor(Color.RED);
            logButton.setTextColor(Color.RED);
            leaderBoardButton.setTextColor(Color.RED);
            continueButton.setTextColor(Color.RED);
            aboutButton.setTextColor(Color.RED);
        }
    }

    /**
     * An exception at any step, such as a null action bar, skips the remaining labels and is only
     * printed. It is called from onCreate and on every onResume.
     */
    public void refreshTexts() {
        try {
            getSupportActionBar().setTitle(LanguageStrings.gameTitle);
            titleView.setText(LanguageStrings.mainTitle);
            playButton.setText(LanguageStrings.peopleLabel);
            computerButton.setText(LanguageStrings.computerLabel);
            logButton.setText(LanguageStrings.gameRecordTitle);
            leaderBoardButton.setText(LanguageStrings.leaderBoardTitle);
            continueButton.setText(LanguageStrings.lastGameLabel);
            aboutButton.setText(LanguageStrings.appHelpLabel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigning syncTimer here is what stops the auth listener from scheduling another sync. The
     * task runs once, 1000 ms later, on the timer thread.
     */
    public void scheduleFirebaseSync() {
        TimerTask t;
        t = new TimerTask() {
            @Override
            public void run() {
                Log.d("syncFirebase", "run");
                syncWhenOnline(true);
            }
        };
        syncTimer = new Timer();
        syncTimer.schedule(t, 1000);
    }

    /**
     * Listens to AppConfig.appName + "/sys_data". onDataChange gets the whole node once the
     * listener is attached and again on every change. The reference and listener are kept in
     * fields so onDestroy can remove them.
     */
    public void attachDatabaseListener() {
        sysDataRef = FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/sys_data");
        sysDataListener = sysDataRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Cleared before the loop, so the page list is rebuilt only by loadAdShowList
                    // in the finally block, from what goldStore holds.
                    AppUtils.adShowPages.clear();
                    seenSysIds.clear();

                    // store records that are new or whose date changed
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // A null result skips that child entirely, so its id is not recorded in
                        // seenSysIds.
                        GoldRecord record = AppUtils.readSysData(child);
                        if (record != null) {
                            if (!seenSysIds.containsKey(record.sysId)) {
                                seenSysIds.put(record.sysId, "");
                            }
                            boolean dataAdded = false;
                            boolean dataUpdated = false;
                            // A sysId not yet in goldStore gets a fresh GoldRecord and is counted
                            // as added. A known one is rewritten only when its date string
                            // differs.
                            GoldRecord prevRecord = goldStore.findBySysId(record.sysId);
                            if (prevRecord == null) {
                                prevRecord = new GoldRecord();
                                dataAdded = true;
                            } else {
                                String currentDate = prevRecord.getUpdateTime();
                                // Any difference in the date string counts as a change, whether
                                // older or newer, so the stored record follows the snapshot's
                                // date. A record with the same date is not rewritten, even if its
                                // value differs.
                                if (currentDate.compareTo(record.updateTime) != 0) {
                                    dataUpdated = true;
                                }
                            }
                            if (dataAdded || dataUpdated) {
                                prevRecord.setSysId(record.sysId);
                                prevRecord.setSysValue(record.sysValue);
                                prevRecord.setUpdateTime(record.updateTime);
                                // Added and changed records take the same path: id, value and date
                                // are copied from the snapshot, then saved.
                                goldStore.save(prevRecord);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs even when parsing fails partway, so settings and ad pages are reloaded
                    // from whatever goldStore holds after the loop.
                    AppUtils.loadAdViewDelay(goldStore);
                    AppUtils.loadAdShowList(goldStore);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Ends the two-second window by clearing the static flag. onKeyDown posts it after each first
     * back press.
     */
    Runnable exitTimerTask = new Runnable() {
        public void run() {
            backPressedOnce = false;
        }
    };

    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread, so it binds to the main looper and handles timer-thread messages on the UI thread.
     */
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String eventType = data.getString("eventType");
            // Always passes show as true; this is the delayed re-apply that scheduleEvent
            // arranged.
            AppUtils.updateAdState(MainActivity.this, true, eventType);
        }
    };
    Handler versionHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String newVersion = data.getString("newVersion");
            boolean isLatest = versionName.equalsIgnoreCase(newVersion);

            // An empty fetched version counts as no answer. For example, local "1.2" against
            // fetched "1.3" shows the dialog; against "1.2" or "" nothing is shown.
            if (!isLatest && !newVersion.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(LanguageStrings.oldVersionLabel + versionName + "\n" + LanguageStrings.newVersionLabel + newVersion + "\n\n" + LanguageStrings.newVersionPrompt)
                        .setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Logs the choice, then opens AppConfig.storeUrl with ACTION_VIEW.
                                // Cancel only closes the dialog.
                                analytics.logEvent("UPDATE_APP", null);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            }

        }
    };
    /**
     * Runs on the thread started by checkVersion. The fetched string travels in a Bundle under
     * "newVersion" to versionHandler.
     */
    Runnable versionChecker = new Runnable() {
        public void run() {
            String newVersion = AppUtils.fetchLatestVersion(AppConfig.storeUrl);
            Message msgObj = versionHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putString("newVersion", newVersion);
            msgObj.setData(b);
            versionHandler.sendMessage(msgObj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isConnected = false;
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        setContentView(R.layout.activity_main);
        // The completion callback is empty, so ad loading below does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        final Context context = getApplicationContext();
        AppUtils.isTestDevice(context);

        final AdView av = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        av.setAdListener(new AdListener() {

            @Override
            public void onAdImpression() {
                // getLocalClassName gives the name relative to the package, so here the event is
                // "AD_MainActivity". AppUtils.showCount is a shared counter increased on each
                // impression.
                String eventType = "AD_" + getLocalClassName();
                analytics.logEvent(eventType, null);
                AppUtils.showCount += 1;
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad now only if AppUtils.isAdDelayElapsed allows it; in either case the
                // delayed task re-applies it with show true.
                boolean isShow = AppUtils.isAdDelayElapsed(MainActivity.this);
                String eventType = "onAdLoaded";
                scheduleEvent(isShow, eventType);
            }

            @Override
            public void onAdClosed() {
                String eventType = "onAdClosed";
                scheduleEvent(false, eventType);
            }
        });

        // The ad is requested only when AppUtils.canShowAd agrees; otherwise no ad callbacks fire
        // on this screen.
        if (AppUtils.canShowAd(MainActivity.this, av)) {
            av.loadAd(adRequest);
        }

        getSupportActionBar().setTitle(LanguageStrings.gameTitle);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        this.analytics.logEvent("MainActivity", bundle);

        // The database is copied and vacuumed before any store is built on it.
        GameDbHelper.copyDatabase(getPackageName(), getBaseContext());
        GameDbHelper.vacuumDatabase(MainActivity.this);
        this.goldStore = new GoldStore(this);
        this.gameRecordStore = new GameRecordStore(this);
        this.guessStore = new GuessStore(this);
        this.scoreStore = new ScoreStore(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int btnWidth = metrics.widthPixels / 2;

        this.titleView = findViewById(R.id.textViewTitle);
        this.playButton = findViewById(R.id.btnPlay);
        this.computerButton = findViewById(R.id.btnComputer);
        this.logButton = findViewById(R.id.btnLogMain);
        this.leaderBoardButton = findViewById(R.id.btnLeaderBoard);
        this.continueButton = findViewById(R.id.btnConti);
        this.aboutButton = findViewById(R.id.btnAbout);

        // goldStore must exist before these calls. The language is read from it and written back
        // before the first refreshTexts.
        AppUtils.languageCode = AppUtils.getLanguage(goldStore);
        AppUtils.saveLanguage(goldStore);
        refreshTexts();
        // Runs after the language is settled, against the goldStore built above.
        GoldManager.checkSundayGold(goldStore);

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startFinishedGame();
            }
        });

        computerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openComputer();
            }
        });

        logButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLogMain();
            }
        });

        leaderBoardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLeaderBoard();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startTempGame();
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAbout();
            }
        });

        // Every button is half the screen width and 160 px tall, both in pixels. For example, a
        // 1080 px wide display gives 540 x 160.
        LinearLayout.LayoutParams playLayout = new LinearLayout.LayoutParams(btnWidth, 160);
        LinearLayout.LayoutParams computerLayout = new LinearLayout.LayoutParams(btnWidth, 160);
        LinearLayout.LayoutParams logLayout = new LinearLayout.LayoutParams(btnWidth, 160);
        LinearLayout.LayoutParams leaderLayout = new LinearLayout.LayoutParams(btnWidth, 160);
        LinearLayout.LayoutParams contiLayout = new LinearLayout.LayoutParams(btnWidth, 160);
        LinearLayout.LayoutParams aboutLayout = new LinearLayout.LayoutParams(btnWidth, 160);

        playButton.setLayoutParams(playLayout);
        computerButton.setLayoutParams(computerLayout);
        logButton.setLayoutParams(logLayout);
        leaderBoardButton.setLayoutParams(leaderLayout);
        continueButton.setLayoutParams(contiLayout);
        aboutButton.setLayoutParams(aboutLayout);

        // Email and password come from two AppConfig values passed through
        // AesCipher.decryptBase64. The sign-in result is only logged, and any exception here is
        // printed and does not stop onCreate.
        try {
            String email = AesCipher.decryptBase64(AppConfig.encryptedSetting3);
            String password = AesCipher.decryptBase64(AppConfig.encryptedSetting4);
            this.auth = FirebaseAuth.getInstance();
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this,
                    new OnCompleteListener() {
                        @Override
                        public void onComplete(Task _task) {
                            if (_task.isSuccessful()) {
                                Log.d("MainActivity", "signInWithEmail:success");
                            } else {
                                Log.d("MainActivity", "signInWithEmail:failure", _task.getException());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The sync is scheduled only on a callback with a signed-in user and only while
            // syncTimer is still null.
            authListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null) {
                        Log.d("onAuthStateChanged", LanguageStrings.loginLabel + user.getUid());
                        if (syncTimer == null) {
                            scheduleFirebaseSync();
                        }
                    } else {
                        Log.d("onAuthStateChanged", LanguageStrings.logoutLabel);
                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline, isNetworkAvailable shows the network toast and the version check is skipped.
        isConnected = isNetworkAvailable();

        if (isConnected) {
            checkVersion();
        }
        applyHolidayColors();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is also used as its order, and onOptionsItemSelected matches it through
        // systemId.
        int groupId = 0;
        int attachedId = 1;
        int titleResId = attachedId;
        menu.add(groupId,
                attachedId,
                titleResId,
                LanguageStrings.settingsLabel);
        menu.getItem(0).setIcon(R.drawable.system);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database listener fields are null-checked before removal, because they are only set
        // once a sync has attached a listener.
        reloadTimer.cancel();
        if (syncTimer != null) {
            syncTimer.cancel();
        }
        if (playerListener != null) {
            playerRef.removeEventListener(playerListener);
        }
        if (sysDataListener != null) {
            sysDataRef.removeEventListener(sysDataListener);
        }
    }

    // back must be pressed twice within the timeout to exit; home is swallowed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 2000 ms is the window in which a second back press exits.
        int COUNT = 2000;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressedOnce) {
                backPressedOnce = true;
                Toast.makeText(this, LanguageStrings.exitHintMessage,
                        Toast.LENGTH_SHORT).show();
                // The main-thread handler runs exitTimerTask COUNT ms later, after every first press.
                eventHandler.postDelayed(exitTimerTask, COUNT);
            } else {
                finish();
                // Ending the process also resets the static flag, so the next launch starts with
                // no press recorded.
                System.exit(0);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int systemId = 1;
        switch (item.getItemId()) {
            case systemId:
                openSystem();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // FirebaseDatabase.getInstance() returns the app-wide default instance, so going offline
        // here and back online in onResume affects every screen using it.
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOffline();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume ad event is skipped while AppUtils.firstCheck is true.
        if (!AppUtils.firstCheck) {
            boolean isShow = AppUtils.isAdDelayElapsed(this);
            String eventType = "Resume";
            scheduleEvent(isShow, eventType);
        }
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOnline();
        }
        refreshTexts();
        updateContinueButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is only registered while the screen
        // is started.
        auth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        auth.removeAuthStateListener(authListener);
    }
}
