/*
 * Reaches an optional NtlsManager through reflection, so this module works whether or not that
 * class is present. The singleton is looked up once, when NtlsProxy is initialised, and cached in
 * mNtlsManager. Every public call checks the cached instance for null and then returns false or
 * null, or does nothing. ntlsEnable reports whether the lookup succeeded. Except for ntlsAuth,
 * each reflective call catches exceptions and logs them at debug level.
 */
package com.norvavio.woa.sdk.login.internal.ntls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvavio.woa.lib.utils.WReflectUtil;
import com.norvavio.woa.lib.wlog.WLog;

public class NtlsProxy {

    private static final String TAG = "NtlsProxy";

    private static final String CLS_NAME = "com.norvavio.woa.sdk.ntls.core.NtlsManager";

    private static final String METHOD_GET_INSTANCE = "getInstance";

    /**
     * 普通登录，登录成功后处理逻辑
     */
    private static final String METHOD_NTLS_AUTH = "ntlsAuth";

    /**
     * 授权登录
     */
    private static final String METHOD_START_LOGIN = "startLogin";

    private static final String METHOD_LOGOUT = "logout";

    private static final String METHOD_CONNECT = "connect";

    /**
     * 本地登录认证
     *
     * @param activity 当前界面
     * @param userId   用户 id
     */
    public static boolean ntlsAuth(Activity activity, String userId, boolean isThirdLogin) {
        // Unlike the other calls, this one does not catch errors from the reflective call, so they
        // reach the caller.
        if (mNtlsManager != null) {
            return WReflectUtil.on(mNtlsManager).call(METHOD_NTLS_AUTH, activity, userId, isThirdLogin).<Boolean>get();
        }
        return false;
    }

    /**
     * 获取授权
     */
    public static Intent getIntent(Context context) {
        if (mNtlsManager != null) {
            try {
                return WReflectUtil.on(mNtlsManager).call(METHOD_START_LOGIN, context).get();
            } catch (Exception e) {
                WLog.debugLog(TAG, e.getMessage());
            }
        }
        return null;
    }

    public static void logout() {
        if (mNtlsManager != null) {
            try {
                WReflectUtil.on(mNtlsManager).call(METHOD_LOGOUT);
            } catch (Exception e) {
                WLog.debugLog(TAG, e.getMessage());
            }
        }
    }

    public static boolean connect() {
        if (mNtlsManager != null) {
            try {
                return WReflectUtil.on(mNtlsManager).call(METHOD_CONNECT).get();
            } catch (Exception e) {
                WLog.debugLog(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Filled during static initialisation; the methods above read it only when called, which is
     * after initialisation finishes. Because it is final, a failed lookup leaves it null for the
     * life of the process.
     */
    private static final Object mNtlsManager = reflectInstance();

    /**
     * Returns the result of getInstance(), or null when the class or method is missing or the call
     * throws.
     */
    public static Object reflectInstance() {
        try {
            return WReflectUtil.on(CLS_NAME).call(METHOD_GET_INSTANCE).get();
        } catch (Exception e) {
            WLog.debugLog(TAG, e.getMessage());
        }
        return null;
    }

    public static boolean ntlsEnable() {
        return mNtlsManager != null;
    }
}
