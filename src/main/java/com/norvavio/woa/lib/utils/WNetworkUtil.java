/*
 * Reports connectivity state (whether any network is up, its type, the SIM operator and the wifi
 * info) and relays network changes to registered listeners. The first registration of either
 * listener kind installs one system NetworkCallback. Every system event then posts a task to the
 * UI handler, which reads the current type once and hands it to both lists. Every query reads the
 * application from WAppRuntime and returns a neutral value (false, NET_UNKNOWN, UNKNOWN or null)
 * when it is missing or a system call throws.
 */
package com.norvavio.woa.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络工具类
 * <p>
 * 判断是否有网络、当前网络类型、运营商，监听网络变化
 */
public final class WNetworkUtil {

    private static final String TAG = "util-WNetworkUtil";

    /**
     * toString returns the lowercase label rather than the constant name.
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
     * toString gives the short label stored with each constant.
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

    /**
     * Both listener kinds receive the same type from the same dispatch; they differ only in their
     * method name.
     */
    public interface NetworkListener {
        /**
         * 网络变化时在主线程回调
         */
        void onNetChanged(StateType stateType);
    }

    public interface NetworkStateChangedCallback {
        /**
         * 网络变化时在主线程回调
         */
        void onNetworkStateChanged(StateType stateType);
    }

    /**
     * Copy-on-write lists let the dispatch loop iterate a snapshot, so a listener may unregister
     * itself during its callback.
     */
    private static final List<NetworkListener> sListeners = new CopyOnWriteArrayList<>();
    private static final List<NetworkStateChangedCallback> sCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Set once the system callback is installed. Nothing resets it, and unregistering listeners
     * does not remove the system callback.
     */
    private static boolean sSystemCallbackRegistered = false;

    private WNetworkUtil() {
    }

    /**
     * A listener already in the list is not added again. Even a null listener still triggers the
     * one-time system registration.
     */
    public static void registerCallback(NetworkListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
        registerSystemCallback();
    }

    public static void unregisterCallback(NetworkListener listener) {
        sListeners.remove(listener);
    }

    public static void registerCallback(NetworkStateChangedCallback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
        registerSystemCallback();
    }

    public static void unregisterCallback(NetworkStateChangedCallback callback) {
        sCallbacks.remove(callback);
    }

    /**
     * 系统网络回调只注册一次，之后每次变化都分发给全部监听者
     */
    private static synchronized void registerSystemCallback() {
        // With no application yet, or after a registration that threw, the flag stays false, so
        // the next registerCallback tries again.
        if (sSystemCallbackRegistered || getContext() == null) {
            return;
        }
        try {
            // An empty NetworkRequest uses the builder's default capabilities.
            getConnectivityManager().registerNetworkCallback(new NetworkRequest.Builder().build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            notifyChanged();
                        }

                        @Override
                        public void onLost(Network network) {
                            notifyChanged();
                        }

                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                            notifyChanged();
                        }
                    });
            sSystemCallbackRegistered = true;
        } catch (Exception e) {
            WLog.logError(TAG, "registerNetworkCallback error = " + e);
        }
    }

    private static void notifyChanged() {
        // The type is read when the posted task runs on the main thread, not when the system event
        // fired, so several queued events may all report the same final state.
        WAppRuntime.getUiHandler().post(() -> {
            StateType type = getNetworkType();
            for (NetworkListener listener : sListeners) {
                listener.onNetChanged(type);
            }
            for (NetworkStateChangedCallback callback : sCallbacks) {
                callback.onNetworkStateChanged(type);
            }
        });
    }

    /**
     * 是否连接了wifi
     */
    public static boolean isWifiConnected() {
        // CONNECTING also counts as connected (see isNetworkTypeConnected).
        return isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 数据蜂窝网是否连接
     */
    public static boolean isMobileConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isEthernetConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable() {
        if (getContext() == null) {
            return false;
        }
        try {
            NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            WLog.logError(TAG, "isNetworkAvailable error = " + e);
        }
        return false;
    }

    /**
     * 当前网络类型，移动网络细分到 2G/3G/4G/5G
     */
    @SuppressLint("MissingPermission")
    public static StateType getNetworkType() {
        if (getContext() == null) {
            return StateType.NET_UNKNOWN;
        }
        try {
            NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
            // No active network, or one not yet connected, gives NET_NONE rather than NET_UNKNOWN.
            if (info == null || !info.isConnected()) {
                return StateType.NET_NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return StateType.NET_WIFI;
                case ConnectivityManager.TYPE_ETHERNET:
                    return StateType.NET_ETHERNET;
                case ConnectivityManager.TYPE_MOBILE:
                    // Only mobile networks are refined further, using the subtype number and its
                    // name.
                    return mobileType(info.getSubtype(), info.getSubtypeName());
                default:
                    return StateType.NET_UNKNOWN;
            }
        } catch (Exception e) {
            WLog.logError(TAG, "getNetworkType error = " + e);
        }
        return StateType.NET_UNKNOWN;
    }

    /**
     * Maps known subtypes to a generation, for example LTE and IWLAN to 4G and NR to 5G. An
     * unlisted subtype whose name is "TD-SCDMA", "WCDMA" or "CDMA2000" in any case gives 3G; any
     * other gives NET_MOBILE.
     */
    private static StateType mobileType(int subType, String subTypeName) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return StateType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return StateType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return StateType.NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return StateType.NET_5G;
            default:
                if ("TD-SCDMA".equalsIgnoreCase(subTypeName) || "WCDMA".equalsIgnoreCase(subTypeName)
                        || "CDMA2000".equalsIgnoreCase(subTypeName)) {
                    return StateType.NET_3G;
                }
                return StateType.NET_MOBILE;
        }
    }

    /**
     * 按 SIM 卡的 MCC+MNC 判断运营商
     */
    public static SimOperator getSimOperatorType() {
        if (getContext() == null) {
            return SimOperator.UNKNOWN;
        }
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            // An empty operator string gives UNKNOWN before the lookup.
            if (TextUtils.isEmpty(operator)) {
                return SimOperator.UNKNOWN;
            }
            // Matches the whole operator string exactly. Any string not listed gives UNKNOWN.
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return SimOperator.CMCC;
                case "46001":
                case "46006":
                case "46009":
                    return SimOperator.CUCC;
                case "46003":
                case "46005":
                case "46011":
                    return SimOperator.CTCC;
                default:
                    return SimOperator.UNKNOWN;
            }
        } catch (Exception e) {
            WLog.logError(TAG, "getSimOperatorType error = " + e);
        }
        return SimOperator.UNKNOWN;
    }

    /**
     * 当前已连接的 wifi 信息，未连接 wifi 时为 null
     */
    @SuppressLint("MissingPermission")
    public static WifiInfo getActiveWifiInfo() {
        // Returns null unless wifi is connected or connecting, so this never reports info for a
        // network that is down.
        if (!isWifiConnected()) {
            return null;
        }
        try {
            // Taken from the application context to avoid holding any other context.
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Exception e) {
            WLog.logError(TAG, "getActiveWifiInfo error = " + e);
        }
        return null;
    }

    private static boolean isNetworkTypeConnected(int type) {
        if (getContext() == null) {
            return false;
        }
        try {
            NetworkInfo networkInfo = getConnectivityManager().getNetworkInfo(type);
            NetworkInfo.State state = networkInfo == null ? null : networkInfo.getState();
            // CONNECTING is counted together with CONNECTED, so a link still coming up already
            // reports true.
            return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            WLog.logError(TAG, "isNetworkTypeConnected error = " + e);
        }
        return false;
    }

    /**
     * Callers check getContext for null first, because this dereferences it directly.
     */
    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static Context getContext() {
        return WAppRuntime.getApplication();
    }
}
