/*
 * Holds one setting row as three public string fields with plain getters and setters; being
 * Serializable, an instance can go through Java object serialization.
 */
package com.renrarex.myguess.game;

import java.io.Serializable;

/**
 * One sys_data row: a setting key, its value and when it was last written.
 */
public class GoldRecord implements Serializable {
    public String sysId;
    public String sysValue;
    public String updateTime;

    /**
     * Every field starts as an empty string rather than null, so the getters return non-null until
     * a setter is handed null.
     */
    public GoldRecord() {
        sysId = "";
        sysValue = "";
        updateTime = "";
    }

    public String getSysId() {
        return sysId;
    }

    public String getSysValue() {
        return sysValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setSysValue(String sysValue) {
        this.sysValue = sysValue;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
