/*
 * Base class for bridge objects; it holds the Bridgeable that subclasses use to reach the current
 * activity and web view.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges;

import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;

public abstract class BaseBridge {
    protected Bridgeable mBridgeable;

    public BaseBridge(Bridgeable bridgeable) {
        mBridgeable = bridgeable;
    }
}
