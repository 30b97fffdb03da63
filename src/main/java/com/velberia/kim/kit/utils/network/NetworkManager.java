/*
 * Keeps one process-wide network callback registered with the system connectivity service and lets
 * observers be added to or removed from that callback. The holder class builds the instance on the
 * first getInstance call, and the constructor registers the callback at that moment, so every
 * caller shares one callback object.
 */
package com.velberia.kim.kit.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.norvavio.woa.lib.utils.WAppRuntime;

public class NetworkManager {

    private ConnectivityManager cmgr;

    private NetworkCallbackImpl networkCallback = new NetworkCallbackImpl();


    /**
     * Class initialization of this holder runs once, on first access, so concurrent getInstance
     * calls still see one instance.
     */
    private static class SingletonHolder {
        private static NetworkManager instance = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        return SingletonHolder.instance;
    }

    private NetworkManager() {
        NetworkRequest request = new NetworkRequest.Builder().build();
        cmgr = (ConnectivityManager) WAppRuntime.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the service lookup yields null, nothing is registered and getConnectivityManager
        // returns null.
        if (cmgr != null) {
            cmgr.registerNetworkCallback(request, networkCallback);
        }
    }

    /**
     * 注册网络监听
     */
    public void registerObserver(NetworkListener observer) {
        networkCallback.registerObserver(observer);
    }

    /**
     * 移除网络监听
     */
    public void unRegisterObserver(NetworkListener observer) {
        networkCallback.unRegisterObserver(observer);
    }

    /**
     * 移除所有网络监听
     */
    public void unRegisterAllObserver() {
        networkCallback.unRegisterAllObserver();
    }

    public ConnectivityManager getConnectivityManager(){
        return cmgr;
    }

}
