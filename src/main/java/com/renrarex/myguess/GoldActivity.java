/*
 * Shows how long the player's gold-coin period lasts and lets them watch a rewarded video ad to
 * extend it, with a banner ad at the bottom. onCreate wires up the banner, analytics, the
 * GoldStore and the views. The reward button loads a rewarded ad and shows it as soon as it
 * arrives. An earned reward extends the stored gold date through GoldManager and then redraws the
 * date label. Banner events and onResume go through scheduleEventMessage, which sets the ad state
 * at once and queues one delayed follow-up on the shared timer.
 */
package com.renrarex.myguess;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GoldManager;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;

import java.util.Timer;
import java.util.TimerTask;

public class GoldActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;
    /**
     * Holds the last rewarded ad that loaded, or null after a load failure; it is read only inside
     * onAdLoaded, right after being assigned.
     */
    private RewardedAd rewardedAd;
    /**
     * Created in onCreate, so refreshGoldDate and the reward callback must not run before
     * onCreate.
     */
    private GoldStore goldStore;

    private Button btnReward;
    private TextView textViewTitle;
    private TextView textViewGoldDate;
    private TextView textViewGold;

    /**
     * Replaced on every scheduleEventMessage call, so at most one delayed ad-state message is
     * pending; cancelled in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * Gets the Bundle that the timer task posts and always marks the ad state as shown, tagged
     * with the event name from that Bundle.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String eventType=msg.getData().getString("eventType");
            AppUtils.updateAdState(GoldActivity.this, true, eventType);
        }
    };

    /**
     * Called from onCreate, onResume and after a reward, so the label always matches the stored
     * date at those points.
     */
    private void refreshGoldDate() {
        // The record is looked up by GoldManager.goldDateKey and its value, the expiry date, is
        // shown as the validity period; with no record the "no" label fills the brackets.
        GoldRecord record = this.goldStore.findBySysId(GoldManager.goldDateKey);
        if (record != null) {
            String dvalue = record.getSysValue();
            textViewGoldDate.setText(LanguageStrings.validityPeriodLabel + "[" + dvalue + "]");
        } else {
            textViewGoldDate.setText(LanguageStrings.validityPeriodLabel + "[" + LanguageStrings.noLabel + "]");
        }
    }


    private void close() {
        finish();
    }


    /**
     * Each tap starts a new load with the ad unit id from resources; nothing is preloaded, so the
     * video plays only once the network load finishes.
     */
    private void showRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewarded_video_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("GoldActivity", loadAdError.getMessage());
                // A failed load is only logged, so the user gets no message and can simply tap
                // again.
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                Log.d("GoldActivity", "onAdLoaded");
                if (rewardedAd != null) {
                    rewardedAd.show(GoldActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The order matters: the stored date is extended by
                            // AppConfig.rewardGoldCoins first, so refreshGoldDate reads the new
                            // value before the toast reports the amount.
                            analytics.logEvent("GOLD_AMT_ADD", null);
                            GoldManager.extendGoldDate(goldStore, AppConfig.rewardGoldCoins);
                            refreshGoldDate();
                            Toast.makeText(GoldActivity.this, LanguageStrings.rewardedLabel + ":" + LanguageStrings.goldCoinsLabel + " " + AppConfig.rewardGoldCoins + " " + LanguageStrings.piecesLabel, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
            }
        });
    }


    /**
     * Returns false and shows a toast when AppUtils.isNetworkAvailable reports no connection;
     * onCreate ignores the result, so the screen still opens offline.
     */
    public boolean checkNetwork() {
        Boolean ret = true;
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Boolean isAvaiable = AppUtils.isNetworkAvailable(mgr);
        if (!isAvaiable) {
            Toast.makeText(GoldActivity.this, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
            ret = false;
        }
        return ret;
    }


    /**
     * Each call resets the ad state at once and then, after AppConfig.timerDelay, marks it shown
     * again through the handler on the main thread.
     */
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
        // A cancelled Timer cannot accept new tasks, so a fresh one is built. This drops any
        // message still pending: for example, a Resume call followed within the delay by
        // onAdLoaded leaves only the onAdLoaded message to fire.
        if (timer!=null) {
            timer.cancel();
            timer.purge();
            timer=new Timer();
        }
        timer.schedule(timerTask,AppConfig.timerDelay);
    }

    /**
     * Fills the static texts from LanguageStrings; a failure is caught so that onCreate carries
     * on.
     */
    public void refreshLabels(){
        try {
            textViewTitle.setText(LanguageStrings.goldCoinLabel);
            btnReward.setText(LanguageStrings.watchVideoLabel);
            textViewGoldDate.setText(LanguageStrings.validityPeriodLabel);
            textViewGold.setText(LanguageStrings.watchVideoAdText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        AppUtils.isTestDevice(this.getApplicationContext());
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A closed banner is marked hidden at once and marked shown again after the delay.
                scheduleEventMessage(false,"onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                // A loaded banner is only marked visible when AppUtils.isAdDelayElapsed allows it.
                boolean show=AppUtils.isAdDelayElapsed(GoldActivity.this);
                scheduleEventMessage(show,"onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                analytics.logEvent("AD_" + getLocalClassName().toString(), null);
                // A shared counter in AppUtils, raised once for each banner impression.
                AppUtils.showCount++;
            }
        });
        // The banner is requested only when AppUtils.canShowAd allows it; otherwise the listener
        // above never fires.
        boolean showAd=AppUtils.canShowAd(this,adView);
        if (showAd) {
            adView.loadAd(adRequest);
        }


        getSupportActionBar().setTitle(LanguageStrings.gameTitle);

        // Assigned after the banner listener is registered; ad callbacks arrive later on the main
        // thread, after onCreate returns.
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        this.analytics.logEvent("GoldActivity", bundle);

        this.goldStore = new GoldStore(this);

        btnReward = findViewById(R.id.btnReward);
        textViewTitle=findViewById(R.id.textViewTitle);
        textViewGoldDate=findViewById(R.id.textViewGoldDate);
        textViewGold=findViewById(R.id.textViewGold);
        btnReward.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showRewardedAd();
            }
        });

        // refreshGoldDate runs after refreshLabels, so the plain validity label set there is
        // replaced by the dated one.
        refreshLabels();
        checkNetwork();
        refreshGoldDate();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        // Adds a single home item with id 1, which onOptionsItemSelected handles by closing the
        // screen.
        int i=1;
        m.add(0,1,i++, LanguageStrings.mainScreenLabel);
        m.getItem(0).setIcon(R.drawable.home);
        m.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(m);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops any pending ad-state message, so the handler is not called after the activity is
        // destroyed.
        timer.cancel();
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
    }

    @Override
    public void onResume(){
        super.onResume();
        // The ad state is worked out again on each return to the screen, and the gold date is
        // reread in case it changed elsewhere.
        boolean showAd=AppUtils.isAdDelayElapsed(this);
        scheduleEventMessage(showAd,"Resume");
        refreshGoldDate();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
