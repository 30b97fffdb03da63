package com.velberia.kim.kit.utils.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WNetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system network callback NetworkManager registers: each change is handed to the observers on
 * the main thread with the current network type.
 */
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    private final List<NetworkListener> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(NetworkListener observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(NetworkListener observer) {
        observers.remove(observer);
    }

    public void unRegisterAllObserver() {
        observers.clear();
    }

    @Override
    public void onAvailable(Network network) {
        notifyObservers();
    }

    @Override
    public void onLost(Network network) {
        notifyObservers();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        notifyObservers();
    }

    private void notifyObservers() {
        WAppRuntime.getUiHandler().post(() -> {
            WNetworkUtil.StateType type = WNetworkUtil.getNetworkType();
            for (NetworkListener observer : observers) {
                observer.onNetworkChanged(type);
            }
        });
    }
}
