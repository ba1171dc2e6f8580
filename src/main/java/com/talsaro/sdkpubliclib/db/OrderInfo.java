/*
 * LitePal model whose five string fields are the stored columns of a local order record. Extending
 * LitePalSupport gives it save and the other persistence calls. Amounts and times are held as
 * plain strings, so no format is checked here. PayParameter.from reads its product and uid.
 */
package com.talsaro.sdkpubliclib.db;

import org.litepal.crud.LitePalSupport;

/**
 * 本地保存的 CPS 订单，等待支付结果核对
 */
public class OrderInfo extends LitePalSupport {
    private String uid;
    private String order_number;
    private String create_time;
    private String total_fee;
    private String product;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
