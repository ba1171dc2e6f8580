/*
 * Forwards SDK events to a class loaded by name through reflection, so the host app works whether
 * or not that class is present. The constructor loads the class and creates one object. If loading
 * fails, classPlugin stays null and every forwarding method returns at once. Each method looks up
 * a method by name and exact parameter types, makes it accessible and invokes it on the stored
 * object. Any exception is printed and swallowed.
 */
package com.solbedor.sdk.union.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class XinShuCpsPlugin {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile XinShuCpsPlugin INSTANCE = null;

    private Class<?> classPlugin;
    private Object obj;

    /**
     * If only construction fails, classPlugin is set but obj stays null. invoke then throws, and
     * each method's catch prints the error.
     */
    private XinShuCpsPlugin(){
        try {
            classPlugin = Class.forName("com.talsaro.xinshucps.XSCPSSDK");
            obj = classPlugin.getConstructor().newInstance();
        } catch (Exception e){
            Log.d("Plugin","not find XinShuCpsPlugin");
        }
    }

    public static XinShuCpsPlugin getInstance(){

        if(INSTANCE == null){
            synchronized (XinShuCpsPlugin.class){
                // Checked again under the lock so two threads racing past the first check build
                // only one instance.
                if(INSTANCE == null){
                    INSTANCE = new XinShuCpsPlugin();
                }
            }
        }

        return INSTANCE;
    }

    public void init(Context context , HashMap<String, String> params){
        try {
            if(classPlugin == null) return;
            // getDeclaredMethod matches only methods declared on that class with exactly (Context,
            // HashMap), not inherited ones, and setAccessible allows calling non-public ones.
            Method method = classPlugin.getDeclaredMethod("init", Context.class,HashMap.class);
            method.setAccessible(true);
            method.invoke(obj,context,params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(Context context , HashMap<String, String> params){
        try {
            if(classPlugin == null) return;
            Method method = classPlugin.getDeclaredMethod("login", Context.class,HashMap.class);
            method.setAccessible(true);
            method.invoke(obj,context,params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(Context context , HashMap<String, String> params){
        try {
            if(classPlugin == null) return;
            Method method = classPlugin.getDeclaredMethod("register", Context.class,HashMap.class);
            method.setAccessible(true);
            method.invoke(obj,context,params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * order and pay look up (Context, JSONObject) signatures instead of the HashMap form.
     */
    public void order(Context context , JSONObject jsonObject){
        try {
            if(classPlugin == null) return;
            Method method = classPlugin.getDeclaredMethod("order", Context.class,JSONObject.class);
            method.setAccessible(true);
            method.invoke(obj,context,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(Context context , JSONObject jsonObject){
        try {
            if(classPlugin == null) return;
            Method method = classPlugin.getDeclaredMethod("pay", Context.class,JSONObject.class);
            method.setAccessible(true);
            method.invoke(obj,context,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
