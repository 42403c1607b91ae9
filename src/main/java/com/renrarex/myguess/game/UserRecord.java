/*
 * A serializable record of a logId, device id, answer, digit count, total guess count, total time,
 * status and time string. All fields are private and reached only through the getters and setters,
 * and sorting uses logId alone.
 */
package com.renrarex.myguess.game;

import java.io.Serializable;

/**
 * Ordered by logId string alone; the other fields are ignored in comparisons.
 */
public class UserRecord implements Serializable, Comparable<UserRecord> {
    private String logId;
    private String androidId;
    private String answer;
    private Integer guessDigits;
    private Integer totalGuessTimes;
    private String totalSpendTime;
    private String status;
    private String mtime;

    /**
     * Strings start empty and numbers at zero, so a new record compares without a
     * NullPointerException.
     */
    public UserRecord() {
        logId = "";
        androidId = "";
        answer = "";
        guessDigits = 0;
        totalGuessTimes = 0;
        totalSpendTime = "";
        status = "";
        mtime = "";
    }

    /**
     * String.compareTo works character by character, so a logId "9" sorts after "10", and only ids
     * of equal width and layout sort in numeric order.
     */
    @Override
    public int compareTo(UserRecord userRecord) {
        // A null logId on either side throws NullPointerException.
        if (logId.compareTo(userRecord.logId) > 0)
            return 1;
        else if (logId.compareTo(userRecord.logId) < 0)
            return -1;
        else
            return 0;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getGuessDigits() {
        return guessDigits;
    }

    public String getLogId() {
        return logId;
    }

    public String getMtime() {
        return mtime;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalGuessTimes() {
        return totalGuessTimes;
    }

    public String getTotalSpendTime() {
        return totalSpendTime;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setGuessDigits(Integer guessDigits) {
        this.guessDigits = guessDigits;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTotalSpendTime(String totalSpendTime) {
        this.totalSpendTime = totalSpendTime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalGuessTimes(Integer totalGuessTimes) {
        this.totalGuessTimes = totalGuessTimes;
    }
}
