/*
 * Shows the privacy policy from a bundled HTML file in a WebView, with a localized title, a banner
 * ad and a home menu item that only finishes the activity. Ad callbacks and every onResume go
 * through scheduleEvent, which applies the ad state at once. After AppConfig.timerDelay it
 * re-applies the state with show true on the main thread through eventHandler. eventTimer is
 * replaced on each call and cancelled in onDestroy.
 */
package com.renrarex.myguess;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.LanguageStrings;

import java.util.Timer;
import java.util.TimerTask;

public class PrivacyActivity extends AppCompatActivity {
    private WebView web;
    /**
     * Created when the activity is constructed, so onDestroy can cancel it even if scheduleEvent
     * never ran.
     */
    Timer eventTimer = new Timer();

    private FirebaseAnalytics analytics;
    private TextView titleView;
    private void closeScreen() {
        this.finish();
    }
    /**
     * Unlike MainActivity's version, the toast is shown directly, so this has to be called on the
     * main thread, as it is from onCreate and check.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = AppUtils.isNetworkAvailable(connMgr);
        if (!isAvailable) {
            Toast.makeText(this, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
        }
        return isAvailable;
    }
    public void checkNetwork() {
        isNetworkAvailable();
    }
    public void scheduleEvent(boolean show, final String eventType) {
        AppUtils.updateAdState(PrivacyActivity.this, show, eventType);
        TimerTask t;
        t = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer thread, so the event type is passed to
                // eventHandler to reach the main thread.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("eventType", eventType);
                message.setData(bundle);
                eventHandler.sendMessage(message);
            }
        };
        // restart the delay so only the latest event is re-sent
        if (eventTimer != null) {
            eventTimer.cancel();
            eventTimer.purge();
            // A cancelled java.util.Timer rejects new tasks, so a fresh one is needed before
            // scheduling.
            eventTimer = new Timer();
        }
        eventTimer.schedule(t, AppConfig.timerDelay);
    }

    public void refreshTitle() {
        try {
            titleView.setText(LanguageStrings.privacyPolicyLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the main thread during construction, so it binds to the main looper. It always
     * re-applies the ad state with show true.
     */
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String eventType = data.getString("eventType");
            AppUtils.updateAdState(PrivacyActivity.this,true, eventType);
        }
    };
    @Override
    public void onBackPressed() {
        this.finish();
    }
    public void check(View v) {
        isNetworkAvailable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        final Context context = getApplicationContext();
        AppUtils.isTestDevice(context);

        final AdView av = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        av.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                // getLocalClassName gives "PrivacyActivity" here, so the logged event is
                // "AD_PrivacyActivity".
                String eventType = "AD_" + getLocalClassName();
                analytics.logEvent(eventType, null);
                AppUtils.showCount+=1;
            }
            @Override
            public void onAdLoaded() {
                boolean isShow = AppUtils.isAdDelayElapsed(PrivacyActivity.this);
                String eventType = "onAdLoaded";
                scheduleEvent(isShow, eventType);
            }
            @Override
            public void onAdClosed() {
                String eventType = "onAdClosed";
                scheduleEvent(false, eventType);
            }
        });
        if (AppUtils.canShowAd(PrivacyActivity.this, av)) {
            av.loadAd(adRequest);
        }

        getSupportActionBar().setTitle(LanguageStrings.gameTitle);

        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Method", "onCreate");
        this.analytics.logEvent("PrivacyActivity", bundle);

        titleView = findViewById(R.id.textViewTitle);

        web = findViewById(R.id.webview);
        WebSettings settings = web.getSettings();
        // JavaScript is enabled for the loaded pages, and wide viewport with overview mode scales
        // the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        web.requestFocus();
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded into this same WebView and reported as handled, so
                // navigation stays inside the screen.
                web.loadUrl(url);
                return true;
            }

        });
        refreshTitle();

        // The bundled page needs no network; offline the no-network toast is shown once.
        web.loadUrl("file:///android_asset/privacy_data.html");
        checkNetwork();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int groupId = 0;
        int attachedId = 1;
        int titleResId = attachedId;
        // Item id 1 is also its order, and onOptionsItemSelected matches it as homeActivityId.
        menu.add(groupId,
                attachedId,
                titleResId,
                LanguageStrings.mainScreenLabel);
        menu.getItem(0).setIcon(R.drawable.home);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int homeActivityId = 1;
        switch (item.getItemId()) {
            case homeActivityId:
                closeScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike MainActivity, there is no AppUtils.firstCheck gate, so every resume schedules an
        // ad event.
        boolean isShow = AppUtils.isAdDelayElapsed(this);
        String eventType = "Resume";
        scheduleEvent(isShow, eventType);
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
        // Cancelling stops a pending task from posting to eventHandler after the activity is gone.
        eventTimer.cancel();
    }

}
