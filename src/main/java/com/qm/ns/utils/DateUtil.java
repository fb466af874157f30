/*
 * Date helpers built on SimpleDateFormat and Calendar, using the default time zone. Parsing goes
 * through parseDate, which returns null on bad input. getStandardDate then falls back to the raw
 * string, and parseTimesTampDate to an empty string. Each call creates its own formatter, so no
 * SimpleDateFormat is shared between threads.
 */
package com.qm.ns.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtil {

	/**
	 * 两个时间相差的小时数
	 * @param end
	 * @param start
	 * @return 任一时间为null时为0
	 */
	public static int diffDate(Date end, Date start) {
		if (end == null || start == null) {
			return 0;
		}
		// Integer division truncates toward zero: 90 minutes apart gives 1, and -90 minutes gives
		// -1.
		return (int) ((getMillis(end) - getMillis(start)) / 3600000);
	}

	public static long getMillis(Date date) {
		return date.getTime();
	}

	/**
	 * @param millis 毫秒
	 * @return yyyy-MM-dd HH:mm
	 */
	public static String getLongDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/**
	 * @param millis 毫秒
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getUserDate() {
		return getStringDate(System.currentTimeMillis());
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的时间转换为"刚刚","x分钟前"等
	 * @param time
	 * @return
	 */
	public static String getStandardDate(String time) {
		Date date = parseDate(time, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			return time;
		}
		// Whole minutes elapsed, truncated. For example, 150 minutes gives the hours branch and
		// 2小时前, and 3 days gives 3天前. Anything 30 days or older prints the date only. A time in
		// the future makes minute negative and yields 刚刚.
		long minute = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minute < 1) {
			return "刚刚";
		} else if (minute < 60) {
			return minute + "分钟前";
		} else if (minute < 24 * 60) {
			return minute / 60 + "小时前";
		} else if (minute < 30 * 24 * 60) {
			return minute / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * @return 解析失败时为null
	 */
	public static Date parseDate(String time, String format) {
		try {
			// A null time makes parse throw NullPointerException, which this catch does not
			// handle.
			return new SimpleDateFormat(format).parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 转为时间戳(秒)
	 * @param time
	 * @return 解析失败时为""
	 */
	public static String parseTimesTampDate(String time) {
		Date date = parseDate(time, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			return "";
		}
		// Converts milliseconds to whole seconds, truncating.
		return String.valueOf(date.getTime() / 1000);
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * @return 当前月份 1-12
	 */
	public static int getMonth() {
		return getMonth(new Date());
	}

	public static int getMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, hence the +1.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return 星期 1(周一)-7(周日)
	 */
	public static int getWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7. Monday (2) gives
		// (2+5)%7+1 = 1, and Sunday (1) gives 6%7+1 = 7.
		return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}
}
