/*
 * String keys for order maps and order-request fields. PayManager requires the values under
 * productId and fee to parse as integers. PayAction reads fee in minor units and divides by 100,
 * so "250" becomes 2.5. The nested EXTRA_PARAM keys name the device and SDK fields sent as
 * extra_data.
 */
package com.solbedor.sdk.union.pay;

public class PayParams {

    public static final String PAY_INFO = "productDesc";//商品描述
    public static final String AMOUNT = "fee";//整型: 单位"分"
    public static final String ORDER_ID = "orderNo";//开发商支付订单号
    public static final String NOTIFY_URL = "notifyUrl";//支付结果异步通知URL
    public static final String PRODUCT_ID = "productId";//整型：开发商商品id
    public static final String PRODUCT_NAME = "productName";//商品名称
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";
    public static final String SERVER_ID = "serviceId";
    public static final String EXTRA = "extraData";//扩展参数

    /**
     * These keys name the fields of the order request that PayAction builds, not entries of the
     * caller's order map.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String APP_ID = "jh_app_id";

    public static final String TIME = "time";
    public static final String EXTRA_DATA = "extra_data";
    public static final String ORDER_DATA = "order_data";
    public static final String SIGN = "sign";
    public static final String TYPE = "type";
    public static final String EXPIRE_IN = "it_b_pay";

	/**
	 * Keys of the map built by PayAction.getExtraParam, which fills six of them: CHANNEL_ID,
	 * SDK_VERSION, IMEI, OS, ANDROID_SDK_LEVEL and ANDROID_VERSION.
	 */
	public final class EXTRA_PARAM {
		public static final String CHANNEL_ID = "jh_channel";
		public static final String SDK_VERSION = "sdk_version";
		public static final String IMEI = "imei";
		public static final String DEVICE_ID = "device_id";
		public static final String OS = "os";
		public static final String ANDROID_SDK_LEVEL = "android_sdk_level";
        public static final String ANDROID_VERSION = "android_version";
        public static final String IP_ADDRESS = "ip_addr";
	}

}
