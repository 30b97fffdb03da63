package com.velberia.kim.kit.utils.network;

import com.norvavio.woa.lib.utils.WNetworkUtil;

/**
 * 网络变化监听，由NetworkManager分发
 */
public interface NetworkListener {
    void onNetworkChanged(WNetworkUtil.StateType stateType);
}
