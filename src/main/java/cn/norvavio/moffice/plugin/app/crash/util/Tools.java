package cn.norvavio.moffice.plugin.app.crash.util;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.util.regex.Pattern;

import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

public class Tools {

	public static final float DLG_POINT_PIXEL = 1.3333536f;
	public static final float IN_PT = 71.9989f;
	public static final float CM_PT = 28.35f;
	public static final float PI_PT = 12f;
	public static final float TAN_15_DEGREE = 0.258f;
	public static final float TAN_36_DEGREE = 0.587f;
	public static final float TAN_75_DEGREE = 4.01f;

	/** 屏幕分辨率 */
	public int PIXEL;
	/** 像素点与磅转换，POINT_TO_PIXEL=PIXEL/IN_PT */
	public float POINT_TO_PIXEL;

	public double CM_PIXEL;

	/**
	 * PIXEL holds the screen dpi. At 480 dpi, POINT_TO_PIXEL = 480 / 71.9989 ≈ 6.667 px per point
	 * and CM_PIXEL ≈ 6.667 × 28.35 ≈ 189 px per cm.
	 */
	public Tools(Activity ctx) {

		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		PIXEL = dm.densityDpi;
		POINT_TO_PIXEL = PIXEL / IN_PT;
		CM_PIXEL = POINT_TO_PIXEL * CM_PT;

	}

	public static void debugLog(final String tag, final String message) {
		if (CustomAppConfig.isDebugLogWork()) {
			// Appending "" turns a null message into the text "null".
			Log.i(tag, message + "");
		}
	}

	/**
	 * Only 15, 36 and 75 degrees are known; any other value gives 0.
	 */
	private static float getTanDegree(final int degress) {
		float result = 0;
		switch (degress) {
		case 15:
			result = TAN_15_DEGREE;
			break;
		case 36:
			result = TAN_36_DEGREE;
			break;
		case 75:
			result = TAN_75_DEGREE;
			break;
		default:
			break;
		}
		return result;
	}

	/** 判断事件的角度 */
	public static boolean isUnderDegree(MotionEvent begin, MotionEvent end,
			int degree) {
		// This is the x change. With no x change the result is false, which also avoids dividing
		// by zero.
		float vertical = end.getRawX() - begin.getRawX();
		if (vertical == 0) {
			return false;
		}
		float tan = Math.abs((end.getRawY() - begin.getRawY()) / vertical);
		// With an unknown degree the limit is 0, so only a move with no y change counts as under
		// it.
		float tanDegree = getTanDegree(degree);
		return tan <= tanDegree ? true : false;
	}

	/**
	 * 转换成点
	 * 
	 */
	public static float adjustPoint(float value) {
		// Rounds to the nearest 1/20, half away from zero: 1.234 → 24.68 + 0.5 → 25 → 1.25, and
		// -1.234 → -1.25.
		if (value == 0)
			return 0;
		value = value > 0 ? (int) (value * 20 + 0.5)
				: -(int) (-value * 20 + 0.5);
		value /= 20;
		return value;

	}

	/**
	 * Units: 0 inch, 1 cm, 2 mm (2.835 pt each), 4 pica (12 pt). Any other code, such as 3, is
	 * returned unchanged.
	 */
	public float changeUnitToPoint(float value, int unitType) {
		switch (unitType) {
		case 0: // inch
			return value = value * IN_PT;
		case 1: // cm
			return value = value * CM_PT;
		case 2:
			return value = value * (CM_PT / 10);
		case 4: // 12 points 为 1 Pi
			return value = value * PI_PT;
		}
		// 未处理的单位原样返回
		return value;
	}

	/**
	 * 单位转换
	 * 
	 */
	public float pointToUnit(float value, int unitType) {

		switch (unitType) {
		case 0: // inch
			return value = value / IN_PT;
		case 1: // cm
			return value = value / CM_PT;
		case 2: // mm
			return value = value / (CM_PT / 10);
		case 4: // 12 points 为 1 Pi
			return value = value / PI_PT;
		}
		// 未处理的单位原样返回
		return value;
	}

	/**
	 * 单位转换
	 * 
	 */
	public float unitToPoint(float value, int unitType) {
		return adjustPoint(changeUnitToPoint(value, unitType));
	}

	/** 是否是邮件地址 */
	public static boolean isEmail(String email) {
		if (TextUtils.isEmpty(email))
			return false;
		return Pattern
				.matches("^[\\w\\-\\.]+@[\\w\\-\\.]+(\\.\\w+)+$", email);
	}

	/** 检验密码是否有效。返回true-有效的密码；false-无效的密码 */
	public static boolean checkPasswdValidByASCII(String sPasswd) {
		boolean res = false;
		if (sPasswd != null && sPasswd.length() > 0) {
			res = true;
			for (int i = 0; i < sPasswd.length(); ++i) {
				int c = (int) sPasswd.charAt(i);
				// Accepts only 0x20 to 0x7f inclusive, so DEL is allowed. Null or empty is
				// invalid.
				if (c < 0x20 || c > 0x7f) {
					res = false;
					break;
				}
			}
		}
		return res;
	}

	/** 是否是0-9的正整数 */
	public static boolean isPositiveInteger(String str) {
		// A null str throws. "0" and leading zeros like "007" both match.
		return str.matches("[0-9]+");
	}

	/** 二分法查找n在数组中的位置 */
	public static int binary(float n, float[] x, int s) {
		if (s == 0 && n == x[0])
			return 0;
		int len = x.length;
		if (n < x[0])
			return s == 0 ? -1 : 0;
		if (n > x[len - 1])
			return s == 0 ? -1 : len - 1;
		int l = 0;
		int h = len;
		int mid = 0;
		while (l + 1 != h) {
			mid = (l + h) / 2;
			if (n == x[mid]) {
				if (s == 0)
					return mid;
				else if (s > 0)
					return mid + 1;
				else
					return mid - 1;
			} else if (n < x[mid])
				h = mid;
			else
				l = mid;
		}
		// No exact hit: for s > 0 the upper bracket index is returned, for s < 0 the lower one.
		if (s == 0)
			return -1;
		else if (s > 0)
			return h;
		else
			return l;
	}

	/**
	 * Searches an array of chars for a particular element. The set of elements
	 * must be sorted in ascending order. Otherwise, the results are undefined.
	 * 
	 * @param a
	 *            the array of char to be searched.
	 * @param key
	 *            the element to search for.
	 * @return index of the search key, if it is contained in the array;
	 *         otherwise, (-(insertion point) - 1). The insertion point is
	 *         defined as the point at which the key would be inserted into the
	 *         array: the index of the first element greater than the key, or
	 *         a.length, if all elements in the array are less than the
	 *         specified key. Note that this guarantees that the return value
	 *         will be >= 0 if and only if the key is found.
	 * @throws NullPointerException
	 *             if <code>a</code> is <code>null</code>.
	 */
	public static int binarySearch(char[] a, char key) {
		return binarySearch(a, 0, a.length, key);
	}

	/**
	 * Searches an array of chars for a particular element. The set of elements
	 * must be sorted in ascending order. Otherwise, the results are undefined.
	 * 
	 * @param a
	 *            the array of char to be searched.
	 * @param start
	 *            the first index into the array.
	 * @param end
	 *            the index after the last element to search.
	 * @param key
	 *            the element to search for.
	 * @return index of search key, if it is contained in the array; otherwise,
	 *         (-(insertion point) - 1). The insertion point is defined as the
	 *         point at which the key would be inserted into the array: the
	 *         index of the first element greater than the key, or end, if all
	 *         elements in the array are less than the specified key. Note that
	 *         this guarantees that the return value will be >= 0 if and only
	 *         if the key is found.
	 * @throws NullPointerException
	 *             if <code>a</code> is <code>null</code>.
	 */
	public static int binarySearch(char[] a, int start, int end, char key) {
		int i = start, j = end - 1;
		while (i <= j) {
			// The unsigned shift halves i + j correctly even if the sum overflows int.
			int m = i + j >>> 1;
			char v = a[m];
			if (v < key)
				i = m + 1;
			else if (v > key)
				j = m - 1;
			else
				return m;
		}
		// ~i equals -(insertion point) - 1. For {1,3,5} and key 4, i ends at 2 and the result is
		// -3.
		return ~i;
	}

	/**
	 * Searches an array of 32-bit integers for a particular element. The set of
	 * elements must be sorted in ascending order. Otherwise, the results are
	 * undefined.
	 * 
	 * @param a
	 *            the array of int to be searched.
	 * @param key
	 *            the element to search for.
	 * @return index of the search key, if it is contained in the array;
	 *         otherwise, (-(insertion point) - 1). The insertion point is
	 *         defined as the point at which the key would be inserted into the
	 *         array: the index of the first element greater than the key, or
	 *         a.length, if all elements in the array are less than the
	 *         specified key. Note that this guarantees that the return value
	 *         will be >= 0 if and only if the key is found.
	 * @throws NullPointerException
	 *             if <code>a</code> is <code>null</code>.
	 */
	public static int binarySearch(int[] a, int key) {
		return binarySearch(a, 0, a.length, key);
	}

	/**
	 * Searches an array of 32-bit integers for a particular element. The set of
	 * elements must be sorted in ascending order. Otherwise, the results are
	 * undefined.
	 * 
	 * @param a
	 *            the array of int to be searched.
	 * @param start
	 *            the first index into the array.
	 * @param end
	 *            the index after the last element to search.
	 * @param key
	 *            the element to search for.
	 * @return index of search key, if it is contained in the array; otherwise,
	 *         (-(insertion point) - 1). The insertion point is defined as the
	 *         point at which the key would be inserted into the array: the
	 *         index of the first element greater than the key, or end, if all
	 *         elements in the array are less than the specified key. Note that
	 *         this guarantees that the return value will be >= 0 if and only
	 *         if the key is found.
	 * @throws NullPointerException
	 *             if <code>a</code> is <code>null</code>.
	 */
	public static int binarySearch(int[] a, int start, int end, int key) {
		int i = start, j = end - 1;
		while (i <= j) {
			int m = i + j >>> 1;
			int v = a[m];
			if (v < key)
				i = m + 1;
			else if (v > key)
				j = m - 1;
			else
				return m;
		}
		return ~i;
	}

	/**
	 * 可用内存
	 * */
	public static long phone_storage_free() {
		File phoneSpaceDirectory = Environment.getDataDirectory();
		final StatFs phoneStatFs = new StatFs(phoneSpaceDirectory.getPath());
		// 获取可以用的内存
		final long phoneAvailableStorage = (long) phoneStatFs
				.getAvailableBlocks() * (long) phoneStatFs.getBlockSize();
		return phoneAvailableStorage;
	}

	/**
	 * 系统SD可用内存
	 * */
	public static long sd_card_free() {
		File phoneSpaceDirectory = Environment.getExternalStorageDirectory();
		final StatFs phoneStatFs = new StatFs(phoneSpaceDirectory.getPath());

		// 获取可以用的内存
		long phoneAvailableStorage = phoneStatFs.getAvailableBytes();

		return phoneAvailableStorage;
	}

	/**
	 * 系统SD总的内存
	 * */
	public static long sd_card_total() {

		final File phoneSpaceDirectory = Environment
				.getExternalStorageDirectory();
		final StatFs phoneStatFs = new StatFs(phoneSpaceDirectory.getPath());

		// 获取系统总内存
		final long phoneTotalStorage = (long) phoneStatFs.getBlockCount()
				* (long) phoneStatFs.getBlockSize();

		return phoneTotalStorage;
	}

	/**
	 * 系统SD已用内存
	 * */
	public static long sd_card_used() {
		final File phoneSpaceDirectory = Environment
				.getExternalStorageDirectory();
		final StatFs phoneStatFs = new StatFs(phoneSpaceDirectory.getPath());

		final long phoneTotalStorage = (long) phoneStatFs.getBlockCount()
		// 获取系统总内存
				* (long) phoneStatFs.getBlockSize();

		// 获取可以用的内存
		final long phoneAvailableStorage = (long) phoneStatFs
				.getAvailableBlocks() * (long) phoneStatFs.getBlockSize();

		// Used space is the total minus the available blocks, so reserved blocks count as used.
		return phoneTotalStorage - phoneAvailableStorage;
	}

	/**
	 * 总内存
	 * */
	public static long phone_storage_total() {
		final File phoneSpaceDirectory = Environment.getDataDirectory();
		final StatFs phoneStatFs = new StatFs(phoneSpaceDirectory.getPath());

		// 获取系统总内存
		final long phoneTotalStorage = (long) phoneStatFs.getBlockCount()
				* (long) phoneStatFs.getBlockSize();
		return phoneTotalStorage;
	}

	/**
	 * 已用内存
	 * */
	public static long phone_storage_used() {
		final File phoneSpaceDirectory = Environment.getDataDirectory();
		final StatFs phoneStatFs = new StatFs(phoneSpaceDirectory.getPath());

		final long phoneTotalStorage = (long) phoneStatFs.getBlockCount()
		// 获取系统总内存
				* (long) phoneStatFs.getBlockSize();

		// 获取可以用的内存
		final long phoneAvailableStorage = (long) phoneStatFs
				.getAvailableBlocks() * (long) phoneStatFs.getBlockSize();
		return phoneTotalStorage - phoneAvailableStorage;
	}
}
