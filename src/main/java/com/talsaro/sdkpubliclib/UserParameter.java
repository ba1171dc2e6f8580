/*
 * A plain holder for userId, userName, jh_channel and imei, with a getter and a setter for each.
 * All fields start as null.
 */
package com.talsaro.sdkpubliclib;

public class UserParameter {
    private String userId;
    private String userName;
    private String jh_channel;
    private String imei;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJh_channel() {
        return jh_channel;
    }

    public void setJh_channel(String jh_channel) {
        this.jh_channel = jh_channel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
