package com.zenravex.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串与日期工具
 */
public class StrUtil {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null 变为 "", 其余去掉首尾空白 */
	public static String getCleanString(String s) {
		return s == null ? "" : s.trim();
	}

	/** a - b 的差值, 单位 unit: 's' 秒, 'm' 分, 'h' 时, 'd' 天, 其它为毫秒 */
	public static long compareDate(Date a, Date b, char unit) {
		// The result is positive when a is later than b.
		long diff = a.getTime() - b.getTime();
		switch (unit) {
		case 's':
			return diff / 1000;
		case 'm':
			return diff / (60 * 1000);
		case 'h':
			return diff / (60 * 60 * 1000);
		case 'd':
			// Integer division truncates toward zero: 90 minutes gives 1 for 'h', and -90 minutes
			// gives -1.
			return diff / (24 * 60 * 60 * 1000);
		default:
			return diff;
		}
	}

	/** 按 pattern 格式化日期 */
	public static String getDateTimeByStr(Date date, String pattern) {
		// A new SimpleDateFormat is made on every call because instances are not thread-safe. It
		// uses the default locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 按 pattern 解析日期, 失败时返回当前时间 */
	public static Date getStrByDataTime(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}
}
