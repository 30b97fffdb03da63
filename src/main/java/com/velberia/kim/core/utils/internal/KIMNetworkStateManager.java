/*
 * Receives Android network callbacks and turns validated network changes and losses into
 * KIMNetworkUtil.StateType events for registered listeners. One shared instance comes from a
 * holder class, and listeners are added through addListener. Each event is posted through
 * KIMAppRuntime's main handler, once per listener. Wi-Fi events are debounced by 300 ms, while
 * mobile, other and lost events are passed on every time.
 */
package com.velberia.kim.core.utils.internal;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.velberia.kim.core.utils.KIMAppRuntime;
import com.velberia.kim.core.utils.KIMNetworkUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.List;

public final class KIMNetworkStateManager extends ConnectivityManager.NetworkCallback {

    /**
     * 上次收到 wifi 可用回调的时间点
     */
    private volatile long lastCapabilityTime = 0;

    /**
     * 网络状态监听器
     */
    private final List<KIMNetworkUtil.NetworkListener> listeners = new ArrayList<>(10);

    /**
     * 通知所有监听器
     */
    private void notifyListeners(final KIMNetworkUtil.StateType type) {
        // Posts one task per listener instead of calling it directly, so listener code runs on the
        // handler's thread rather than the callback thread.
        for (KIMNetworkUtil.NetworkListener listener : listeners) {
            KIMAppRuntime.getMainHandler().post(() -> listener.onNetworkChanged(type));
        }
    }

    @Override
    public void onAvailable(Network network) {
        // 只记录日志，不通知
        WLog.log("onCapabilitiesChanged: onAvailable");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Networks without the validated capability are ignored entirely. A connected but not yet
        // validated network produces no event until a later callback reports it validated.
        final boolean isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (isValidated) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // 300ms 防抖
                if (System.currentTimeMillis() - lastCapabilityTime >= 300) {
                    WLog.log("onCapabilitiesChanged: wifi");
                    notifyListeners(KIMNetworkUtil.StateType.NET_WIFI);
                }
                lastCapabilityTime = System.currentTimeMillis();
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                WLog.log("onCapabilitiesChanged: mobile");
                // Cellular has no debounce, so each validated mobile callback notifies.
                notifyListeners(KIMNetworkUtil.StateType.NET_MOBILE);
            } else {
                WLog.log("onCapabilitiesChanged: other");
                // Any validated network that is neither Wi-Fi nor cellular is reported as
                // NET_ETHERNET.
                notifyListeners(KIMNetworkUtil.StateType.NET_ETHERNET);
            }
        }
    }

    @Override
    public void onLost(Network network) {
        // 丢失了，通知
        WLog.log("onCapabilitiesChanged: onLost");
        // Each lost network notifies NET_NONE at once, with no debounce.
        notifyListeners(KIMNetworkUtil.StateType.NET_NONE);
    }

    public static KIMNetworkStateManager getInstance() {
        // The holder class is initialised on the first call, so the instance is created lazily and
        // exactly once.
        return Singleton.INSTANCE;
    }

    public void addListener(KIMNetworkUtil.NetworkListener listener) {
        // Duplicates are not checked and there is no removal, so a listener added twice is
        // notified twice per event. The initial capacity of 10 is not a limit.
        listeners.add(listener);
    }

    private static final class Singleton {

        static final KIMNetworkStateManager INSTANCE = new KIMNetworkStateManager();
    }
}
