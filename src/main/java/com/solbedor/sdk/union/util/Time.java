/*
 * Static helpers for epoch-second strings and local time formatting; getTodayStartTime supplies
 * the midnight cutoff used by PollingTTOrder.deleteAll.
 */
package com.solbedor.sdk.union.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Time {
    public static String unixTime(){
        long unix = System.currentTimeMillis()/1000;
        return String.valueOf(unix);
    }

    public static String formatTime(long time){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static String formatSTime(long time){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * 今天开始时间 00:00
     */
    public static String getTodayStartTime(){

        long time = System.currentTimeMillis();
        // Subtracts the milliseconds elapsed since local midnight. With a +8 h offset at 02:00
        // UTC, (8 h + time) mod 24 h is 10 h, and removing it lands on local 00:00. getRawOffset
        // excludes daylight-saving shifts.
        time -= (TimeZone.getDefault().getRawOffset() + time) % (1000 * 60 * 60 * 24);
        return String.valueOf(time/1000);
    }
}
