/*
 * A singleton that maps integer pay types to pay-way names and hands out payment handlers.
 * getPayWay returns "UNKNOWN" when no map is set or the type is absent, and getPay ignores its
 * argument and returns a new WebPay on every call.
 */
package com.solbedor.sdk.union.pay;

import com.solbedor.sdk.union.pay.product.IPay;
import com.solbedor.sdk.union.pay.product.WebPay;

import java.util.HashMap;

public class PayFactory {
    private static PayFactory instance = new PayFactory();

    private HashMap<Integer, String> payWay;
    public void setPayWay(HashMap<Integer, String> pw){ payWay = pw;}
    public String getPayWay(int payType) {
        return (payWay != null && payWay.containsKey(payType)) ? payWay.get(payType) : "UNKNOWN";
    }

    public static PayFactory getInstance(){
        return instance;
    }

    public IPay getPay(String pay_type){
        return new WebPay();
    }
}
