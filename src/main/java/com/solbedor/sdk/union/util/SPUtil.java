/*
 * Saves and loads a single BubbleEvent as a Gson JSON string in the private
 * "default_SharedPreference" file under one key, so each save replaces the previous event.
 */
package com.solbedor.sdk.union.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtil {
    /**
     * Preference key holding the JSON of the most recently saved BubbleEvent.
     */
    public static final String last_bubble_event = "last_bubble_event";

    public static SharedPreferences getDefault(Context contextParam) {
        return contextParam.getSharedPreferences("default_SharedPreference",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing has been saved, because the missing key yields the default "".
     * Otherwise Gson rebuilds the event, and malformed JSON makes Gson throw.
     */
    public static BubbleEvent selectBubbleEvent(Context contextParam){
        SharedPreferences sharedPreferences = getDefault(contextParam);
        String json = sharedPreferences.getString(last_bubble_event, "");
        if (json.isEmpty()){
            return null;
        }

        return GsonUtil.gson().fromJson(json, BubbleEvent.class);
    }

    public static void saveBubbleEvent(Context contextParam,BubbleEvent event){
        SharedPreferences sharedPreferences = getDefault(contextParam);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = GsonUtil.toJson(event);
        editor.putString(last_bubble_event, json);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }



    /**
     * Gson maps these fields by name: url, time and isClick. The no-argument constructor lets it
     * build an empty instance before filling the fields.
     */
    public static class BubbleEvent{
        /**
         * 打开的url
         */
        private String url;
        /**
         * 当前时间
         */
        private long time;
        /**
         * 是否已经点击
         */
        private boolean isClick;

        public BubbleEvent(){

        }
        /**
         * isClick keeps its default of false.
         */
        public BubbleEvent(String url, long time) {
            this.url = url;
            this.time = time;
        }

        public BubbleEvent(String url, long time, boolean isClick) {
            this.url = url;
            this.time = time;
            this.isClick = isClick;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }

}
