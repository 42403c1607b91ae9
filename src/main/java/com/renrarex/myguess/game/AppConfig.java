package com.renrarex.myguess.game;

/**
 * 單元：AppConfig <br/>
 * 說明：設定檔 <br/>
 */
public class AppConfig {

    // Local Properties
    public static String appName = "myguess";
    // android:versionName of the manifest
    public static String versionName = "1.0.0";
    public static String contentKey = "APP_CONTENT";
    public static String logMainTable = "log_main";
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.renrarex.myguess";

    // App Setting Properties
    public static Boolean debugFlag = false;
    public static boolean testMode = false;
    /**
     * The test device's id, in the form AppUtils.getDeviceId returns.
     */
    public static String hexKey = "8F7C4E392328CE8D972DB0675A1BC743";
    public static Boolean enabledFlag = true;

    // Game Properties
    public static int maxRounds = 10;
    public static int bestGuessTimes = Integer.MAX_VALUE;
    public static int bestSpendTime = Integer.MAX_VALUE;
    // online leaderboard keeps the best N results per digit count
    public static int leaderboardMinSize = 10;
    // days of gold: per rewarded video, per Sunday
    public static int rewardGoldCoins = 5;
    public static int sundayGoldDays = 1;
    // Ad countdown
    public static int timerDelay = 1036;
    // ms between banner showings; sys_data adview_delay overrides it
    public static int adViewDelay = 30000;
    // per-process ad caps (canShowAd); a load or close counts twice: at once and when re-sent
    public static int maxShowCount = 100;
    public static int maxLoadedCount = 200;
    public static int maxClosedCount = 10;

    // Client Properties
    public static int maxDigits = 7;
    public static int historyLimit = 20;
    public static int pageSize = 100;
    /**
     * Patterns use SimpleDateFormat syntax, and timeZoneId is an IANA zone id.
     */
    public static String dateFormat = "yyyy-MM-dd";
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static String timeZoneId = "Asia/Taipei";

    // encryption properties
    public static String encryptedSetting1 = "pyoC/c17nQfFpJokdUq/bA==";
    public static String encryptedSetting2 = "BZA9xpSE/ZjiDqdQqP/Jpw==";
    public static String encryptedSetting3 = "xVy2ES2hqCHxytN3NXsrO+bMaIfftCuy9i9dFZ/aCFg=";
    public static String encryptedSetting4 = "eKnDS4zhf9rdGgMl/Hzj0A==";
}
