/*
 * Gathers device identifiers and network details for the SDK through a singleton. The singleton
 * holds, in a static field, the last Context passed to getInstance, so getInstance(Context) must
 * run before any instance method that reads context. getDeviceId chains through initOaid and
 * directCall, which calls DemoHelper.getOaid by reflection and reports failure with fallback
 * values if that class or method cannot be reached. initMEI writes the "imei" entry in the
 * TalsaroConfig preferences from getIMEIImpl, and getIMEI reads it back. The static oaid is set
 * and read only through setOaid and getOaid.
 */
package com.solbedor.sdk.union.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.solbedor.sdk.union.util.CrashHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {
    private static final String SP_Key = "com.solbedor.sdk.union.common.DeviceInfo";
    private static final String imei = "imei";
    private static Context context;
    /**
     * Created eagerly; every getInstance call returns this one object and only replaces the shared
     * context.
     */
    private static DeviceInfo ourInstance = new DeviceInfo();
    private static String oaid = null;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance(Context c) {
        // Overwrites the context for every user of the singleton, so the last caller's context is
        // the one in effect.
        context = c;
        return ourInstance;
    }

    /**
     * 获取 mac地址
     */
    public static String getMACAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 counts; a device without one falls through to the
                // fixed placeholder address.
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = intf.getHardwareAddress();
                // A wlan0 interface with no readable hardware address returns an empty string, not
                // the placeholder.
                if (mac == null) return "";

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two upper-case hex digits and a colon; for example, bytes 0x0A
                // and 0x1B give "0A:1B:", and the next line removes the trailing colon.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        // Reached on any exception or when no wlan0 interface exists.
        return "02:00:00:00:00:00";
    }

    /**
     * 获取设备名称
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive; for example, manufacturer "acme" with model "acme one"
        // gives "Acme one", while model "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * 首字符设置成大写
     */
    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);

        // Strings that already start with an upper-case letter are returned as given; otherwise
        // only the first character is raised, so "pixel" becomes "Pixel".
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 获取已保存的手机IMEI
     */
    public String getIMEI() {
        SharedPreferences preferences = context.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
        // Returns "unknown" until initMEI has stored a value.
        return preferences.getString(imei, "unknown");
    }

    public String getIMEIImpl() {
        String sDeviceId = "null";
        try {
            // Outside the platform the result stays the text "null"; on it, the result is a new
            // random UUID on every call.
            if (CrashHandler.getInstance().isRunInYun()) {//是否在云平台，若是，走此判断
                 // 云平台：支持
                Log.i("云getIMEIImpl() --> getUUID()");
                sDeviceId = getUUID();//云平台：使用 getUUID() 作为替换
            }
            return sDeviceId;
        } catch (Exception ex) {
            android.util.Log.e("Device id", "getIMEIImpl: 获取imei失败：" + ex.getMessage());
            sDeviceId = getDeviceUUID();
            return sDeviceId;
        }
    }

    /**
     * 云平台仅在尚未保存时写入 imei，其他情况每次都重新写入
     */
    public void initMEI() {

        // Keeping the first stored value matters here because getIMEIImpl returns a different
        // random UUID on every call on the platform.
        if (CrashHandler.getInstance().isRunInYun()) {
            Log.i("平台，初始化imei就不重复获取！");
            //如果是平台，初始化imei就不重复获取！
            SharedPreferences preferences = context.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            String str = preferences.getString(imei, "unknown");
            if (str.equals("unknown")) {
                Log.i("初始设置");
                SharedPreferences.Editor editor = preferences.edit();
                // apply writes to disk asynchronously, but the in-memory preferences hold the new
                // value at once, so an immediate getIMEI reads it.
                editor.putString(imei, getIMEIImpl());
                editor.apply();
            }
        } else {
            SharedPreferences preferences = context.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(imei, getIMEIImpl());
            editor.apply();
        }


    }

    /**
     * 获取imei版本，双引擎
     * 接入oaid版本
     */
    public void initOaid(final OaidGetListener oaidListener) {
        directCall(context, new OaidGetListener() {
            @Override
            public void result(boolean isSuccess, final String oaid, final String androidId) {
                oaidListener.result(isSuccess, oaid, androidId);
            }
        });
    }

    /**
     * 获取imei版本，双引擎
     * 接入oaid版本
     */
    public void getDeviceId(final DeviceIdGetListener oaidListener) {
        initOaid(new OaidGetListener() {
            @Override
            public void result(boolean isSuccess, final String oaid, final String androidId) {
                String deviceId;
                if (Build.VERSION.SDK_INT > 28) {
                    // Android 10 及以上直接使用 oaid 作为设备id
                    deviceId = oaid;
                } else {
                    deviceId = getIMEI();
                    // Falls back to the oaid when no usable saved value exists, including the
                    // "unknown" default from getIMEI() and the "null" that initMEI stores.
                    if (deviceId == null || deviceId.isEmpty() || "unknown".equals(deviceId) || "null".equals(deviceId)) {
                        deviceId = oaid;
                    }
                }
                // Passes both the chosen id and the raw oaid; for example, on API 28 with a stored
                // "null", deviceId becomes the oaid.
                oaidListener.result(deviceId, isSuccess, oaid, androidId);
            }
        });
    }

    // 使用直接调用的方式
    private int directCall(Context context, DeviceInfo.OaidGetListener listener) {
        try {
            // The class and method are looked up by name; if either is missing or the call throws,
            // the listener receives false, "unknown" and "null".
            Class<?> demoHelper = Class.forName("com.solbedor.sdk.union.util.DemoHelper");
            Method getOaid = demoHelper.getMethod("getOaid", Context.class, DeviceInfo.OaidGetListener.class);
            // A null receiver means getOaid is invoked as a static method.
            getOaid.invoke(null, context, listener);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            Log.e(e.getMessage());
            listener.result(false, getDeviceUUID(), getAndroidId());
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
        // Always returns -1; the outcome reaches the caller only through the listener.
        return -1;
    }

    /**
     * 设置oaid
     */
    public static void setOaid(String oaid) {
        DeviceInfo.oaid = oaid;
    }

    /**
     * 获取oaid
     */
    public static String getOaid() {
        return oaid;
    }

    /**
     * 获取ip地址
     */
    public String getIpAddress() {
        String siteInfo = null;
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();

        // Returns null when there is no active network or it is not connected.
        if (mNetworkInfo == null || !mNetworkInfo.isConnected()) {
            return null;
        }
        // On a mobile network, the first non-loopback IPv4 address found on any interface is
        // returned; a SocketException leads to null.
        if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement()
                            .getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress()
                                && inetAddress instanceof Inet4Address) {
                            siteInfo = inetAddress.getHostAddress();
                            return siteInfo;
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            // WifiInfo stores the address with its first octet in the low byte, which intToIp
            // reads first.
            int ipAddress = wi.getIpAddress();
            siteInfo = intToIp(ipAddress);
            return siteInfo;
        }
        return null;
    }

    /**
     * The low byte comes first; for example, 0x0100A8C0 gives 192.168.0.1.
     */
    public String intToIp(int IpAdress) {
        return (IpAdress & 0xff) + "." +
                (IpAdress >> 8 & 0xff) + "." +
                (IpAdress >> 16 & 0xff) + "." +
                (IpAdress >> 24 & 0xff);
    }

    public String getUUID() {
        // Returns a new random value on every call; nothing here caches it.
        return UUID.randomUUID().toString();
    }

    public String getAndroidId() {
        return "null";
    }

    /**
     * Fixed text used as the fallback oaid in directCall and getIMEIImpl.
     */
    public static String getDeviceUUID() {
        return "unknown";
    }

    public String getLocalIpAddress() {
        return "null";
    }

    /**
     * Implemented by the caller of initOaid, then handed by reflection to DemoHelper.getOaid.
     */
    public interface OaidGetListener {
        void result(boolean isSuccess, String oaid, String androidId);
    }

    /**
     * Puts the chosen device id ahead of the same three fields that OaidGetListener carries.
     */
    public interface DeviceIdGetListener {
        void result(String deviceId, boolean isSuccess, String oaid, String androidId);
    }
}
