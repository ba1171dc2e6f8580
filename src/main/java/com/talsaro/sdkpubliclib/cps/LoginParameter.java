/*
 * Mutable holder for the imei and jh_channel strings; nothing is validated, and each field stays
 * null until its setter runs.
 */
package com.talsaro.sdkpubliclib.cps;

public class LoginParameter {
    private String imei;
    private String jh_channel;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getJh_channel() {
        return jh_channel;
    }

    public void setJh_channel(String jh_channel) {
        this.jh_channel = jh_channel;
    }
}
