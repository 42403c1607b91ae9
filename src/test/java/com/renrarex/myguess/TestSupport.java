package com.renrarex.myguess;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.database.FirebaseDatabase;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GameDbHelper;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * What every test starts from: a device id, the shipped database copied as MainActivity copies it,
 * the app's process-wide statics as a new process has them, and an empty online tree.
 */
public final class TestSupport {
    public static final String ANDROID_ID = "5a1b2c3d4e5f6a7b";
    private static final int AD_VIEW_DELAY = AppConfig.adViewDelay;

    private TestSupport() {
    }

    public static Context freshApp() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        GameDbHelper.copyDatabase(context.getPackageName(), context);
        // the shared connection of an earlier test points at that test's files
        GameDbHelper.getDatabase(context).close();
        // the store page is outside; a test that needs it starts a StorePage
        AppConfig.storeUrl = "http://127.0.0.1:1/store";
        AppConfig.adViewDelay = AD_VIEW_DELAY;
        AppUtils.languageCode = "ZHT";
        AppUtils.firstCheck = true;
        AppUtils.lastAdTime = Calendar.getInstance();
        AppUtils.showCount = 0;
        AppUtils.loadedCount = 0;
        AppUtils.closedCount = 0;
        AppUtils.adShowPages.clear();
        LanguageStrings.setLanguage("ZHT");
        FirebaseDatabase.getInstance().getReference(AppConfig.appName).removeValue();
        return context;
    }

    /** Stores a sys_data setting, e.g. LANG_ID. */
    public static void setSetting(Context context, String key, String value) {
        GoldRecord record = new GoldRecord();
        record.setSysId(key);
        record.setSysValue(value);
        record.setUpdateTime(AppUtils.currentTimestamp("-"));
        new GoldStore(context).save(record);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets java.util.Timer threads run for the given real time, then runs what they posted. */
    public static void waitAndIdle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
