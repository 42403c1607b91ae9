/*
 * Shows a leaderboard of the fewest guesses for a chosen digit count from 3 to 6, read from a
 * local ScoreStore. That store is kept in step with a Firebase Realtime Database node. onResume
 * starts a poll timer, and each poll checks the network and re-registers a value listener on the
 * leaderboard node. Each snapshot inserts new rows, overwrites rows whose mtime differs and
 * deletes local rows missing from the snapshot, then redraws the list through loadRanking. onPause
 * takes the database offline and stops polling. Banner ad state uses a delayed message on a timer
 * that is replaced on each event.
 */
package com.renrarex.myguess;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.PlayerRecord;
import com.renrarex.myguess.game.ScoreStore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LeaderBoardActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;

    private TextView textViewTitle;
    private TextView textViewGuessDigit;
    private TextView textViewTitle2;
    private TextView textViewRank;
    private TextView textViewTimes;
    private TextView textViewTime;
    private Spinner spinnerGuessDigits;
    private Button btnRun;
    private ScoreStore scoreStore;
    /**
     * Holds every local row during the deletion pass of onDataChange; it is not read anywhere
     * else.
     */
    List<PlayerRecord> entries;
    private DatabaseReference leaderboardRef;
    private ValueEventListener valueListener;
    /**
     * A null value means the screen is not polling; onPause clears it and onResume checks it.
     */
    Timer pollTimer;
    private ListView listView;
    /**
     * The list that ScoreAdapter reads; loadRanking replaces it as a whole.
     */
    private List<PlayerRecord> showingRecords = new ArrayList<>();
    private int holdGuessDigits = 0;
    private int readCount = 0;
    /**
     * Used as a set of the remote keys in the latest snapshot; the values are empty strings and it
     * is cleared at the start of each onDataChange.
     */
    private Hashtable fbHash = new Hashtable();
    /**
     * This device's id; rows whose androidId matches it, ignoring case, are highlighted in the
     * list.
     */
    private String androidId = "";
    Timer timer = new Timer();

    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String eventType=msg.getData().getString("eventType");
            AppUtils.updateAdState(LeaderBoardActivity.this, true, eventType);
        }
    };

    private void close() {
        finish();
    }

    /**
     * Can run on the poll timer's thread through loadIfOnline, which is why the toast is posted
     * with runOnUiThread.
     */
    public boolean checkNetwork() {
        Boolean ret = true;
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Boolean isAvaiable = AppUtils.isNetworkAvailable(mgr);
        if (!isAvaiable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LeaderBoardActivity.this, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
            });
            ret = false;
        }
        return ret;
    }


    /**
     * Runs on the poll timer thread; the only caller passes true, and with false the method does
     * nothing beyond the network check.
     */
    public void loadIfOnline(boolean force){
        Boolean ret=checkNetwork();
        if (ret) {
            if (force) {
                attachDatabaseListener();
            }
        }
    }


    public void scheduleEventMessage(boolean show,String eventType){
        AppUtils.updateAdState(this,show,eventType);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                Bundle b = new Bundle();
                b.putString("eventType",eventType);
                message.setData(b);
                handler.sendMessage(message);
            }
        };
        // A cancelled Timer cannot be reused, so each call builds a new one, and only the latest
        // event's delayed message survives.
        if (timer!=null) {
            timer.cancel();
            timer.purge();
            timer=new Timer();
        }
        timer.schedule(timerTask,AppConfig.timerDelay);
    }

    /**
     * The spinner holds strings "3" to "6", which are parsed to the digit count. The list is
     * rebuilt from the local store only, and it is called from the button, onCreate and each
     * database snapshot.
     */
    public void loadRanking() {
        int digit = Integer.valueOf(spinnerGuessDigits.getItemAtPosition(
                spinnerGuessDigits.getSelectedItemPosition()).toString());
        this.showingRecords=this.scoreStore.findByGuessDigits(digit);
        this.setupList();
        if (this.showingRecords.size()==0){
            Toast.makeText(this, LanguageStrings.noMatchDataMessage, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads showingRecords from the outer activity at each call, so setupList installs a new
     * adapter whenever that list is replaced.
     */
    private class ScoreAdapter extends BaseAdapter{

        class ViewHolder {
            TextView nthLabel;
            LinearLayout rowLayout;
            TextView guessTimesLabel;
            TextView spendTimeLabel;
        }

        @Override
        public int getCount() {
            return showingRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return showingRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder viewHolder;
                // The row layout is inflated only for a new row; recycled rows reuse the child
                // views stored in their tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getApplicationContext()).
                            inflate(com.renrarex.myguess.R.layout.list_view_leaderboard, null);
                    viewHolder = new ViewHolder();
                    viewHolder.rowLayout = convertView.findViewById(R.id.leastLinearLayout1);
                    viewHolder.nthLabel = convertView.findViewById(R.id.nth);
                    viewHolder.guessTimesLabel = convertView.findViewById(R.id.guess_times);
                    viewHolder.spendTimeLabel = convertView.findViewById(R.id.spend_time);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                Log.d("LeaderBoardActivity",String.valueOf(position));
                PlayerRecord record = showingRecords.get(position);
                // Rank is the list position plus one, so it relies on findByGuessDigits returning
                // rows in rank order.
                viewHolder.nthLabel.setText(String.valueOf(position+1));
                viewHolder.guessTimesLabel.setText(String.valueOf(record.guessTimes));
                viewHolder.spendTimeLabel.setText(record.spendTime);
                // Marks this device's own scores by colouring the rank cell yellow; every other
                // row is set back to white, because recycled rows keep their old colour.
                if (record.androidId.equalsIgnoreCase(androidId)) {
                    viewHolder.nthLabel.setBackgroundColor(Color.YELLOW);
                } else {
                    viewHolder.nthLabel.setBackgroundColor(Color.WHITE);
                }
                return convertView;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }
    }


    public void refreshLabels() {
        try {
            textViewTitle.setText(LanguageStrings.leaderBoardLabel);
            textViewGuessDigit.setText(LanguageStrings.digitsLabel);
            textViewTitle2.setText(LanguageStrings.sortByTimesLabel);
            textViewRank.setText(LanguageStrings.rankLabel);
            textViewTimes.setText(LanguageStrings.timesLabel);
            textViewTime.setText(LanguageStrings.timeLabel);
            btnRun.setText(LanguageStrings.queryLabel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets a new adapter each time instead of notifying the old one, so the list always shows the
     * current showingRecords.
     */
    public void setupList(){
        this.listView =findViewById(com.renrarex.myguess.R.id.list_view_leaderboard);
        ScoreAdapter adapter = new ScoreAdapter();
        this.listView.setAdapter(adapter);
        this.listView.setBackgroundResource(com.renrarex.myguess.R.drawable.cartoon1);
    }

    public void setupSpinner() {
        String[] data = new String[4];
        for (int i = 3; i <= 6; i++) {
            data[i - 3] = String.valueOf(i);
        }
        ArrayAdapter adapter = new ArrayAdapter<>(LeaderBoardActivity.this,
                android.R.layout.simple_spinner_dropdown_item, data);
        spinnerGuessDigits.setAdapter(adapter);

        // Position 1 is the entry "4", so four-digit rankings are shown by default.
        spinnerGuessDigits.setSelection(1);
    }

    // Re-reads the leaderboard after one second and then every five minutes.
    public void startPolling() {
        TimerTask task=new TimerTask(){
            @Override
            public void run(){
                loadIfOnline(true);
            }
        };
        pollTimer=new Timer();
        // The first poll runs after 1000 ms, and later polls run every 1000*60*5 = 300000 ms,
        // which is five minutes.
        pollTimer.schedule(task,1000,1000*60*5);
    }

    /**
     * Every poll replaces the value listener; the one kept in valueListener is removed in
     * onDestroy.
     */
    public void attachDatabaseListener() {
        if (valueListener != null) {
            // Uses the reference from the previous call; valueListener is set only after
            // leaderboardRef has been, so this reference is never null here.
            leaderboardRef.removeEventListener(valueListener);
        }
        // The node path is AppConfig.appName followed by "/leaderboard".
        this.leaderboardRef = FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/" + "leaderboard");
        valueListener = leaderboardRef.e().addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError){
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    fbHash.clear();
                    //高分榜有變化，更新記錄檔
                    Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                    for (DataSnapshot child : children) {
                        PlayerRecord remoteRecord = AppUtils.readPlayerRecord(child);
                        // A child that readPlayerRecord cannot turn into a record is skipped and
                        // its key is not added to fbHash, so any local copy of it is deleted
                        // below.
                        if (remoteRecord == null) {
                            continue;
                        }
                        if (fbHash.containsKey(remoteRecord.key) == false) {
                            fbHash.put(remoteRecord.key, "");
                        }
                        boolean newRecord = false;
                        boolean updateRecord = false;
                        PlayerRecord localRecord = scoreStore.findByBoardId(remoteRecord.key);
                        if (localRecord == null) {
                            newRecord = true;
                            localRecord = new PlayerRecord();
                        } else if (localRecord.getMtime().compareTo(remoteRecord.mtime) != 0) {
                            updateRecord = true;
                        }
                        if (newRecord == true || updateRecord == true) {
                            localRecord.setKey(remoteRecord.key);
                            localRecord.setAndroidId(remoteRecord.androidId);
                            localRecord.setPlayerName(remoteRecord.playerName);
                            localRecord.setGuessDigits(remoteRecord.guessDigits);
                            localRecord.setGuessTimes(remoteRecord.guessTimes);
                            localRecord.setSpendTime(remoteRecord.spendTime);
                            localRecord.setMtime(remoteRecord.mtime);
                        }
                        if (newRecord) {
                            scoreStore.insert(localRecord);
                        }
                        if (updateRecord) {
                            scoreStore.update(localRecord);
                        }
                    }
                    //比對記錄檔及資料庫的qid，找出資料庫沒有的予以刪除
                    entries = scoreStore.findAll();
                    // Deleting by key while looping works on the list returned by findAll, not on
                    // the store itself.
                    for (PlayerRecord r : entries) {
                        // A local row is removed when its key is absent from the snapshot. For
                        // example, with local keys A, B, C and remote keys A, C, only B is
                        // deleted.
                        if (fbHash.containsKey(r.getKey()) == false) {
                            scoreStore.deleteByBoardId(r.getKey());
                        }
                    }
                    // Firebase delivers this callback on the main thread, so the list and the
                    // toast can be updated directly.
                    loadRanking();
                    Toast.makeText(LeaderBoardActivity.this, LanguageStrings.updateOkMessage,
                            Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.renrarex.myguess.R.layout.activity_leader_board);
        AppUtils.isTestDevice(this.getApplicationContext());

        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                scheduleEventMessage(false,"onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                boolean show=AppUtils.isAdDelayElapsed(LeaderBoardActivity.this);
                scheduleEventMessage(show,"onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                analytics.logEvent("AD_" + getLocalClassName().toString(), null);
                AppUtils.showCount++;
            }
        });
        // The banner is loaded only when AppUtils.canShowAd allows it.
        boolean showAd=AppUtils.canShowAd(this,adView);
        if (showAd) {
            adView.loadAd(adRequest);
        }


        getSupportActionBar().setTitle(LanguageStrings.gameTitle);

        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        this.analytics.logEvent("LeaderBoardActivity", bundle);

        textViewTitle=findViewById(R.id.textViewTitle);
        textViewGuessDigit = findViewById(com.renrarex.myguess.R.id.textViewGuessDigit);
        textViewTitle2=findViewById(R.id.textViewTitle2);
        textViewRank=findViewById(R.id.textViewRank);
        textViewTimes=findViewById(R.id.textViewTimes);
        textViewTime=findViewById(R.id.textViewTime);
        spinnerGuessDigits = findViewById(com.renrarex.myguess.R.id.spinner_guess_digits);
        btnRun = findViewById(com.renrarex.myguess.R.id.btnRun);

        scoreStore = new ScoreStore(this);

        // Read before any list is drawn, so the highlight check in getView has a value to compare.
        this.androidId= AppUtils.getAndroidId(this);

        // Must come before loadRanking, which reads the selected spinner item.
        this.setupSpinner();
        btnRun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadRanking();
            }
        });
        refreshLabels();

        // The first list comes from the local store alone; syncing with the server starts with the
        // first poll from onResume.
        if (checkNetwork()) {
            loadRanking();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        int i=1;
        m.add(0,1,i++, LanguageStrings.mainScreenLabel);
        m.getItem(0).setIcon(com.renrarex.myguess.R.drawable.home);
        m.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(m);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // pollTimer is already stopped in onPause, which runs before onDestroy.
        timer.cancel();
        // attachDatabaseListener keeps only one listener registered, and it is removed here.
        if (valueListener != null) {
            leaderboardRef.removeEventListener(valueListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 1:
                close();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if (FirebaseDatabase.getInstance() != null) {
            // The value listener stays registered while the connection is off, and it gets data
            // again after goOnline in onResume.
            FirebaseDatabase.getInstance().goOffline();
        }
        // Setting pollTimer to null is what lets onResume start polling again.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        boolean showAd=AppUtils.isAdDelayElapsed(this);
        scheduleEventMessage(showAd,"Resume");
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOnline();
        }
        // pollTimer starts as null, so the first resume after onCreate begins polling, and each
        // later resume restarts it after onPause has cleared it.
        if (pollTimer == null) {
            this.startPolling();
        }
    }
}
