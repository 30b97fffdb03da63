package com.velberia.kim.sdk.docs.ipc;

/**
 * Told on the main thread once DocBindManagerClient holds the document binder.
 */
public interface BinderServiceConnectCallBack {
    void onServiceConnected();
}
