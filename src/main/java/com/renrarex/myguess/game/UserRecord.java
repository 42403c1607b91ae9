package com.renrarex.myguess.game;

import java.io.Serializable;

/**
 * Ordered by key string alone; the other fields are ignored in comparisons.
 */
public class UserRecord implements Serializable, Comparable<UserRecord> {
    private String key;
    private String title;
    private String content;
    private Integer rank;
    private Integer count;
    private String url;
    private String code;
    private String note;

    public UserRecord() {
        key = "";
        title = "";
        content = "";
        rank = 0;
        count = 0;
        url = "";
        code = "";
        note = "";
    }

    @Override
    public int compareTo(UserRecord userRecord) {
        // A null key on either side throws NullPointerException.
        if (key.compareTo(userRecord.key) > 0)
            return 1;
        else if (key.compareTo(userRecord.key) < 0)
            return -1;
        else
            return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getRank() {
        return rank;
    }

    public String getKey() {
        return key;
    }

    public String getNote() {
        return note;
    }

    public String getCode() {
        return code;
    }

    public Integer getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
