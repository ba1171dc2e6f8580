/*
 * Reaches an optional class by reflection through a lazily created singleton, trying its public
 * no-argument constructor first and its static getInstance second. Wrapper methods return early
 * when the class is missing. Otherwise each resolves its target Method once, caches it in cacheMap
 * under a key of its own, and invokes it on the held instance, printing any reflective failure.
 * isKuaiShou reports only whether the class was loaded, not whether an instance was obtained.
 * login and onEvent both reach overloads of the target's onEvent.
 */
package com.solbedor.sdk.union.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 快手
 */
@Deprecated
public class KuaiShouSDKPlugin {
    private volatile static KuaiShouSDKPlugin INSTANCE = null;
    private Class<?> classPlugin;
    private Object obj;
    /**
     * Caches resolved Methods by key so each lookup runs once per singleton. A key must identify a
     * single signature, which is why overloads get distinct keys.
     */
    private HashMap<String, Method> cacheMap = new HashMap<>();

    @SuppressLint("PrivateApi")
    private KuaiShouSDKPlugin() {
        try {
            classPlugin = Class.forName("com.talsaro.kuaishousdk.KuaiShouSDKImpl");
            // getConstructor requires a public no-argument constructor. If there is none, or
            // construction throws, the catch retries through getInstance.
            Constructor<?> constructor = classPlugin.getConstructor();
            obj = constructor.newInstance();
        } catch (Exception e) {
            try {
                classPlugin = Class.forName("com.talsaro.kuaishousdk.KuaiShouSDKImpl");
                Method method = classPlugin.getDeclaredMethod("getInstance");
                method.setAccessible(true);
                // A null receiver works only because getInstance is expected to be static;
                // otherwise invoke throws and only the debug log remains.
                obj = method.invoke(null);
            } catch (Exception e2) {
                Log.d("Plugin", "not find KuaiShouSDKPlugin");
            }
        }
    }

    public static KuaiShouSDKPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (KuaiShouSDKPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KuaiShouSDKPlugin();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isKuaiShou() {
        // classPlugin stays set whenever forName succeeded, even if neither way of obtaining obj
        // worked, so true here does not imply obj is non-null.
        return classPlugin != null;
    }

    public void init(Context context, String appId) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("init");
            if (method != null) {
                method.invoke(obj, context, appId);
                return;
            }
            // The lookup requires exactly (Context, String), and the arguments are passed in that
            // order.
            method = classPlugin.getDeclaredMethod("init", Context.class, String.class);
            method.setAccessible(true);
            cacheMap.put("init", method);
            method.invoke(obj, context, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate() {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("onCreate");
            if (method != null) {
                method.invoke(obj);
                return;
            }
            method = classPlugin.getDeclaredMethod("onCreate");
            method.setAccessible(true);
            cacheMap.put("onCreate", method);
            method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(JSONObject map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("register");
            if (method != null) {
                method.invoke(obj, map);
                return;
            }
            method = classPlugin.getDeclaredMethod("register", JSONObject.class);
            method.setAccessible(true);
            cacheMap.put("register", method);
            method.invoke(obj, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(JSONObject map) {
        try {
            if (classPlugin == null) {
                return;
            }
            // cached under its own key: onEvent(String) uses the one-argument overload
            Method method = cacheMap.get("onEventLogin");
            if (method != null) {
                // The event name is a fixed string passed as the first argument to the
                // two-argument overload.
                method.invoke(obj, "EVENT_LOGIN", map);
                return;
            }
            method = classPlugin.getDeclaredMethod("onEvent", String.class, JSONObject.class);
            method.setAccessible(true);
            cacheMap.put("onEventLogin", method);
            method.invoke(obj, "EVENT_LOGIN", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPay(double payMpney, JSONObject contentIds) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("onPay");
            if (method != null) {
                // The double is autoboxed to Double for invoke, and reflection unwraps it to match
                // the declared primitive double parameter. A target declaring Double instead would
                // not be found by the lookup below.
                method.invoke(obj, payMpney, contentIds);
                return;
            }
            method = classPlugin.getDeclaredMethod("onPay", double.class, JSONObject.class);
            method.setAccessible(true);
            cacheMap.put("onPay", method);
            method.invoke(obj, payMpney, contentIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitOrder(double money) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("submitOrder");
            if (method != null) {
                method.invoke(obj, money);
                return;
            }
            // Looked up with the primitive double.class, in the same way onPay resolves its amount
            // parameter.
            method = classPlugin.getDeclaredMethod("submitOrder", double.class);
            method.setAccessible(true);
            cacheMap.put("submitOrder", method);
            method.invoke(obj, money);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void paySuccess(double money) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("paySuccess");
            if (method != null) {
                method.invoke(obj, money);
                return;
            }
            method = classPlugin.getDeclaredMethod("paySuccess", double.class);
            method.setAccessible(true);
            cacheMap.put("paySuccess", method);
            method.invoke(obj, money);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(String eventName) {
        try {
            if (classPlugin == null) {
                return;
            }
            // A Method cached under this key always has a single String parameter, so invoking it
            // with eventName alone matches.
            Method method = cacheMap.get("onEvent");
            if (method != null) {
                method.invoke(obj, eventName);
                return;
            }
            method = classPlugin.getDeclaredMethod("onEvent", String.class);
            method.setAccessible(true);
            cacheMap.put("onEvent", method);
            method.invoke(obj, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
