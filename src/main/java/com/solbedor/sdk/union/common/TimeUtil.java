/*
 * Static helpers for the current time: Unix seconds, timestamp strings formatted in the GMT+8
 * zone, and checks of whether a yyyy-MM-dd string falls on today or yesterday. The day checks
 * parse with a formatter from getDateFormat and compare year and day-of-year in the device's
 * default time zone, not GMT+8.
 */
package com.solbedor.sdk.union.common;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/**
	 * unix时间戳
	 * 
	 * @return
	 */
	public static long unixTime() {
		try {
			// Integer division drops the milliseconds, e.g. 12,345 ms gives 12 s.
			return System.currentTimeMillis() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TimeUtil unixTime, " + e.getMessage());
		}
		// error
		return 19970701;
	}

	/**
	 * unix时间戳
	 * 
	 * @return
	 */
	public static String unixTimeString() {
		try {
			long time = System.currentTimeMillis() / 1000;
			return String.valueOf(time);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TimeUtil unixTime, " + e.getMessage());
		}
		// error
		return "19970701";
	}

	public static String now() {
		// The zone is fixed, so the result does not follow the device's time zone setting; fields
		// are zero-padded, e.g. 9:05:07 ends in -09-05-07.
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		return t.format("%Y-%m-%d-%H-%M-%S");
	}

	public static String nowYYDDMM() {
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		return t.format("%Y-%m-%d %H:%M:%S");
	}

	public static String nowMinute() {
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		return t.format("%Y-%m-%d-%H-%M");
	}

	public static String nowHour() {
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		return t.format("%Y-%m-%d-%H");
	}

	public static String nowDay() {
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		return t.format("%Y-%m-%d");
	}

	/**
	 * 判断输入日期是否为当天
	 * 精确到日
	 * @param sdate 输入的日期格式必须为yyyy-MM-dd
	 * @return
	 * @throws ParseException 
	 */
	public static boolean isToday(String sdate) throws ParseException {
		boolean sameDay = false;
		Calendar today = Calendar.getInstance();		//当前时间
		today.setTime(new Date(System.currentTimeMillis()));//设置为当前系统时间
		Calendar inputCal = Calendar.getInstance();	
		inputCal.setTime(getDateFormat().parse(sdate));//输入的日期
		//判断是否是同一天
		if(inputCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)){
            // Year is compared before day-of-year, so the same month and day in a different year
            // never counts as today.
            int subDay = inputCal.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR);
            if(subDay==0) sameDay = true;
		}
		return sameDay;
	}

	public static SimpleDateFormat getDateFormat() {
		// A new ThreadLocal is made on each call, so get() is always null here and every call
		// returns a fresh formatter that no other caller shares.
		ThreadLocal threadLocal = new ThreadLocal();
		if (threadLocal.get() == null) {
			threadLocal.set(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA));
		}
		return (SimpleDateFormat)threadLocal.get();
	}

	/**
	 * 判断输入日期是否为昨天
	 * 精确到日
	 * @param input 输入的日期格式必须为yyyy-MM-dd
	 * @return
	 * @throws ParseException 
	 */
	public static boolean isYesterday(String input) throws ParseException {
		boolean sameDay = false;
		Calendar today = Calendar.getInstance();		//当前时间
		today.setTime(new Date(System.currentTimeMillis()));//设置为当前系统时间
		// Stepping back one day before comparing handles the year boundary: on the first day of a
		// year the calendar moves to the last day of the previous year, so an input from that day
		// matches on both year and day-of-year.
		today.add(Calendar.DATE, -1);// 昨天，跨年时年份随之变化
		Calendar inputCal = Calendar.getInstance();	
		inputCal.setTime(getDateFormat().parse(input));//输入的日期
		//判断是否是同一年
		if(inputCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)){
            int subDay = inputCal.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR);
            if(subDay==0) sameDay = true;
		}
		return sameDay;
	}

}
