/*
 * Turns millisecond timestamps into Chinese display labels by comparing them with local midnight
 * boundaries built from Calendar. Both methods return an empty string for 0 and share the static
 * formatters.
 */
package com.lorrera.master20.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化
 * 
 */
public class DateFormatUtil {

	static String emptyString = "";
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日 HH:mm");
	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * 将时间转换为相对当前时间的说明
	 * @param t 时间  Unix Time(毫秒)
	 */
	public static String formatRelativeTime(long t){
		if(t == 0) return "";
		// Whole seconds elapsed. A timestamp later than now gives a negative value, so a future
		// time today falls into the first branch below.
		long seconds = (new Date().getTime() / 1000) - (t / 1000);
		Date date = new Date(t);
        Calendar today = Calendar.getInstance();
        Calendar yestoday = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DATE),0,0,0);
        // Calendar is lenient, so a day of the month of 1 minus 1 rolls back to the last day of
        // the previous month.
        yestoday.set(yestoday.get(Calendar.YEAR),yestoday.get(Calendar.MONTH),yestoday.get(Calendar.DATE)-1,0,0,0);
        cal.setTime(date);
        if(cal.after(today)){
        	if(seconds < 60){
        		return "刚刚";
        	}else if(seconds < 3600){
        		// For example, 150 seconds ago gives 2分钟前, because integer division drops the
        		// remainder.
        		return (seconds / 60) + "分钟前";
        	}else{
        		return "今天 " + timeFormat.format(date);
        	}
        }else if(cal.before(today) && cal.after(yestoday)){
        	return "昨天 " + timeFormat.format(date);
        }else{
        	return monthDayFormat.format(date);
        }
		
	}
	
	/**
	 * 将时间转换为今天、明天或日期的说明
	 * @param t 时间  Unix Time(毫秒)
	 */
	public static String formatDayLabel(long t){
		if(t == 0) return "";
		Date date = new Date(t);
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DATE),0,0,0);
        // start is tomorrow's midnight and end is the midnight after it; each rolls into the next
        // month when the day overflows.
        start.set(start.get(Calendar.YEAR),start.get(Calendar.MONTH),start.get(Calendar.DATE)+1,0,0,0);
        end.set(end.get(Calendar.YEAR),end.get(Calendar.MONTH),end.get(Calendar.DATE)+2,0,0,0);
        cal.setTime(date);
        if(cal.after(today) && cal.before(start)){
        	return "今天 " + timeFormat.format(date);
        }else if(cal.after(start) && cal.before(end)){
        	return "明天 " + timeFormat.format(date);
        }else{
        	return monthDayFormat.format(date);
        }		
	}
}
