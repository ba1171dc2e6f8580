/*
 * Lazily creates a singleton that reaches an optional class by reflection, first through its
 * static getInstance and, if that throws, through its public no-argument constructor. Each wrapper
 * returns early when the class is missing. Otherwise it takes the target Method from cacheMap, or
 * looks it up once, makes it accessible and stores it under the wrapper's name, then invokes it on
 * the held instance. Reflective failures are printed and swallowed, and isGDT reports false both
 * then and when the class is absent.
 */
package com.solbedor.sdk.union.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 广点通
 */
public class GDTSDKPlugin {
    private volatile static GDTSDKPlugin INSTANCE = null;
    private Class<?> classPlugin;
    private Object obj;
    /**
     * Maps a wrapper name to its resolved Method, so each declared-method lookup happens once per
     * singleton. Keys are plain names, so two overloads must not share a key.
     */
    private HashMap<String, Method> cacheMap = new HashMap<>();

    @SuppressLint("PrivateApi")
    private GDTSDKPlugin() {
        try {
            classPlugin = Class.forName("com.talsaro.gdtsdk.GDTSDKImpl");
            // getInstance is invoked with a null receiver, which reflection accepts only for
            // static methods. A non-static or missing method throws and drops into the fallback
            // below.
            Method method = classPlugin.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            obj = method.invoke(null);
        } catch (Exception e) {
            try {
                // If forName failed above it fails again here, and the log line runs with both
                // fields still null.
                classPlugin = Class.forName("com.talsaro.gdtsdk.GDTSDKImpl");
                Constructor<?> constructor = classPlugin.getConstructor();
                obj = constructor.newInstance();
            } catch (Exception e2) {
                Log.d("Plugin", "not find GDTSDKPlugin");
            }
        }
    }

    public static GDTSDKPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (GDTSDKPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GDTSDKPlugin();
                }
            }
        }
        return INSTANCE;
    }

    public void initApplication(Application application) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("initApplication");
            // On a cache hit the lookup and setAccessible are skipped entirely.
            if (method != null) {
                method.invoke(obj, application);
                return;
            }
            method = classPlugin.getDeclaredMethod("initApplication", Application.class);
            method.setAccessible(true);
            cacheMap.put("initApplication", method);
            method.invoke(obj, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isGDT() {
        try {
            if (classPlugin == null) {
                return false;
            }
            Method method = cacheMap.get("isGDT");
            if (method != null) {
                // invoke returns the result boxed, and the cast unboxes it to boolean.
                return (boolean) method.invoke(obj);
            }
            method = classPlugin.getDeclaredMethod("isGDT");
            method.setAccessible(true);
            cacheMap.put("isGDT", method);
            return (boolean) method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the early return already covers the missing-class case.
        return false;
    }

    public void setParams(String appKey, String cUserId, String sp) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("setParams");
            if (method != null) {
                method.invoke(obj, appKey, cUserId, sp);
                return;
            }
            // The parameter types must match the declared signature exactly, here three Strings in
            // order.
            method = classPlugin.getDeclaredMethod("setParams", String.class, String.class, String.class);
            method.setAccessible(true);
            cacheMap.put("setParams", method);
            method.invoke(obj, appKey, cUserId, sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("onResume");
            if (method != null) {
                method.invoke(obj, activity);
                return;
            }
            method = classPlugin.getDeclaredMethod("onResume", Activity.class);
            method.setAccessible(true);
            cacheMap.put("onResume", method);
            method.invoke(obj, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("register");
            if (method != null) {
                method.invoke(obj, map);
                return;
            }
            method = classPlugin.getDeclaredMethod("register", HashMap.class);
            method.setAccessible(true);
            cacheMap.put("register", method);
            method.invoke(obj, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void purchase(JSONObject jSONObject) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = cacheMap.get("purchase");
            if (method != null) {
                method.invoke(obj, jSONObject);
                return;
            }
            method = classPlugin.getDeclaredMethod("purchase", JSONObject.class);
            method.setAccessible(true);
            cacheMap.put("purchase", method);
            method.invoke(obj, jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
