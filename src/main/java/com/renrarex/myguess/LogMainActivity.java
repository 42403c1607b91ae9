/*
 * Shows the stored game records as a list, with a confirm-then-delete button on each row, an
 * expandable detail area on each row, and a button that clears both the record store and the guess
 * store after confirmation. onCreate wires the ad banner, analytics, the two stores and the views,
 * then calls applyLabels and refreshLogList. Every delete path goes back through refreshLogList,
 * which reloads the list and installs a fresh adapter. Ad callbacks and onResume call
 * sendDelayedEvent, which updates ad state at once and again after AppConfig.timerDelay, keeping
 * only one pending delayed update at a time.
 */
package com.renrarex.myguess;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.renrarex.myguess.game.GameRecordStore;
import com.renrarex.myguess.game.GuessStore;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.UserRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LogMainActivity extends AppCompatActivity {
    /**
     * Read directly by LogAdapter; refreshLogList replaces the whole list, so it also installs a
     * new adapter over the new list.
     */
    private List<UserRecord> logs = new ArrayList<UserRecord>();
    private ListView logListView;

    private GameRecordStore logStore;
    private GuessStore guessStore;
    private TextView titleView;
    private Button deleteAllButton;
    private FirebaseAnalytics analytics;

    private void closeActivity() {
        this.finish();
    }

    /**
     * Confirm dialog for the delete-all action: OK clears both stores and then refreshes the list,
     * and Cancel only dismisses.
     */
    public void showDeleteAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(LanguageStrings.infoLabel);
        builder.setMessage(LanguageStrings.deleteAllConfirmMessage);
        builder.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                logStore.deleteAll();
                guessStore.deleteAll();
                // Refreshing after both deletes shows the now-empty list, disables the delete-all
                // button and shows the no-data toast.
                refreshLogList();
                Toast.makeText(LogMainActivity.this, LanguageStrings.deleteOkMessage, Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.show();
    }

    /**
     * Holds the only pending delayed ad update; sendDelayedEvent replaces it and onDestroy cancels
     * it.
     */
    Timer timer = new Timer();
    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main thread and handleMessage runs there, not on the Timer thread; the delayed update always
     * passes true for usesAd.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String eventType = msg.getData().getString("eventType");
            AppUtils.updateAdState(LogMainActivity.this, true, eventType);
        }
    };

    /**
     * Updates ad state now with usesAd, then schedules a second update with true after
     * AppConfig.timerDelay. Example: onAdClosed calls this with false, giving an immediate update
     * with false and a later one with true, both tagged "onAdClosed".
     */
    public void sendDelayedEvent(boolean usesAd, final String eventType) {
        AppUtils.updateAdState(this, usesAd, eventType);

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The event type travels in the message bundle under the key "eventType", which
                // handleMessage reads back.
                Message message = new Message();

                Bundle methodBundle = new Bundle();
                methodBundle.putString("eventType", eventType);

                message.setData(methodBundle);

                handler.sendMessage(message);
            }
        };

        // A cancelled Timer cannot schedule again, so a new one is made; if two events arrive
        // within the delay, only the later one's delayed update runs.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = new Timer();
        }

        timer.schedule(timerTask, AppConfig.timerDelay);
    }

    /**
     * A failure while setting either label is printed and swallowed, so the screen still opens
     * without the localized text.
     */
    public void applyLabels() {
        try {
            this.titleView.setText(LanguageStrings.gameRecordLabel);
            this.deleteAllButton.setText(LanguageStrings.deleteAllRecordsLabel);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void refreshLogList() {
        this.logs = this.logStore.findAll();
        // Sorts in place into the reverse of UserRecord's natural ordering.
        Collections.sort(this.logs, Collections.reverseOrder());

        // An empty store disables delete-all and shows the no-data toast; this also runs after a
        // row delete removes the last record.
        if (this.logs.size() == 0) {
            this.deleteAllButton.setEnabled(false);
            Toast.makeText(LogMainActivity.this, LanguageStrings.noDataMessage, Toast.LENGTH_SHORT).show();
        } else {
            this.deleteAllButton.setEnabled(true);
        }
        // The adapter is replaced on every refresh, so rows are rebuilt from the reloaded list.
        this.logListView = findViewById(R.id.list_view_log_main);
        this.logListView.setAdapter(new LogAdapter());

        this.logListView.setBackgroundResource(R.drawable.cartoon1);
    }

    @Override
    public void onBackPressed() {

        // Finishes directly instead of calling the superclass.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_main);
        AppUtils.isTestDevice(getApplicationContext());

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Closing an ad gives an immediate update with false, loading one passes whether the ad
        // delay has elapsed, and each impression logs an event named after this activity and bumps
        // the shared show count.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sendDelayedEvent(false, "onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                boolean usesAd = AppUtils.isAdDelayElapsed(LogMainActivity.this);
                sendDelayedEvent(usesAd, "onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                // Relies on analytics, which is assigned later in onCreate, already being set when
                // the impression callback arrives.
                LogMainActivity.this.analytics.logEvent("AD_" + LogMainActivity.this.getLocalClassName().toString(), null);
                AppUtils.showCount++;
            }
        });


        // The banner is requested only when AppUtils.canShowAd allows it; otherwise no ad
        // callbacks fire.
        if (AppUtils.canShowAd(this, mAdView)) {
            mAdView.loadAd(adRequest);
        }

        this.getSupportActionBar().setTitle(LanguageStrings.gameTitle);

        this.analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();

        bundle.putString("Method", "onCreate");

        this.analytics.logEvent("LogMainActivity", bundle);

        // Both stores must exist before refreshLogList and the delete dialogs use them.
        this.logStore = new GameRecordStore(this);
        this.guessStore = new GuessStore(this);

        // The views must be found before applyLabels and refreshLogList, which both use titleView
        // and deleteAllButton.
        this.titleView = findViewById(R.id.textViewTitle);
        this.deleteAllButton = findViewById(R.id.btnDeleteAll);
        this.deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogMainActivity.this.showDeleteAllDialog();
            }
        });

        this.applyLabels();
        this.refreshLogList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected handles by closing the screen.
        menu.add(Menu.NONE, 1, 1, LanguageStrings.mainScreenLabel);
        menu.getItem(0).setIcon(R.drawable.home);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:

                LogMainActivity.this.closeActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-checks the ad delay and triggers another immediate and
        // delayed ad update.
        boolean usesAd = AppUtils.isAdDelayElapsed(this);
        sendDelayedEvent(usesAd, "Resume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops any pending task, so no delayed ad update is posted after the activity
        // is gone.
        timer.cancel();
    }

    /**
     * Adapter over the activity's logs list; the item id is simply the row position.
     */
    private class LogAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return LogMainActivity.this.logs.size();
        }

        @Override
        public Object getItem(int position) {

            return LogMainActivity.this.logs.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // Caches the row's views; it is stored as the row's tag so recycled rows skip the
                // lookups.
                class ViewHolder {
                    TextView logIndexView;
                    TextView logIdView;
                    TextView totalGuessTimesView;
                    TextView totalSpendTimeView;
                    TextView mtimeView;
                    TextView androidIdView;
                    TextView guessDigitsView;

                    LinearLayout detailLayout;

                    TextView statusView;
                    TextView topicView;

                    Button deleteButton;
                    Button detailButton;
                }
                final ViewHolder holderRef;
                // Views and listeners are set up only for a newly inflated row; a recycled row
                // reuses its holder and listeners and is only rebound below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_view_log_main, null);

                    holderRef = new ViewHolder();
                    holderRef.logIndexView = convertView.findViewById(R.id.log_idx);
                    holderRef.logIdView = convertView.findViewById(R.id.log_id);
                    holderRef.androidIdView = convertView.findViewById(R.id.android_id);
                    holderRef.guessDigitsView = convertView.findViewById(R.id.guess_digits);
                    holderRef.totalGuessTimesView = convertView.findViewById(R.id.total_guess_times);
                    holderRef.totalSpendTimeView = convertView.findViewById(R.id.total_spend_time);
                    holderRef.statusView = convertView.findViewById(R.id.status);
                    holderRef.mtimeView = convertView.findViewById(R.id.mtime);
                    holderRef.detailLayout = convertView.findViewById(R.id.detailLinearLayout);

                    holderRef.topicView = convertView.findViewById(R.id.textTopic);
                    holderRef.deleteButton = convertView.findViewById(R.id.btnDelete);
                    holderRef.detailButton = convertView.findViewById(R.id.btnDetail);
                    holderRef.detailButton.setText(LanguageStrings.showDetailsLabel);
                    // The detail area starts collapsed: it is hidden and shrunk to 1 by 1 pixel so
                    // it takes almost no space.
                    holderRef.detailLayout.setVisibility(View.INVISIBLE);
                    holderRef.detailLayout.setLayoutParams(new LinearLayout.LayoutParams(1, 1));

                    holderRef.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LogMainActivity.this);

                            builder.setTitle(LanguageStrings.infoLabel);
                            builder.setMessage(LanguageStrings.deleteConfirmMessage);
                            builder.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    UserRecord log = new UserRecord();

                                    // Deletes by the log id text currently shown in the row, not
                                    // by a captured position, so a recycled row deletes the record
                                    // it now displays.
                                    LogMainActivity.this.logStore.deleteByLogId(holderRef.logIdView.getText().toString());
                                    LogMainActivity.this.refreshLogList();
                                    Toast.makeText(LogMainActivity.this, LanguageStrings.deleteOkMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                            builder.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                            builder.show();

                        }
                    });
                    holderRef.detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Visibility is set on every click; the open or closed state is taken
                            // from the button text, and closing shrinks the area to 1 by 1 pixel
                            // rather than hiding it.
                            holderRef.detailLayout.setVisibility(View.VISIBLE);
                            if (holderRef.detailButton.getText().equals(LanguageStrings.showDetailsLabel)) {
                                holderRef.detailButton.setText(LanguageStrings.hideDetailsLabel);
                                // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the
                                // expanded area fills the width and sizes its height to its
                                // content.
                                holderRef.detailLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            } else {
                                holderRef.detailButton.setText(LanguageStrings.showDetailsLabel);
                                holderRef.detailLayout.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
                            }
                        }
                    });

                    convertView.setTag(holderRef);

                } else {
                    holderRef = (ViewHolder) convertView.getTag();
                }
                Log.d("LogMainActivity", String.valueOf(position));

                UserRecord log = LogMainActivity.this.logs.get(position);

                // The displayed index is 1-based: position 0 shows "1".
                holderRef.logIndexView.setText(String.valueOf(position + 1));
                holderRef.logIdView.setText(log.getLogId());
                holderRef.androidIdView.setText(log.getAndroidId());
                holderRef.guessDigitsView.setText(LanguageStrings.digitsWord + ":" + log.getGuessDigits());
                holderRef.totalGuessTimesView.setText(LanguageStrings.timesCountLabel + ":" + log.getTotalGuessTimes());
                holderRef.totalSpendTimeView.setText(LanguageStrings.timeLabelLower + ":" + log.getTotalSpendTime());
                holderRef.statusView.setText(LanguageStrings.statusLabel + ":" + log.getStatus());
                holderRef.mtimeView.setText(LanguageStrings.transactionTimeLabel + ":" + log.getMtime());
                // The status text is filled in but kept hidden on every bind.
                holderRef.statusView.setVisibility(View.INVISIBLE);

                return convertView;
            } catch (Exception e) {
                // A row that cannot be bound fails with its cause instead of a null view.
                throw new RuntimeException(e);
            }

        }

    }
}
