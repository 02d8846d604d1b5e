package com.ralrimex.tools;

import android.util.Log;

import java.util.Random;

public final class MiscUtil {

	/**
	 * While false, both log methods print nothing.
	 */
	public static boolean DEBUG = false;

	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * 得到一个随机数.
	 * 
	 * @param min
	 *            随机数最小值
	 * @param max
	 *            随机数最大值
	 * @return 介于最小值和最大值之间的随机数
	 */
	public static int randomInt(int min, int max) {
		// Remainder lies within ±(n-1), with n = max - min + 1. Its absolute value plus min spans
		// min..max: min 3, max 7 gives 3..7.
		return Math.abs(random.nextInt() % (max - min + 1)) + min;
	}

	/**
	 * 输出日志.
	 * 
	 * @param tClass
	 *            输出日志的类
	 * @param msg
	 *            日志内容
	 */
	public static void logInfo(Class tClass, String msg) {
		if (DEBUG)
			Log.i("侠行天下", tClass.getName() + "  ------>>  " + msg);
	}

	/**
	 * 输出Error日志
	 * 
	 * @param Tclass
	 *            输出日志的类
	 * @param msg
	 *            日志内容
	 */
	public static void logError(Class Tclass, String msg) {
		if (DEBUG)
			Log.e("侠行天下", Tclass.getName() + "  ------>>  " + msg);
	}
}
