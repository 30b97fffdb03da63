/*
 * Resolves app keys and identifiers by name. Each public getter passes a manifest meta-data key
 * and a field code to getData, which first looks the key up in the application's meta-data. Only
 * when that key is absent does it ask NativeSecurity, passing a product type and the field.
 * Meta-data results are memoized in one static map, so each key costs at most one package-manager
 * query, even when the key turns out to be absent. A null context, an UNSUPPORTED field or a
 * native library that did not load all give null.
 */
package com.norvavio.woa.lib.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;

public class WSafeInfoProvider {

	/**
	 * Product codes sent as the first argument of NativeSecurity.getData; getData picks one from
	 * the running package name.
	 */
	interface ProductType {
		int WOA = 0x00;
		int XIEZUO = 0x01;
	}

	/**
	 * Field codes sent to the native lookup. UNSUPPORTED marks keys that come only from meta-data,
	 * so getData never calls native code for them.
	 */
	interface FieldType {
		int UNSUPPORTED = -1;
		int APP_ID = 0;
		int SECRET_KEY = 1;
		int WECHAT_APP_ID = 2;
		int WECHAT_SECRET_KEY = 3;
		int ONE_LOGIN_APP_ID = 4;
		int ONE_LOGIN_ACCESS_KEY = 5;
		int MIPUSH_APPID = 6;
		int MIPUSH_APPKEY = 7;
		int OPPO_APP_KEY = 8;
		int OPPO_APP_SECRET = 9;
		int KEY_CRASHEYE = 10;
		int WPS_LITE_SDK_KEY = 11;
	}

	/**
	 * Holds each looked-up key's result, null included, for the life of the process.
	 */
	private static final HashMap<String, String> infoCache = new HashMap<>(16);

	private WSafeInfoProvider() { }

	public static String getAppId(Context context) {
		return getData(context, "APP_ID", FieldType.APP_ID);
	}

	public static String getSecretKey(Context context) {
		return getData(context, "SECRET_KEY", FieldType.SECRET_KEY);
	}

	public static String getWechatAppId(Context context) {
		return getData(context, "WECHAT_APP_ID", FieldType.WECHAT_APP_ID);
	}

	public static String getWechatSecretKey(Context context) {
		return getData(context, "WECHAT_SECRET_KEY", FieldType.WECHAT_SECRET_KEY);
	}

	public static String getOneLoginAppId(Context context) {
		return getData(context, "ONE_LOGIN_APP_ID", FieldType.ONE_LOGIN_APP_ID);
	}

	public static String getOneLoginKey(Context context) {
		return getData(context, "ONE_LOGIN_ACCESS_KEY", FieldType.ONE_LOGIN_ACCESS_KEY);
	}

	public static String getMIPushAppId(Context context) {
		return getData(context, "MIPUSH_APPID", FieldType.MIPUSH_APPID);
	}

	public static String getMIPushKey(Context context) {
		return getData(context, "MIPUSH_APPKEY", FieldType.MIPUSH_APPKEY);
	}

	public static String getOPPOAppKey(Context context) {
		return getData(context, "OPPO_APP_KEY", FieldType.OPPO_APP_KEY);
	}

	public static String getOPPOSecret(Context context) {
		return getData(context, "OPPO_APP_SECRET", FieldType.OPPO_APP_SECRET);
	}

	/**
	 * UNSUPPORTED makes the result depend on meta-data alone: null when the manifest lacks this
	 * key.
	 */
	public static String getVIVOAppId(Context context) {
		return getData(context, "com.vivo.push.app_id", FieldType.UNSUPPORTED);
	}

	public static String getVIVOApiKey(Context context) {
		return getData(context, "com.vivo.push.api_key", FieldType.UNSUPPORTED);
	}

	public static String getCrashEyeKey(Context context) {
		return getData(context, "KEY_CRASHEYE", FieldType.KEY_CRASHEYE);
	}

	public static String getWPSLiteSDKKey(Context context) {
		return getData(context, "WPS_LITE_SDK_KEY", FieldType.WPS_LITE_SDK_KEY);
	}
	/**
	 * 办公和协作应用统一方式获取敏感信息
	 * 先从 MetaData 中获取，如果获取不到再从加固库获取
	 *
	 * @param context context
	 * @param key MetaData 中的键名
	 * @param field 对应敏感字段类型
	 * @return 敏感信息（可能为空）
	 */
	private static String getData(Context context, String key, int field) {
		// Returned before getMetaData, which would otherwise call methods on the null context.
		if (context == null) {
			return null;
		}
		String metaData = getMetaData(context, key);
		// Meta-data takes priority. The native call is made only for a supported field and only
		// when the library loaded, since calling a native method whose library is absent throws
		// UnsatisfiedLinkError. Example: key absent from meta-data, field 6, library loaded,
		// package name not the matching one gives NativeSecurity.getData(0, 6).
		return metaData != null ? metaData
				: (FieldType.UNSUPPORTED == field || !NativeSecurity.isAvailable() ? null
				: NativeSecurity.getData("com.velberia.xiezuo".equals(context.getPackageName())
				? ProductType.XIEZUO : ProductType.WOA, field));
	}

	private static String getMetaData(Context context, String key) {
		// containsKey is used rather than testing get for null, so a key cached as absent is not
		// queried again.
		if (infoCache.containsKey(key)) {
			return infoCache.get(key);
		}
		String value = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				Object o = metaData.get(key);
				if (o != null) {
					// toString accepts non-string meta-data values such as numbers; trim drops
					// surrounding whitespace.
					value = o.toString().trim();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, value stays null and is still cached below.
			e.printStackTrace();
		}
		infoCache.put(key, value);
		return value;
	}
}
