/*
 * A serializable row holding an int counter nth and five string fields, which sorts by nth.
 */
package com.renrarex.myguess.game;

import java.io.Serializable;

/**
 * Orders by ascending nth only; entries with equal nth compare as equal whatever their other
 * fields hold.
 */
public class RankEntry implements Serializable, Comparable<RankEntry>  {
    public String logId;
    public int nth;
    public String guessNumber;
    public String guessTime; //遊戲猜測花費時間
    public String countAb;
    public String mtime;

    /**
     * Every string starts empty and nth starts at 0, so no field is null on a new entry.
     */
    public RankEntry(){
        logId = "";
        nth = 0;
        guessNumber = "";
        guessTime = "";
        countAb = "";
        mtime = "";
    }

    @Override
    public int compareTo(RankEntry rankEntry) {
        if(nth > rankEntry.nth)
            return 1;
        else if(nth < rankEntry.nth)
            return -1;
        else
            return 0;
    }

    public String getCountAb() {
        return countAb;
    }

    public String getGuessNumber() {
        return guessNumber;
    }

    public String getGuessTime() {
        return guessTime;
    }

    public String getLogId() {
        return logId;
    }

    public String getMtime() {
        return mtime;
    }

    /**
     * Boxes the int field. setNth unboxes its argument, so passing null to it throws
     * NullPointerException.
     */
    public Integer getNth() {
        return nth;
    }

    public void setCountAb(String countAb) {
        this.countAb = countAb;
    }

    public void setGuessNumber(String guessNumber) {
        this.guessNumber = guessNumber;
    }

    public void setGuessTime(String guessTime) {
        this.guessTime = guessTime;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setNth(Integer nth) {
        this.nth = nth;
    }
}
