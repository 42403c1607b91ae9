/*
 * A serializable leaderboard row holding a key, device id, player name, digit count, guess count,
 * time spent and a time string. AppUtils.readPlayerRecord fills it from a Firebase snapshot, and
 * sorting a list of these puts fewer guesses first.
 */
package com.renrarex.myguess.game;

import java.io.Serializable;

public class PlayerRecord implements Serializable, Comparable<PlayerRecord> {
    public String key;
    public String androidId; //AndroidId
    public String playerName; //暱稱
    public Integer guessDigits; //遊戲猜測碼長度
    public Integer guessTimes; //遊戲猜測次數
    public String spendTime; //遊戲猜測花費時間
    public String mtime;

    /**
     * Empty and zero defaults keep compareTo away from nulls on fields that were never set.
     */
    public PlayerRecord() {
        key = "";
        androidId = "";
        playerName = "";
        guessDigits = 0;
        guessTimes = 0;
        spendTime = "";
        mtime = "";
    }

    @Override
    public int compareTo(PlayerRecord playerRecord) {
        // Ties on guessTimes fall back to spendTime compared as text, character by character, so
        // "9" sorts after "10". A null guessTimes throws when unboxed.
        if(guessTimes > playerRecord.guessTimes)
            return 1;
        else if(guessTimes < playerRecord.guessTimes)
            return -1;
        else if(spendTime.compareTo(playerRecord.spendTime) > 0)
            return 1;
        else if(spendTime.compareTo(playerRecord.spendTime) < 0)
            return -1;
        return 0;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getKey() {
        return key;
    }

    public Integer getGuessDigits() {
        return guessDigits;
    }

    public Integer getGuessTimes() {
        return guessTimes;
    }

    public String getMtime() {
        return mtime;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setGuessDigits(Integer guessDigits) {
        this.guessDigits = guessDigits;
    }

    public void setGuessTimes(Integer guessTimes) {
        this.guessTimes = guessTimes;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }
}
