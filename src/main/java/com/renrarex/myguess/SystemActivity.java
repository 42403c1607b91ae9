/*
 * Shows the settings screen where the player picks the interface language, with a banner ad and
 * analytics around it. onCreate asks for an ad only when AppUtils.canShowAd allows it. It then
 * fills the labels from LanguageStrings and checks the radio button matching
 * AppUtils.languageCode. After that it listens for choices that update that shared code, hand it
 * to AppUtils.saveLanguage with a GoldStore, and relabel the screen. Ad callbacks go through
 * sendEventLater, which reports to AppUtils.updateAdState at once and again later via the Timer
 * and the Handler.
 */
package com.renrarex.myguess;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;

import java.util.Timer;
import java.util.TimerTask;

public class SystemActivity extends AppCompatActivity {

    private GoldStore goldStore;
    private RadioButton engButton;
    private RadioButton jpButton;
    private RadioGroup langGroup;
    private RadioButton zhcButton;
    private RadioButton zhtButton;
    // Analytics
    private FirebaseAnalytics analytics;
    private TextView titleView;
    private TextView langView;

    /**
     * Holds at most one pending re-send from sendEventLater at a time, and onDestroy cancels it so
     * nothing fires after the screen is gone.
     */
    Timer timer = new Timer();

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Shows a short toast and returns false when AppUtils.isNetworkAvailable reports no
     * connection; otherwise returns true without a message.
     */
    public boolean checkNetwork() {
        if (!AppUtils.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            Toast.makeText(this, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Runs the check only for its toast; the boolean result is dropped.
     */
    public void verifyNetwork() {
        checkNetwork();
    }

    /**
     * Built while the activity is constructed on the main thread, so messages posted from the
     * Timer's background thread are handled on the main thread. Each one carries the event name
     * under the key eventType and re-reports it with flag true.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String eventType = bundle.getString("eventType");
            AppUtils.updateAdState(SystemActivity.this, true, eventType);
        }
    };

    /**
     * Reports the event at once with the given flag, then again with true after
     * AppConfig.timerDelay ms, and a newer call drops an older pending re-send. Example with 1036:
     * onAdLoaded at 0 ms reports at 0 and would report again at 1036, but an onAdClosed at 500 ms
     * cancels that, reports at 500 and again at about 1536.
     */
    public void sendEventLater(boolean flag, final String eventType) {
        AppUtils.updateAdState(SystemActivity.this, flag, eventType);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("eventType", eventType);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };
        // A cancelled Timer throws IllegalStateException on schedule, so after cancel and purge
        // drop the waiting task a fresh Timer must replace it.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = new Timer();
        }
        timer.schedule(task, AppConfig.timerDelay);
    }

    public void refreshLabels() {
        // Any exception, such as a null action bar or a view not yet found, is printed and
        // swallowed, so a failed label refresh does not close the screen.
        try {
            getSupportActionBar().setTitle(LanguageStrings.gameTitle);
            titleView.setText(LanguageStrings.systemSetupLabel);
            langView.setText(LanguageStrings.languageLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        // From ContextWrapper
        AppUtils.isTestDevice(getApplicationContext());
        // it's time to call ad
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sendEventLater(false, "onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                boolean flag = AppUtils.isAdDelayElapsed(SystemActivity.this);
                // The immediate report uses whatever AppUtils.isAdDelayElapsed returns, while the
                // delayed re-send always reports true.
                sendEventLater(flag, "onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                // Logs one event per impression named after this activity's class and bumps the
                // shared AppUtils.showCount counter.
                analytics.logEvent("AD_"+getLocalClassName().toString(), null);
                // show 成果 count++
                AppUtils.showCount++;
            }

        });

        // The listener is attached before this point so this request's callbacks reach it; when
        // canShowAd is false no request is made.
        if (AppUtils.canShowAd(SystemActivity.this, adView)) {
            adView.loadAd(adRequest);
        }

        getSupportActionBar().setTitle(LanguageStrings.gameTitle);
        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        analytics.logEvent("SystemActivity", bundle);

        titleView = findViewById(R.id.textViewTitle);
        langView = findViewById(R.id.textViewLang);
        langGroup = findViewById(R.id.radioGroupLang);

        engButton = findViewById(R.id.radioButton_ENG);
        jpButton = findViewById(R.id.radioButton_JP);
        zhtButton = findViewById(R.id.radioButton_ZHT);
        zhcButton = findViewById(R.id.radioButton_ZHC);
        goldStore = new GoldStore(this);
        refreshLabels();
        // Runs before the listener is attached, so checking the current language here neither
        // logs, saves nor relabels. A code outside the four leaves every button unchecked.
        switch (AppUtils.languageCode.toUpperCase()) {
            case "ENG":
                engButton.setChecked(true);
                break;
            case "JP":
                jpButton.setChecked(true);
                break;
            case "ZHT":
                zhtButton.setChecked(true);
                break;
            case "ZHC":
                zhcButton.setChecked(true);
                break;
        }
        langGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id keeps the current code, but that code is still logged and saved
                // below.
                switch (checkedId) {
                    case R.id.radioButton_ENG:
                        AppUtils.languageCode = "ENG";
                        break;
                    case R.id.radioButton_JP:
                        AppUtils.languageCode = "JP";
                        break;
                    case R.id.radioButton_ZHT:
                        AppUtils.languageCode = "ZHT";
                        break;
                    case R.id.radioButton_ZHC:
                        AppUtils.languageCode = "ZHC";
                        break;
                }
                analytics.logEvent("LANG_"+AppUtils.languageCode, null);
                AppUtils.saveLanguage(goldStore);
                refreshLabels();
            }
        });
        verifyNetwork();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is what onOptionsItemSelected matches to close the screen; getItem(0) reaches this
        // item as the menu's first entry.
        menu.add(Menu.NONE, 1, 1, LanguageStrings.mainScreenLabel);
        menu.getItem(0).setIcon(R.drawable.home);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);         // 將MenuItem設定為永遠顯示在上方圖示列中
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                exitActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending ad re-send so the handler gets no further message once the activity is
        // destroyed.
        timer.cancel();
    }
}
