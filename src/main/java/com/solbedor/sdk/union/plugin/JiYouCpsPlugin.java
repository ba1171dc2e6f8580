/*
 * Exposes lifecycle, account, order, payment and role events of an optional class, loaded by name,
 * through a lazily created singleton. The constructor loads the class and instantiates it with its
 * public no-argument constructor. Each wrapper then finds the same-named declared method with
 * matching parameter types, forces access and invokes it on that one instance. The lookup is
 * repeated on every call since nothing is cached. A missing class makes each wrapper a no-op, and
 * any reflective error is printed, not thrown.
 */
package com.solbedor.sdk.union.plugin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description JiYouCPS
 */
public class JiYouCpsPlugin {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static JiYouCpsPlugin INSTANCE = null;
    /**
     * Stays null when the class is not present; every wrapper returns early in that case.
     */
    private Class<?> classPlugin;
    private Object obj;

    @SuppressLint("PrivateApi")
    private JiYouCpsPlugin() {
        try {
            // A failure to load or instantiate is only logged at debug level. The singleton is
            // still created, and its methods become no-ops when loading failed.
            classPlugin = Class.forName("com.talsaro.jiyoucps.JYCPSSDK");
            Constructor<?> constructor = classPlugin.getConstructor();
            obj = constructor.newInstance();
        } catch (Exception e) {
            Log.d("Plugin", "not find JiYouCpsPlugin");
        }
    }

    public static JiYouCpsPlugin getInstance() {
        // The unlocked check is the fast path; the locked recheck keeps two racing threads from
        // building two instances.
        if (INSTANCE == null) {
            synchronized (JiYouCpsPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JiYouCpsPlugin();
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
            Method method = classPlugin.getDeclaredMethod("initApplication", Application.class);
            method.setAccessible(true);
            method.invoke(obj, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("init");
            method.setAccessible(true);
            method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(String android_id) {
        try {
            if (classPlugin == null) {
                return;
            }
            // If the target's login itself throws, invoke wraps that in InvocationTargetException,
            // which is caught and printed like any lookup failure.
            Method method = classPlugin.getDeclaredMethod("login", String.class);
            method.setAccessible(true);
            method.invoke(obj, android_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register() {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("register");
            method.setAccessible(true);
            method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void order(JSONObject map) {
        try {
            if (classPlugin == null) {
                return;
            }
            // order and pay pass a JSONObject, while the role methods below pass an id string plus
            // a HashMap.
            Method method = classPlugin.getDeclaredMethod("order", JSONObject.class);
            method.setAccessible(true);
            method.invoke(obj, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(JSONObject map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("pay", JSONObject.class);
            method.setAccessible(true);
            method.invoke(obj, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createRole(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            // getDeclaredMethod matches parameter types exactly, so the target must declare
            // HashMap here, not Map, or a NoSuchMethodException is printed.
            Method method = classPlugin.getDeclaredMethod("createRole", String.class, HashMap.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enterGame(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("enterGame", String.class, HashMap.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void levelUp(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("levelUp", String.class, HashMap.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEveryResume(Context context) {
        try {
            if (classPlugin == null) {
                return;
            }
            // The lookup uses Context, so the target must declare onEveryResume(Context) exactly;
            // a variant taking Activity would not be found.
            Method method = classPlugin.getDeclaredMethod("onEveryResume", Context.class);
            method.setAccessible(true);
            method.invoke(obj, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEveryPause(Context context) {
        try {
            if (classPlugin == null) {
                return;
            }
            // Mirrors onEveryResume, with the same exact-signature requirement on the Context
            // parameter.
            Method method = classPlugin.getDeclaredMethod("onEveryPause", Context.class);
            method.setAccessible(true);
            method.invoke(obj, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
