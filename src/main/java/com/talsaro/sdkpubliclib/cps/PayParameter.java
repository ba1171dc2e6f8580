/*
 * Mutable holder of five string payment fields, read and written through plain accessors. The
 * static from builds one out of a locally saved OrderInfo, but it copies only two values, the
 * product and the uid. The uid goes into user_id. app_role_id, jh_channel and pay_type stay null
 * until the caller sets them.
 */
package com.talsaro.sdkpubliclib.cps;

import com.talsaro.sdkpubliclib.db.OrderInfo;

public class PayParameter {
    private String app_role_id;
    private String product;
    private String jh_channel;
    private String user_id;
    private String pay_type;

    /**
     * 由本地保存的订单生成支付参数
     */
    public static PayParameter from(OrderInfo info) {
        // info is read without a null check, so a null order throws NullPointerException.
        PayParameter parameter = new PayParameter();
        parameter.setProduct(info.getProduct());
        // OrderInfo names this value uid; here it becomes user_id.
        parameter.setUser_id(info.getUid());
        return parameter;
    }

    public String getApp_role_id() {
        return app_role_id;
    }

    public void setApp_role_id(String app_role_id) {
        this.app_role_id = app_role_id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getJh_channel() {
        return jh_channel;
    }

    public void setJh_channel(String jh_channel) {
        this.jh_channel = jh_channel;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
