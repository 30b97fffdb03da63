/*
 * Lets native code push named string events to JavaScript through the device event emitter, and
 * keeps the listener bookkeeping that JS event emitters call into. sendEvent emits whatever the
 * listener count is.
 */
package com.norvavio.woa.sdk.rncore.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * desc   : 自主扩展事件
 */
@ReactModule(name = RCTCustomEventModule.NAME)
public class RCTCustomEventModule extends ReactContextBaseJavaModule {

    public static final String NAME = "WOARCTCustomEventEmitter";
    /**
     * Raised by one on each addListener call and lowered by the count passed to removeListeners.
     */
    private int listenerCount = 0;

    public RCTCustomEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Emits on the React application context's device event emitter; JS subscribers receive the
     * payload as a string.
     */
    public void sendEvent(String eventName, String payload) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, payload);
    }

    @ReactMethod
    @SuppressWarnings("unused")
    public void removeListeners(Integer directive) {
        listenerCount -= directive;
    }

    @ReactMethod
    @SuppressWarnings("unused")
    public void addListener(String directive) {
        listenerCount += 1;
    }
}
