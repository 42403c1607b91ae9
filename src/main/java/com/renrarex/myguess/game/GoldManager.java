/*
 * Keeps an expiry date in the GoldStore as a yyyy-MM-dd string under GOLD_DATE. extendGoldDate
 * pushes it forward by a number of days, counting from today once it has passed. checkSundayGold
 * adds AppConfig.sundayGoldDays once per Sunday, remembering the date of that grant under
 * GOLD_SUNDAY. checkGoldDate works out the time left until the end of the expiry day. Errors
 * inside these methods are caught and logged or ignored.
 */
package com.renrarex.myguess.game;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class GoldManager {
    public static String goldAmountKey = "GOLD_AMT";//金幣總數
    public static String goldDateKey = "GOLD_DATE";//到期日
    public static String goldSundayKey = "GOLD_SUNDAY";//星期天

    /*
    * 延長到期日
    * int: 加多少天
    * */
    public static void extendGoldDate(GoldStore myStore, int days){
        // Extends from the stored date while it still lies ahead, otherwise from now. With 3 days
        // left and days 7 the new expiry is 10 days out, and an expired or missing record gives
        // today plus 7. An unparsable stored date throws on the null and leaves the record
        // unchanged.
        try{
            Date firstDate2 = new Date();
            GoldRecord rec = myStore.findBySysId(goldDateKey);//黃金到期日
            if(rec!=null){
                firstDate2 = AppUtils.parseDate(rec.getSysValue(), AppUtils.dateFormat);//目前記錄到期日
                Date now = new Date();
                if(firstDate2.getTime()<now.getTime()){
                    firstDate2 = now;//改成今天
                }
            }else {
                rec = new GoldRecord();
                rec.setSysId(GoldManager.goldDateKey);
            }

            // Only the date part is stored, so the time of day that now carries is dropped.
            Date lastFirstDate2 = AppUtils.addDays(firstDate2, days);//延長到期日
            String nextFirstDateStr = AppUtils.formatDate(lastFirstDate2, AppUtils.dateFormat);//記錄新到期日
            rec.setSysValue(nextFirstDateStr);
            rec.setUpdateTime(AppUtils.currentTimestamp("-"));
            myStore.save(rec);
        }catch (Exception ex){
            Log.d("mydebug", ex.getMessage());
        }
    }

    //---檢查星期天的黃金---
    public static void checkSundayGold(GoldStore myStore) {
        // Grants only on Sunday and only when the remembered date is earlier than today, so a
        // second call on the same Sunday changes nothing.
        try {
            boolean chargeFlag = false;
            Date today = new Date();
            String rightNowDate = AppUtils.formatDate(today, AppUtils.dateFormat);//今天日期
            int dayOfWeek1 = AppUtils.getDayOfWeek(today.getTime());
            if (dayOfWeek1 != 0)//非星期天
                return;
            GoldRecord rec = myStore.findBySysId(GoldManager.goldSundayKey);
            if (rec != null) { //---有存日期值---
                Date lastFirstDate2 = AppUtils.parseDate(rec.getSysValue(), AppUtils.dateFormat);//上次記錄日期
                String lastFirstDateStr = AppUtils.formatDate(lastFirstDate2, AppUtils.dateFormat);
                // Both sides are zero-padded yyyy-MM-dd strings, so their text order matches date
                // order.
                if (lastFirstDateStr.compareTo(rightNowDate)<0) {//檢查記錄日期是否小於今天日期
                    chargeFlag = true;
                }
            } else {//---沒有存過
                rec = new GoldRecord();
                rec.setSysId(GoldManager.goldSundayKey);
                chargeFlag = true;
            }
            if (chargeFlag == true) {
                GoldManager.extendGoldDate(myStore, AppConfig.sundayGoldDays);//延長日期
                String lastStoredRec = rightNowDate;
                //---存入資料---
                rec.setSysValue(lastStoredRec);
                rec.setUpdateTime(AppUtils.currentTimestamp("-"));
                myStore.save(rec);
            }
        } catch (Exception ex) {
            Log.d("mydebug", ex.getMessage());
        }
    }

    /*
    * 檢查黃金到期日
    * */
    public static boolean checkGoldDate(GoldStore myStore) {
        boolean c = true;
        try {
            GoldRecord rec = myStore.findBySysId(goldDateKey);//目前黃金到期日
            if (rec != null) {//---有東西---
                Date d3 = AppUtils.parseDate(rec.getSysValue(), AppUtils.dateFormat);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(d3);
                // Moving to 23:59:59 lets the expiry date count through its whole day before the
                // difference from now is taken.
                cal1.set(Calendar.HOUR_OF_DAY, 23);
                cal1.set(Calendar.MINUTE, 59);
                cal1.set(Calendar.SECOND, 59);
                Date d1 = cal1.getTime();
                Calendar cal2 = Calendar.getInstance();
                Date d2 = cal2.getTime();
                long diff = cal1.getTimeInMillis() - cal2.getTimeInMillis();
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = diff / (1000 * 60 * 60);
                long mins = diff / (1000 * 60);
                long secs = diff / (1000);
                int sig = 0;
                if (diff < 0) {//超過0
                    sig = -1;
                } else if (diff > 0) {//未超過0
                    sig = 1;
                }
            }
        } catch (Exception ex) {
        }
        return c;
    }
}
