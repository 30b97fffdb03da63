/*
 * Answers connectivity questions using the cached Application's ConnectivityManager and
 * WifiManager. Each per-type check goes through isNetworkTypeConnected, which treats a network as
 * up when its state is CONNECTED or CONNECTING. isNetworkAvailable chains these checks and stops
 * at the first one that is up. The enums carry the lowercase labels that callers get from
 * toString.
 */
package com.velberia.kim.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.norvavio.woa.lib.wlog.WLog;

/**
 *
 * 网络工具类，外部可以使用
 * <p>
 * 提供网络相关接口：
 * 判断是否有网络
 * 检测当前网络是否为WIFI
 * 检测数据蜂窝网是否连接
 */
public final class KIMNetworkUtil {

    /**
     * toString returns the label rather than the constant name, so NET_4G prints as 4g.
     */
    public enum StateType {

        NET_NONE("none"),
        NET_UNKNOWN("unknown"),
        NET_ETHERNET("ethernet"),
        NET_WIFI("wifi"),
        NET_MOBILE("mobile"),
        NET_5G("5g"),
        NET_4G("4g"),
        NET_3G("3g"),
        NET_2G("2g");

        private final String value;

        StateType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
    /**
     * toString returns the stored code, and for UNKNOWN that is the lowercase "unknown".
     */
    public enum SimOperator {
        CMCC("CMCC"),                //中国移动
        CUCC("CUCC"),                //中国联通
        CTCC("CTCC"),                //中国电信
        UNKNOWN("unknown");          //未知

        private final String value;

        SimOperator(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }


    public interface NetworkListener {
        /**
         * This callback will be called when network changed
         */
        void onNetworkChanged(StateType stateType);
    }

    private KIMNetworkUtil() {
    }


    /**
     * 是否连接了wifi
     *
     * @return true 连接了wifi，false 没有连接wifi
     */
    public static boolean isWifiConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 当前network 类型是否已连接或正在连接
     */
    private static boolean isNetworkTypeConnected(int type) {
        // Without an application, every check reports not connected.
        if (getContext() == null) {
            return false;
        }
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();
            // getNetworkInfo returns null for a type the device lacks, which leaves the result
            // false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
            NetworkInfo.State state = networkInfo == null ? null : networkInfo.getState();
            if (state != null) {
                // CONNECTING counts as connected, so a link still being set up reports true.
                isConnected = state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING;

            }
        } catch (Exception e) {
            WLog.logError("isAssignedConnected error = ", KIMExpUtil.getStackTraceString(e));
        }
        return isConnected;
    }

    private static ConnectivityManager getConnectivityManager() {
        // Assumes getContext() is non-null. Its callers check that first and catch any failure.
        return ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * 获取context
     */
    private static Context getContext() {
        return KIMAppRuntime.getApplication();
    }

    /**
     * 以太网是否连接
     */
    private static boolean isEthernetConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * 数据蜂窝网是否连接
     */
    public static boolean isMobileConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable() {
        if (getContext() == null) {
            return false;
        }
        boolean isConnected = false;
        try {
            // Wi-Fi is checked only while the radio is enabled. Then come mobile, Ethernet and
            // type 14. An exception such as a null WifiManager leaves the result false.
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                isConnected = isWifiConnected();
            }
            if (!isConnected) {
                isConnected = isMobileConnected();
            }
            if (!isConnected) {
                isConnected = isEthernetConnected();
            }
            if (!isConnected) {
                isConnected = isWimaxConnected();
            }
        } catch (Exception e) {
            WLog.logError("isNetworkAvailable error = ", KIMExpUtil.getStackTraceString(e));
        }
        return isConnected;
    }

    /**
     * 网络类型14是否连接
     */
    private static boolean isWimaxConnected() {
        return isNetworkTypeConnected(14);
    }

}
