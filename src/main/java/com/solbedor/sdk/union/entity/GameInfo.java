/*
 * Holds one shared record of game values (an item count, a virtual currency amount, an item name
 * and a mission name), each read and written through plain getters and setters on the single
 * instance.
 */
package com.solbedor.sdk.union.entity;

public class GameInfo {
    private static GameInfo instance;

    private int propertyCount; // 道具数量
    private double virtualCurrency; // 虚拟货币数量
    private String propertyName;// 购买的道具名称
    private String missionName; // 任务名称

    /**
     * Creates the instance on the first call and returns that same object afterwards; until they
     * are set, the fields read as 0, 0.0 and null.
     */
    public static GameInfo getInstance() {
        if (null == instance) {
            instance = new GameInfo();
        }

        return instance;
    }

    private GameInfo() {
    }

    public int getPropertyCount() {
        return propertyCount;
    }

    public void setPropertyCount(int propertyCount) {
        this.propertyCount = propertyCount;
    }

    public double getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(double virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }
}
