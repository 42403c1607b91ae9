/*
 * Static helpers for the game's screens: ad gating, dates, settings records, hashing, and text
 * scraped from fetched web pages. The ad state lives in static fields. updateAdState counts ad
 * callbacks. canShowAd checks those counts, and checks the page against adShowPages, which
 * loadAdShowList fills from the "ad_show" record. isAdDelayElapsed measures the time since
 * lastAdTime against AppConfig.adViewDelay, which loadAdViewDelay sets. Settings are GoldRecord
 * rows in a GoldStore, keyed by sys id and read and written through findBySysId and save. All of
 * this static state is shared by every screen in the process.
 */
package com.renrarex.myguess.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.renrarex.myguess.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Default language code: getLanguage falls back to it, saveLanguage stores it, and
     * toLocaleCode maps it for translation requests.
     */
    public static String languageCode="ZHT";
    /**
     * Pattern for stored date values. Its zero-padded output sorts as text in date order, which
     * GoldManager relies on.
     */
    public static String dateFormat = "yyyy-MM-dd";
    /**
     * Cleared by the first isAdDelayElapsed call, which backdates lastAdTime once.
     */
    public static boolean firstCheck = true;
    /**
     * Set each time updateAdState is called with timeFlag false; until then it holds the
     * class-load time.
     */
    public static Calendar lastAdTime = Calendar.getInstance();
    /**
     * Ad counters checked against AppConfig limits in canShowAd. updateAdState increments
     * loadedCount and closedCount, and nothing in this class resets them.
     */
    public static int showCount = 0;
    public static int loadedCount = 0;
    public static int closedCount = 0;
    public static long lastTime = 0;
    public static int adLimit = 1000;
    /**
     * Keys are activity names, as getLocalClassName gives them, that may show ads; the values are
     * unused empty strings. An empty table lets every page show ads.
     */
    public static Hashtable adShowPages = new Hashtable();

    /**
     * Loads the ad delay, in milliseconds, from the "adview_delay" record. A missing record or a
     * non-numeric value leaves AppConfig.adViewDelay as it was.
     */
    public static void loadAdViewDelay(GoldStore myStore) {
        try {
            GoldRecord rec = myStore.findBySysId("adview_delay");
            if (rec != null) {
                AppConfig.adViewDelay =  Integer.valueOf(rec.sysValue);
                Log.d("mydebug", String.valueOf(AppConfig.adViewDelay));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Takes the name of the ad callback being handled; only "onAdLoaded" and "onAdClosed" are
     * counted, and any other name just reruns the checks. The page must hold a view with id
     * adView; any failure, including a missing view, is swallowed.
     */
    public static void updateAdState(AppCompatActivity thePage,boolean timeFlag, String findMethodName) {
        try {
            AdView mAdView = thePage.findViewById(R.id.adView);
            switch (findMethodName) {
                case "onAdLoaded":
                    loadedCount++;
                    break;
                case "onAdClosed":
                    closedCount++;
                    break;
            }
            // Once a limit is reached, or the page is not listed, hideAd tears the view down.
            if (!canShowAd(thePage, mAdView)) {
                hideAd(mAdView);
            }
            // Only a call with timeFlag false restarts the delay clock that isAdDelayElapsed
            // reads.
            if (timeFlag == false) {
                lastAdTime = Calendar.getInstance();//記錄時間
            }
            Log.d("mydebug", findMethodName + " - " + String.valueOf(loadedCount));
            if (timeFlag) {
                mAdView.setVisibility(View.VISIBLE);
            } else {
                mAdView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Returns null instead of throwing for null or unparsable input; a new formatter is built on
     * each call.
     */
    public static Date parseDate(String thestr, String Format) {
        try {
            SimpleDateFormat iFormat = new SimpleDateFormat(Format);
            return iFormat.parse(thestr);
        } catch (Exception ex) {
            return null;
        }
    }

    public static boolean isEmptyValue(DataSnapshot thedata) {
        return thedata.getValue() == null;
    }

    /**
     * Uses Android's DateFormat patterns; a null date throws inside the method and gives null.
     */
    public static String formatDate(Date thedate, String formatStr) {
        try {
            return DateFormat.format(formatStr, thedate.getTime()).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Creates or updates the LANG_ID record with languageCode and the current timestamp, then
     * applies the language through LanguageStrings. It returns false if any step throws, which can
     * happen after the record is already saved.
     */
    public static boolean saveLanguage(GoldStore myStore){
        try {
            GoldRecord langRecord = myStore.findBySysId("LANG_ID");
            if (langRecord == null) {
                langRecord = new GoldRecord();
                langRecord.setSysId("LANG_ID");
            }
            langRecord.setSysValue(AppUtils.languageCode);
            langRecord.setUpdateTime(AppUtils.currentTimestamp("-"));
            myStore.save(langRecord);
            LanguageStrings.setLanguage(languageCode);
            return true;
        }catch (Exception ex){
            return false;
        }
    }

    /**
     * Calendar.add carries over month and year ends, so adding 3 days to the 30th of a 31-day
     * December lands on the 2nd of January. Negative days go back in time.
     */
    public static Date addDays(Date theDate, int theDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(theDate);
        calendar.add(Calendar.DAY_OF_YEAR, theDays);
        return calendar.getTime();
    }

    //---檢查距離上次廣告是否已超過延遲時間---
    public static boolean isAdDelayElapsed(AppCompatActivity thePage) {
        // Stays false if anything throws, so a failure counts as the delay not having passed.
        boolean c = false;
        try {
            AdView mAdView = thePage.findViewById(R.id.adView);
            // Backdates lastAdTime once by the delay so the first check passes at once; with
            // adViewDelay 30000 it moves back 30 s. The shift is cut to whole seconds, so a delay
            // of 1500 moves it back only 1 s.
            if (firstCheck) {
                firstCheck = false;
                lastAdTime.add(Calendar.SECOND, -AppConfig.adViewDelay / 1000);
            }
            if (Calendar.getInstance().getTimeInMillis() - lastAdTime.getTimeInMillis() >= AppConfig.adViewDelay) {
                c = true;
            }
        } catch (Exception ex) {
        }
        return c;
    }

    /**
     * The first value stored for a key is kept, and later calls with the same key do nothing.
     * Hashtable throws NullPointerException for a null key or value, and that exception is
     * rethrown.
     */
    public static void addIfAbsent(Hashtable arr, String key, String value) {
        try {
            if (arr.containsKey(key)) {
                return;
            }
            arr.put(key, value);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * An empty string stands for a missing child, a null value or any error, so callers cannot
     * tell these apart from a stored "".
     */
    public static String getStringOrEmpty(DataSnapshot mps, String fieldName) {
        try {
            if (!isEmptyValue(mps.child(fieldName))) {
                return mps.child(fieldName).getValue().toString();
            } else
                return "";
        } catch (Exception ex) {
            return "";
        }
    }
    /**
     * Children carry PlayerRecord's field names, as syncLeaderboard stores a record. Every listed
     * child must exist; a missing field throws NullPointerException and a non-numeric
     * digit or times field throws NumberFormatException, with no catch here.
     */
    public static PlayerRecord readPlayerRecord(DataSnapshot mps) {
        PlayerRecord info = new PlayerRecord();
        info.setKey(mps.getKey());
        info.setAndroidId(mps.child("androidId").getValue().toString());
        info.setPlayerName(mps.child("playerName").getValue().toString());
        info.setGuessDigits(Integer.valueOf(mps.child("guessDigits").getValue().toString()));
        info.setGuessTimes(Integer.valueOf(mps.child("guessTimes").getValue().toString()));
        info.setSpendTime(mps.child("spendTime").getValue().toString());
        info.setMtime(mps.child("mtime").getValue().toString());
        return info;
    }

    /**
     * Zeroes the height, disables and hides the view, removes its children and destroys it. A null
     * view or missing layout params end the method quietly.
     */
    public static void hideAd(AdView theView) {
        try {
            ViewGroup.LayoutParams lp = theView.getLayoutParams();
            lp.height = 0;
            theView.setLayoutParams(lp);
            theView.setEnabled(false);
            theView.setVisibility(View.GONE);
            theView.removeAllViews();
            theView.destroy();
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a GoldRecord from a snapshot with sys_id, sys_value and update_time children. An
     * empty sys_id or update_time gives null, while sys_value may be empty.
     */
    public static GoldRecord readSysData(DataSnapshot mps) {
        try {
            GoldRecord gr = new GoldRecord();
            gr.sysId = getStringOrEmpty(mps, "sys_id");
            gr.sysValue = getStringOrEmpty(mps, "sys_value");
            gr.updateTime = getStringOrEmpty(mps, "update_time");
            if (gr.sysId.equalsIgnoreCase("") || gr.updateTime.equalsIgnoreCase(""))
                return null;
            else
                return gr;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Lowercase hex MD5 of the string's bytes in the platform default charset, 32 characters on
     * success. Each byte is masked to 0-255 and padded, so 0x0A becomes "0a". Any failure,
     * including null input, gives "".
     */
    public static String md5(String thestr) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(thestr.getBytes());
            byte[] md5b = md.digest();
            StringBuffer md5s = new StringBuffer();
            for (int i = 0; i < md5b.length; i++) {
                String tmpStr = Integer.toHexString(0xFF & md5b[i]);
                while (tmpStr.length() < 2) {
                    tmpStr = "0" + tmpStr;
                }
                md5s.append(tmpStr);
            }
            return md5s.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * str must already carry a query string, since "&hl=" and the locale code are appended to it.
     * The method takes the text inside the div whose jsname is sngebd, strips its markup and trims
     * it. It gives "" when that div is absent or on any error.
     */
    public static String fetchTranslation(String str) {
        try {
            String webStr = HttpUtil.fetchPage(str + "&hl=" + toLocaleCode(AppUtils.languageCode), "utf-8");
            // substringBetween keeps the opening tag, and stripHtml then removes it.
            String divStr = substringBetween(webStr, "<div jsname=\"sngebd\">", "</div>");
            return stripHtml(divStr).trim();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Can be null when the setting is unset; "" comes back only when the lookup throws.
     */
    public static String getAndroidId(Context thecontext) {
        try {
            String androidId = Settings.Secure.getString(thecontext.getContentResolver(), Settings.Secure.ANDROID_ID);
            return (androidId);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * The result starts at beginStr itself and ends just before the first endStr after it, then is
     * trimmed, so ("x<b>y</b>", "<b>", "</b>") gives "<b>y". It is "" when either marker is
     * missing or theStr is null.
     */
    public static String substringBetween(String theStr, String beginStr, String endStr) {
        String c = "";
        try {
            int a = theStr.indexOf(beginStr);
            if (a >= 0) {
                String b = theStr.substring(a, theStr.length());
                int d = b.indexOf(endStr);
                if (d >= 0) {
                    c = b.substring(0, d).trim();
                }
            }
        } catch (Exception ex) {
        }
        return c;
    }

    /**
     * Html.fromHtml turns markup and entities into styled text, and toString keeps only the
     * characters.
     */
    public static String stripHtml(String thestr) {
        return Html.fromHtml(thestr).toString();
    }

    /**
     * The "ad_show" value is a comma list of page names, so " MainActivity, ,GameActivity" yields
     * the keys MainActivity and GameActivity. When the record is missing the old list stays,
     * because clear runs only when the record exists.
     */
    public static void loadAdShowList(GoldStore myStore) {
        try {
            String pagesStr = "";
            GoldRecord adPage = myStore.findBySysId("ad_show");
            if (adPage != null) {
                pagesStr = adPage.sysValue;
                adShowPages.clear();
                String[] adPages = pagesStr.split(",");
                for (int i = 0; i < adPages.length; i++) {
                    String adShowRec = adPages[i].trim();
                    if (!adShowRec.equals("")) {
                        AppUtils.addIfAbsent(AppUtils.adShowPages, adShowRec, "");
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Scans the page body for text like ">1.2.3<" with one digit per part, and the last match
     * wins. It gives "" when nothing matches.
     */
    public static String fetchLatestVersion(String str) {
        String c = "";
        try {
            String webStr = HttpUtil.fetchPage(str, "utf-8");
            String divStr = substringBetween(webStr, "<body", "</body>");
            String pattern = ">(\\d\\.\\d\\.\\d)<";
            Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
            Matcher m = r.matcher(divStr);
            while (m.find()) {
                c = m.group(1).trim();
            }
            if (c.length() <= 10) {
                return c;
            } else {
                return "";
            }
        } catch (Exception ex) {
        }
        return c;
    }

    /**
     * versionName from the package manifest, or "" if the package lookup fails.
     */
    public static String getVersionName(AppCompatActivity theActivity) {
        try {
            PackageInfo packageInfo = theActivity.getPackageManager().getPackageInfo(theActivity.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    /**
     * Gives 0 for null, blank or non-numeric input such as "12a", and for values outside the int
     * range.
     */
    public static Integer toIntegerOrZero(String thestr) {
        try {
            return Integer.valueOf(thestr);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Unknown codes fall back to "zt", and a null code throws in the switch and gives "".
     */
    public static String toLocaleCode(String thestr) {
        try {
            switch (thestr) {
                case "JP":
                    return "ja";
                case "ENG":
                    return "en";
                case "ZHC":
                    return "zc";
                case "ZHT":
                    return "zt";
            }
            return "zt";
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * True only when an active network exists, is connected and reports itself available. A null
     * manager, no active network or an exception gives false, and the network details are logged.
     */
    public static boolean isNetworkAvailable(ConnectivityManager mConnectivityManager) {
        if (mConnectivityManager != null) {  //如果 mConnectivityManager不等於 null，繼續檢查。
            try {
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    boolean state = info.isAvailable();
                    Log.d("Global", "[目前連線方式]" + info.getTypeName());
                    Log.d("Global", "[目前連線狀態]" + info.getState());
                    Log.d("Global", "[目前網路是否可使用]" + info.isAvailable());
                    Log.d("Global", "[網路是否已連接]" + info.isConnected());
                    Log.d("Global", "[網路是否已連接 或 連線中]" + info.isConnectedOrConnecting());
                    Log.d("Global", "[網路目前是否有問題 ]" + info.isFailover());
                    Log.d("Global", "[網路目前是否在漫遊中]" + info.isRoaming());
                    return state;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }
    //---檢查是否能show廣告---
    public static boolean canShowAd(AppCompatActivity curPage, AdView adView) {
        // All three counters must be under their AppConfig limits. When adShowPages is non-empty,
        // the page's local class name must also be listed, so with only "MainActivity" listed,
        // "GameActivity" gets false. An exception gives true.
        try {

            boolean c = true;

            if (showCount < AppConfig.maxShowCount && loadedCount < AppConfig.maxLoadedCount && closedCount < AppConfig.maxClosedCount) {
                c = true;
            } else {
                c = false;
            }

            String pageName = curPage.getLocalClassName().toString();
            if (adShowPages.size() != 0 && !adShowPages.containsKey(pageName))
                c = false;


            return c;
        } catch (Exception ex) {
            return true;
        }
    }
    public static final Date toDate(long _milliSec) {
        return new Date(_milliSec);
    }
    /**
     * Upper-case MD5 hex of ANDROID_ID, the value isTestDevice compares. A null id makes md5
     * return "".
     */
    public static String getDeviceId(Context thecontext) {
        try {
                return md5(AppUtils.getAndroidId(thecontext)).toUpperCase();
        } catch (Exception ex) {
            return "";
        }
    }

    /*
    * 檢查是否Android測試裝置
    * false: 正式機
    * true: 測試機
    * */
    public static boolean isTestDevice(Context thecontext) {
        boolean c = false;
        try {
            // Matched against AppConfig.hexKey ignoring case; any failure counts as not a test
            // device.
            if (getDeviceId(thecontext).equalsIgnoreCase(AppConfig.hexKey)) {
                    c = true;
            }
        } catch (Exception ex) {
        }
        return c;
    }

    /**
     * 17 digits from year down to millisecond, so stamps made this way sort as text in time order.
     * A null date gives null.
     */
    public static String formatMillisTimestamp(Date mydate) {
        try {
            java.text.SimpleDateFormat lcDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            return lcDateTimeFormat.format(mydate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The delimiter goes only between year, month and day, so "-" gives the "yyyy-MM-dd HH:mm:ss"
     * layout used for update times.
     */
    public static String currentTimestamp(String dateDelimitter) {
        java.text.SimpleDateFormat df = new SimpleDateFormat("yyyy" + dateDelimitter + "MM" + dateDelimitter + "dd HH:mm:ss");
        java.util.Date now = new java.util.Date();
        String mydate = df.format(now);
        return mydate;
    }

    /**
     * Calendar numbers Sunday 1 through Saturday 7, so this returns 0 for Sunday up to 6 for
     * Saturday; checkSundayGold tests for 0.
     */
    public static int getDayOfWeek(long _milliSec) {
        Calendar c = Calendar.getInstance();
        Date mydate = toDate(_milliSec);
        c.setTime(mydate);
        int dayofweek = c.get(Calendar.DAY_OF_WEEK);
        return dayofweek - 1;
    }
    /**
     * Returns the stored LANG_ID value, or languageCode when the record is missing or empty; ""
     * comes back only when the lookup throws.
     */
    public static String getLanguage(GoldStore myStore){
        try {
            String langID = "";
            GoldRecord langRecord = myStore.findBySysId("LANG_ID");
            langID = langRecord == null ? "" : langRecord.getSysValue();
            if (langID.equals("")) {
                langID = AppUtils.languageCode;
            }
            return langID;
        }catch (Exception ex){
            return "";
        }
    }

    }
