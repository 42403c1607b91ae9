/*
 * About screen: shows the app title, version and a description, a banner ad, and links to ratings
 * and the privacy page. A background thread fetches description text from AppConfig.storeUrl and
 * hands it to a main-thread handler, which saves it in GoldStore under AppConfig.contentKey and
 * redraws; showAboutText prefers that stored text over the built-in description. Ad callbacks and
 * onResume call scheduleEvent, which updates ad state at once and again through a Timer after
 * AppConfig.timerDelay. Five digit buttons append their labels to inputBuffer; when it ends with a
 * decrypted sequence, a password dialog opens whose correct entry calls
 * GoldManager.extendGoldDate.
 */
package com.renrarex.myguess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrarex.myguess.game.AesCipher;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GoldManager;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;

import java.util.Timer;
import java.util.TimerTask;

public class AboutActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    private GoldStore goldStore;
    /**
     * Grows by one button label per press while online and is cleared only when its end matches
     * the decrypted sequence.
     */
    private String inputBuffer = "";

    private TextView titleText;
    private TextView updateTimeText;
    private TextView aboutText;

    private Button ratingButton;
    private Button privacyButton;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;

    /**
     * Replaced in scheduleEvent after each cancel, because a cancelled Timer cannot accept new
     * tasks.
     */
    Timer timer = new Timer();

    /**
     * Built at field initialisation on the main thread, so the no-argument Handler binds to that
     * thread's looper and these callbacks may touch the UI.
     */
    Handler eventHandler = new Handler()
    {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String eventType = b.getString("eventType");
            // The delayed update always passes true, whatever flag the immediate call in
            // scheduleEvent used.
            AppUtils.updateAdState(AboutActivity.this, true, eventType);
        }
    };

    Handler updateTimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String value = b.getString("value");
            updateTimeText.setText(AppUtils.currentTimestamp("-"));
        }
    };

    Runnable updateTimeRunnable = new Runnable() {
        public void run()
        {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("value", "");
            msg.setData(b);
            updateTimeHandler.sendMessage(msg);
        }
    };

    /**
     * Runs on the main thread: inserts or updates the record keyed by AppConfig.contentKey, stamps
     * it with the current time, then redraws the about text so the new content shows at once.
     */
    Handler contentHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String appContent = b.getString("appContent");
            GoldRecord info = goldStore.findBySysId(AppConfig.contentKey);
            if(info == null) {
                info = new GoldRecord();
                info.setSysId(AppConfig.contentKey);
            }
            info.setSysValue(appContent);
            info.setUpdateTime(AppUtils.currentTimestamp("-"));
            goldStore.save(info);
            showAboutText();
        }
    };

    Runnable contentTask = new Runnable() {
        public void run()
        {
            // Runs on a worker thread; an empty result is dropped, so a failed fetch leaves any
            // stored content in place.
            String appContent = AppUtils.fetchTranslation(AppConfig.storeUrl);
            if(!appContent.equalsIgnoreCase(""))
            {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("appContent", appContent);
                msg.setData(b);
                contentHandler.sendMessage(msg);
            }

        }
    };

    private void openPrivacy() {
        Intent intent = new Intent(AboutActivity.this, PrivacyActivity.class);
        startActivity(intent);
    }

    private void openRating() {
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(AppConfig.storeUrl));
        startActivity(viewIntent);
    }

    private void closeActivity() {
        finish();
    }

    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle(LanguageStrings.infoLabel);
        View dialogLayout = inflater.inflate(R.layout.dialog_firebase, null);
        builder.setView(dialogLayout);
        final EditText passwordInput = dialogLayout.findViewById(R.id.passwordEditText);

        builder.setPositiveButton(LanguageStrings.okButtonLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast toastMessage;
                try {
                    // Any exception, for example from decryption, goes to the catch block, so no
                    // toast appears in that case.
                    if (passwordInput.getText().toString().equals(AesCipher.decryptBase64(AppConfig.encryptedSetting1))) {
                        // Passes AppConfig.maxDigits as the second argument to extendGoldDate
                        // along with the store.
                        GoldManager.extendGoldDate(goldStore, AppConfig.maxDigits);
                        toastMessage = Toast.makeText(AboutActivity.this, LanguageStrings.updateOkMessage, Toast.LENGTH_SHORT);
                    } else {
                        toastMessage = Toast.makeText(AboutActivity.this, LanguageStrings.passwordIncorrectMessage, Toast.LENGTH_SHORT);
                    }
                    toastMessage.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(LanguageStrings.cancelLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * A new thread per call; results reach the UI only through contentHandler.
     */
    public void fetchContent() {
        new Thread(contentTask).start();
    }

    /**
     * Shows a short toast when offline, so each call made without a connection displays one.
     */
    public boolean checkNetwork() {
        ConnectivityManager upm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = AppUtils.isNetworkAvailable(upm);
        if(!connected)
        {
            Toast.makeText(AboutActivity.this, LanguageStrings.networkErrorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Compares the tail of s with the decrypted suffix; s shorter than the suffix gives false, and
     * any decryption or other exception is swallowed and also gives false.
     */
    public boolean endsWithDecrypted(String s, String ends) {
        boolean result = false;

        try {
            String s2 = AesCipher.decryptBase64(ends);
            // The length check comes first so substring never receives a negative start index.
            if (s.length() >= s2.length()
                    && s.substring(s.length() - s2.length()).equals(s2)) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    public void checkConnectionState() {
        checkNetwork();
    }

    /**
     * Applies the given flag to ad state immediately, then schedules one follow-up for later.
     */
    public void scheduleEvent(boolean flag, final String eventType) {
        AppUtils.updateAdState(this, flag, eventType);

        TimerTask eventTask = new TimerTask() {
            public void run()
            {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("eventType", eventType);
                msg.setData(b);
                eventHandler.sendMessage(msg);
            }
        };
        // Cancelling and purging drops any pending follow-up, so a burst of calls leaves only the
        // latest event to fire.
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = new Timer();
        }
        timer.schedule(eventTask, AppConfig.timerDelay);
    }

    public void showAboutText() {
        // If reading the version or the store throws, the view is set to this empty string.
        String text = "";
        try
        {
            String versionName = AppUtils.getVersionName(this);
            String defaultText = LanguageStrings.appDescriptionMessage;
            GoldRecord info = goldStore.findBySysId(AppConfig.contentKey);
            // A stored record overrides the built-in description.
            if(info != null) defaultText = info.getSysValue();
            text = LanguageStrings.gameTitle + " v" + versionName + "\n\n" + defaultText;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        aboutText.setText(text);
        aboutText.setLinksClickable(true);
        // Turns web addresses in the text into tappable links; the movement method is needed for
        // taps on them to register.
        aboutText.setAutoLinkMask(Linkify.WEB_URLS);
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void updateLabels() {
        try
        {
            titleText.setText(LanguageStrings.appHelpTitle);
            ratingButton.setText(LanguageStrings.ratingsLabel);
            privacyButton.setText(LanguageStrings.privacyPolicyTitle);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    // Opens the password dialog once the pressed buttons end with the hidden sequence
    public void check(View v) {
        try
        {
            // Presses made offline are ignored entirely and do not reach inputBuffer.
            boolean hasInternet = checkNetwork();
            if (!hasInternet) {
                return;
            }
            // Reads the text of the pressed button, its digit label.
            Button b = (findViewById(v.getId()));
            String digitText = b.getText().toString();
            inputBuffer += digitText;

            if(endsWithDecrypted(inputBuffer,AppConfig.encryptedSetting2)) {
                // Clearing the buffer means the sequence has to be entered again to reopen the
                // dialog.
                inputBuffer = "";
                showPasswordDialog();
            }
            Log.d("AboutActivity", String.valueOf(inputBuffer.length()));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AppUtils.isTestDevice(this.getApplicationContext());

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is set before loadAd below, so callbacks from that load are not missed.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                scheduleEvent(false, "onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                boolean shouldShowAd = AppUtils.isAdDelayElapsed(AboutActivity.this);
                scheduleEvent(shouldShowAd, "onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                Bundle params = null;
                // analytics is assigned further down in onCreate; this callback fires later, once
                // an impression happens.
                analytics.logEvent("AD_" + getLocalClassName().toString(), params);
                AppUtils.showCount++;
            }
        });

        if (AppUtils.canShowAd(AboutActivity.this, mAdView)) {
            mAdView.loadAd(adRequest);
        }

        getSupportActionBar().setTitle(LanguageStrings.gameTitle);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("Method", "onCreate");
        analytics.logEvent("AboutActivity", params);

        // The store and the text views have to exist before showAboutText and contentHandler use
        // them.
        goldStore = new GoldStore(this);
        titleText = findViewById(R.id.textViewTitle);
        updateTimeText = findViewById(R.id.textViewLastUpdateTime);
        aboutText = findViewById(R.id.textViewAbout);

        ratingButton = findViewById(R.id.btnRating);
        privacyButton = findViewById(R.id.btnPrivacy);

        button1 = findViewById(R.id.btn1);
        button2 = findViewById(R.id.btn2);
        button3 = findViewById(R.id.btn3);
        button4 = findViewById(R.id.btn4);
        button5 = findViewById(R.id.btn5);

        ratingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openRating();
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPrivacy();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check(v);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check(v);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check(v);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check(v);
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check(v);
            }
        });

        // Shows the stored or built-in text at once, before any network fetch finishes.
        showAboutText();

        updateTimeText.setText("");
        updateLabels();

        if(checkNetwork()) {
            fetchContent();
        }

        checkConnectionState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one item with id 1, which onOptionsItemSelected treats as the route back to the
        // main screen.
        menu.add(0,1,1,LanguageStrings.mainScreenLabel);
        menu.getItem(0).setIcon(R.drawable.home);
        menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == 1) {
            closeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, ad state is refreshed and a delayed
        // follow-up is scheduled.
        boolean shouldShowAd = AppUtils.isAdDelayElapsed(this);
        scheduleEvent(shouldShowAd, "Resume");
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
        // Cancels the timer so no pending task posts to eventHandler after the activity is gone.
        timer.cancel();
    }
}
