package com.renrarex.myguess.game;

import java.io.Serializable;

/**
 * Orders by ascending score only; entries with equal scores compare as equal whatever their other
 * fields hold.
 */
public class RankEntry implements Serializable, Comparable<RankEntry>  {
    public String key;
    public int score;
    public String playerName;
    public String spendTime; //遊戲猜測花費時間
    public String note;
    public String updateTime;

    public RankEntry(){
        key = "";
        score = 0;
        playerName = "";
        spendTime = "";
        note = "";
        updateTime = "";
    }

    @Override
    public int compareTo(RankEntry rankEntry) {
        if(score > rankEntry.score)
            return 1;
        else if(score < rankEntry.score)
            return -1;
        else
            return 0;
    }

    public String getNote() {
        return note;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public String getKey() {
        return key;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getScore() {
        return score;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A null Integer throws on unboxing into the int field.
     */
    public void setScore(Integer score) {
        this.score = score;
    }
}
