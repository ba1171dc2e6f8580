/*
 * Wraps an optional class, loaded by name, behind a lazily created singleton, so callers can
 * report account, order, role and lifecycle events without a compile-time dependency on it. The
 * constructor loads the class and builds one instance with its public no-argument constructor.
 * Every public method then looks up the matching declared method by name and parameter types on
 * each call, forces access, and invokes it on that instance. When the class is absent every method
 * returns at once, and any reflective failure is printed rather than thrown.
 */
package com.solbedor.sdk.union.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * @Description 大蓝SDK
 */
public class DaLanSDKPlugin {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static DaLanSDKPlugin INSTANCE = null;
    /**
     * Null when the class could not be loaded; each public method checks this before doing
     * anything.
     */
    private Class<?> classPlugin;
    /**
     * The single target instance that every reflective call is invoked on.
     */
    private Object obj;

    @SuppressLint("PrivateApi")
    private DaLanSDKPlugin() {
        try {
            // Class.forName throws ClassNotFoundException when the class is not packaged, which
            // lands in the catch and leaves both fields null.
            classPlugin = Class.forName("com.dl.initsdk.dlsdk.DalanSdk");
            // getConstructor finds only a public no-argument constructor.
            Constructor<?> constructor = classPlugin.getConstructor();
            obj = constructor.newInstance();
        } catch (Exception e) {
            Log.d("Plugin", "not find DaLanSDKPlugin");
        }
    }

    public static DaLanSDKPlugin getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from constructing twice.
        if (INSTANCE == null) {
            synchronized (DaLanSDKPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DaLanSDKPlugin();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            if (classPlugin == null) {
                return;
            }
            // getDeclaredMethod finds methods of any access declared on that class itself, but not
            // inherited ones, and setAccessible lets non-public ones be invoked. The lookup is
            // repeated on every call because nothing is cached.
            Method method = classPlugin.getDeclaredMethod("init", Context.class);
            method.setAccessible(true);
            method.invoke(obj, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(String android_id) {
        try {
            if (classPlugin == null) {
                return;
            }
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

    public void order(String orderId) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("order", String.class);
            method.setAccessible(true);
            method.invoke(obj, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(String orderId) {
        try {
            if (classPlugin == null) {
                return;
            }
            // pay forwards to a target method named payComplete, not pay.
            Method method = classPlugin.getDeclaredMethod("payComplete", String.class);
            method.setAccessible(true);
            method.invoke(obj, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void serverPage(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            // The third parameter is declared as Integer, so the int literal below is autoboxed
            // and matches. serverPage passes 0, while createRole, enterGame and levelUp each pass
            // 1 to the same method.
            Method method = classPlugin.getDeclaredMethod("uploadUserData", String.class, HashMap.class, Integer.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createRole(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("uploadUserData", String.class, HashMap.class, Integer.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enterGame(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("uploadUserData", String.class, HashMap.class, Integer.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void levelUp(String android_id, HashMap<String, String> map) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("uploadUserData", String.class, HashMap.class, Integer.class);
            method.setAccessible(true);
            method.invoke(obj, android_id, map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Context context) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("onResume", Context.class);
            method.setAccessible(true);
            method.invoke(obj, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause(Context context) {
        try {
            if (classPlugin == null) {
                return;
            }
            Method method = classPlugin.getDeclaredMethod("onPause", Context.class);
            method.setAccessible(true);
            method.invoke(obj, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
