/*
 * Gives web pages access to device features over a JS bridge: shake detection, network type and
 * quality, app info on font size changes, screenshots, and phone or tablet display mode. Each
 * listening feature keeps its listener and a lifecycle observer in fields. Most set-methods first
 * clear an earlier listener of the same kind, and the matching remove-method undoes both the
 * listener and the observer. Lifecycle observers tie registration to the host's lifecycle. Reports
 * reach the page through its Callback tagged "success"; the only exception is the "fail" sent when
 * the device has no accelerometer.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback.DisplayModeChangeCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback.NetworkQualityCbParams;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback.NetworkStateCbParams;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.invoke.SetShakeListenerInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param.AppInfoParams;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.util.WDarkModeUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.velberia.kim.kit.utils.network.NetworkListener;
import com.velberia.kim.kit.utils.network.NetworkManager;
import com.norvavio.woa.sdk.browser.util.ScreenShotUtil;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

import java.util.List;
import java.util.Objects;

@NativeBridge
public class DeviceBridge extends BaseBridge {
    public static final String TAG = "DeviceBridge";
    public static final int REQUEST_CODE_PERMISSISON_READ = 17;

    /**
     * Current shake detector. It is non-null only while a shake watch is enabled.
     */
    private ShakeEventListener mShakeEventListener;

    private LifecycleEventObserver mAppInfoLifeCycleEventObserver;

    /**
     * The quality pair is kept apart from the plain network pair, so each subscription can be
     * added and removed without touching the other.
     */
    private LifecycleEventObserver mNetworkQualityLifecycleEventObserver;
    private NetworkListener mNetworkQualityListener;

    private LifecycleEventObserver mNetworkLifecycleEventObserver;
    private NetworkListener mNetworkListener;

    /**
     * Font size listener that produces app info reports; mAppInfoLifeCycleEventObserver registers
     * it on ON_CREATE.
     */
    private KIMSdkDisplayUtils.AppFontSizeChange mAppSizeChangeListener;

    private LifecycleEventObserver mScreenShotLifeCycleEventObserver;
    private ScreenShotUtil.ScreenShotCallback mScreenShotCallback;

    /**
     * Last mode sent to the page, used to skip repeats. It starts null, so the first mode computed
     * is always reported.
     */
    private String mLastDisplayMode;

    public DeviceBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Starts a shake watch that calls back "success" on each detected shake. With no activity, no
     * lifecycle or a destroyed lifecycle, it returns without calling the callback.
     */
    @BridgeMethod(name = "accelerometerWatchShake")
    public void setShakeListener(SetShakeListenerInvParam invParam, final Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (activity == null || lifecycle == null) {
            return;
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // Replaces any running watch, so that two sensor listeners never report to the same page.
        clearShakeListener();

        mShakeEventListener = new ShakeEventListener(activity) {
            @Override
            public void onShakeEvent() {
                callback.call("success", null);
            }
        };

        // The setters must run before enable(), because once enabled ShakeEventListener ignores a
        // new sampling period. Sensing starts on ON_RESUME, which addObserver replays at once if
        // the host is already resumed.
        if (mShakeEventListener.canDetectShake()) {
            mShakeEventListener.setSensivity(invParam.sensitivity)
                    .setSamplingPeriod(invParam.frequency)
                    .setCallbackInterval(invParam.callbackInterval)
                    .enable(lifecycle);
        } else {
            // With no accelerometer, the detector is dropped and the page is told "fail".
            mShakeEventListener = null;
            callback.call("fail", null);
        }
    }

    /**
     * Disables the sensor and lifecycle binding; if no watch exists, nothing happens.
     */
    @BridgeMethod(name = "accelerometerClearShake")
    public void clearShakeListener() {
        if (mShakeEventListener != null) {
            mShakeEventListener.disable();
            mShakeEventListener = null;
        }
    }

    /**
     * Calls back with the connection type's toString() each time the network changes. It sends no
     * initial report.
     */
    @BridgeMethod(name = "setNetworkListener")
    public void setNetworkListener(Callback callback) {
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (lifecycle == null) {
            return;
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // Drops the previous listener and observer, so the page gets one report per change.
        clearNetworkListener();

        mNetworkListener = stateType -> {
            NetworkStateCbParams networkStateParams = new NetworkStateCbParams();
            networkStateParams.status = stateType.toString();
            callback.call("success", networkStateParams);
        };

        // Registration happens on ON_CREATE. addObserver replays events up to the current state,
        // so a host that is already created registers right away. ON_DESTROY unregisters, so
        // NetworkManager no longer holds the listener.
        mNetworkLifecycleEventObserver = (lifecycleOwner, event) -> {
            switch (event) {
                case ON_CREATE:
                    NetworkManager.getInstance().registerObserver(mNetworkListener);
                    break;
                case ON_DESTROY:
                    NetworkManager.getInstance().unRegisterObserver(mNetworkListener);
                    break;
                default:
                    break;
            }
        };
        lifecycle.addObserver(mNetworkLifecycleEventObserver);

    }


    /**
     * One-shot query: the current connection type's toString() is sent as status.
     */
    @BridgeMethod(name = "getNetworkType")
    public void getNetworkType(final Callback callback) {
        NetworkStateCbParams networkStateParams = new NetworkStateCbParams();
        WNetworkUtil.StateType stateType = WNetworkUtil.getNetworkType();
        networkStateParams.status = stateType.toString();
        callback.call("success", networkStateParams);
    }


    /**
     * Reports version, package name, dark mode and font size level from the font size listener.
     * Unlike the network listeners, it does not return early on a destroyed lifecycle.
     */
    @BridgeMethod(name = "setAppInfoListener")
    public void setAppInfoListener(final Callback callback) {
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (lifecycle == null) {
            return;
        }

        // Drop the earlier observer and font size listener so the page never receives duplicate
        // reports.
        if (mAppInfoLifeCycleEventObserver != null) {
            lifecycle.removeObserver(mAppInfoLifeCycleEventObserver);
            mAppInfoLifeCycleEventObserver = null;
        }
        if (mAppSizeChangeListener != null) {
            KIMSdkDisplayUtils.unRegisterAppFontSizeChangeListener(mAppSizeChangeListener);
            mAppSizeChangeListener = null;
        }

        mAppSizeChangeListener = appFontSizeLevel -> {
            AppInfoParams.AppInfoSetting appInfoSetting = new AppInfoParams.AppInfoSetting();
            // Dark mode is read at each font size change, so every report carries the current
            // value.
            appInfoSetting.isDarkMode = WDarkModeUtil.isDarkMode();
            appInfoSetting.fontSizeLevel = appFontSizeLevel;

            AppInfoParams appInfoParams = new AppInfoParams();
            appInfoParams.version = WAppRuntime.getVersionName();
            appInfoParams.packageName = WAppRuntime.getApplication().getPackageName();
            appInfoParams.appInfoSetting = appInfoSetting;

            callback.call("success", appInfoParams);
        };

        mAppInfoLifeCycleEventObserver = (lifecycleOwner, event) -> {
            switch (event) {
                case ON_CREATE:
                    KIMSdkDisplayUtils.registerAppFontSizeChangeListener(mAppSizeChangeListener);
                    break;
                case ON_DESTROY:
                    KIMSdkDisplayUtils.unRegisterAppFontSizeChangeListener(mAppSizeChangeListener);
                    break;
                default:
                    break;
            }
        };

        lifecycle.addObserver(mAppInfoLifeCycleEventObserver);
    }

    /**
     * Removing an observer does not deliver ON_DESTROY to it, so the listener is also unregistered
     * here directly. Calling this when nothing is set leaves both fields null.
     */
    @BridgeMethod(name = "removeNetworkListener")
    public void clearNetworkListener() {
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (lifecycle != null) {
            lifecycle.removeObserver(mNetworkLifecycleEventObserver);
            mNetworkLifecycleEventObserver = null;
        }

        if (mNetworkListener != null) {
            NetworkManager.getInstance().unRegisterObserver(mNetworkListener);
            mNetworkListener = null;
        }
    }

    /**
     * Reports "success" on a screenshot, but only while the host is resumed: the callback is set
     * on ON_RESUME and cleared on ON_PAUSE. This method clears no earlier observer, and it does
     * not wait for the storage permission answer before listening.
     */
    @BridgeMethod(name = "setScreenShotListener")
    public void setScreenShotListener(final Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (activity == null || lifecycle == null) {
            return;
        }

        // The screenshot uri and keyword are not passed on; the page receives no data.
        mScreenShotCallback = (uri, keyword) -> callback.call("success", null);

        mScreenShotLifeCycleEventObserver = (lifecycleOwner, event) -> {
            // The activity is read again at each event instead of using the one captured above.
            FragmentActivity currentActivity = mBridgeable.getActivity();
            if (currentActivity == null) {
                return;
            }
            switch (event) {
                case ON_RESUME:
                    ScreenShotUtil.setScreenShotCallback(currentActivity, mScreenShotCallback);
                    break;
                case ON_PAUSE:
                    ScreenShotUtil.setScreenShotCallback(currentActivity, null);
                    break;
                default:
                    break;
            }
        };

        lifecycle.addObserver(mScreenShotLifeCycleEventObserver);

        if (!WPermission.INSTANCE.hasPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            WPermission.INSTANCE.with(activity)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_scanner)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_scanner))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> permissions) {

                        }

                        @Override
                        public void onPermissionsDenied(List<String> permissions) {

                        }
                    })
                    .request();
        }
    }

    /**
     * Clears the callback at application level. If no lifecycle is available, the observer field
     * is kept so that a later call can still remove it.
     */
    @BridgeMethod(name = "removeScreenShotListener")
    public void clearScreenShotListener() {
        mScreenShotCallback = null;
        ScreenShotUtil.setScreenShotCallback(WAppRuntime.getApplication(), null);
        if (mScreenShotLifeCycleEventObserver != null) {
            Lifecycle lifecycle = mBridgeable.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(mScreenShotLifeCycleEventObserver);
                mScreenShotLifeCycleEventObserver = null;
            }
        }
    }

    /**
     * Reports the mode once right away from the measured width, then again on each size change.
     * displayModeCallback drops reports that repeat the last mode.
     */
    @BridgeMethod(name = "setDisplayModeListener")
    public void setDisplayModeListener(final Callback callback) {
        KWebView kwebView = mBridgeable.getWebView();

        if (kwebView == null) {
            return;
        }

        int width = kwebView.getMeasuredWidth();

        displayModeCallback(kwebView.getContext(), width, callback);

        kwebView.setSizeChangedListener((width1, height, oldWidth, oldHeight) -> {
            displayModeCallback(mBridgeable.getActivity(), width1, callback);
        });
    }

    /**
     * Maps the width to "PhoneMode" or "TabletMode" and calls back only when the mode differs from
     * mLastDisplayMode. For example, a resize from a tablet width to a small width sends
     * "PhoneMode", and a second small width sends nothing. mLastDisplayMode survives
     * removeDisplayModeListener, so a new listener whose first mode matches the last one reported
     * gets no initial report.
     */
    private void displayModeCallback(Context context, int width, final Callback callback) {
        String mode = WMultiScreenUtil.isSmallSize(context, width) ? "PhoneMode" : "TabletMode";
        if (!Objects.equals(mLastDisplayMode, mode)) {
            DisplayModeChangeCbParam displayModeParam = new DisplayModeChangeCbParam();
            displayModeParam.displayMode = mode;
            // The page receives the bare mode string, not the param object.
            callback.call("success", displayModeParam.displayMode);
            mLastDisplayMode = mode;
        }
    }

    /**
     * Detaches the size listener by setting it to null. The last reported mode is kept.
     */
    @BridgeMethod(name = "removeDisplayModeListener")
    public void removeDisplayModeListener() {
        KWebView kwebView = mBridgeable.getWebView();

        if (kwebView == null) {
            return;
        }

        kwebView.setSizeChangedListener(null);
    }


    /**
     * One-shot query: maps the current connection type to a quality word and wraps it in
     * NetworkQualityCbParams.
     */
    @BridgeMethod(name = "getNetworkQualityType")
    public void getNetworkQualityType(final Callback callback) {
        NetworkQualityCbParams networkQualityCbParams = new NetworkQualityCbParams(networkType2QualityType(WNetworkUtil.getNetworkType()));
        callback.call("success", networkQualityCbParams);
    }

    /**
     * Unlike setNetworkListener, this sends the current quality immediately and then sends it
     * again on each network change. It returns with no report when the lifecycle is missing or
     * destroyed.
     */
    @BridgeMethod(name = "setNetworkQualityChange")
    public void setNetworkQualityChange(final Callback callback) {
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (lifecycle == null) {
            return;
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        removeNetworkQualityChange();

        // Reports here use NetworkStateCbParams, with the quality word in status.
        NetworkStateCbParams networkStateParams = new NetworkStateCbParams();
        WNetworkUtil.StateType stateType = WNetworkUtil.getNetworkType();
        networkStateParams.status = networkType2QualityType(stateType);
        callback.call("success", networkStateParams);

        mNetworkQualityListener = type -> {
            NetworkStateCbParams params = new NetworkStateCbParams();
            params.status = networkType2QualityType(type);
            callback.call("success", params);
        };

        // Same lifecycle pattern as the network listener: register on ON_CREATE, which is replayed
        // at addObserver, and unregister on ON_DESTROY.
        mNetworkQualityLifecycleEventObserver = (lifecycleOwner, event) -> {
            switch (event) {
                case ON_CREATE:
                    NetworkManager.getInstance().registerObserver(mNetworkQualityListener);
                    break;
                case ON_DESTROY:
                    NetworkManager.getInstance().unRegisterObserver(mNetworkQualityListener);
                    break;
                default:
                    break;
            }
        };
        lifecycle.addObserver(mNetworkQualityLifecycleEventObserver);
    }

    /**
     * Removes the observer and unregisters the listener directly, because removing an observer
     * does not trigger its ON_DESTROY branch.
     */
    @BridgeMethod(name = "removeNetworkQualityChange")
    public void removeNetworkQualityChange() {
        Lifecycle lifecycle = mBridgeable.getLifecycle();

        if (lifecycle != null) {
            lifecycle.removeObserver(mNetworkQualityLifecycleEventObserver);
            mNetworkQualityLifecycleEventObserver = null;
        }

        if (mNetworkQualityListener != null) {
            NetworkManager.getInstance().unRegisterObserver(mNetworkQualityListener);
            mNetworkQualityListener = null;
        }
    }

    /**
     * Maps a connection type to a quality word. Wi-Fi, Ethernet, 4G and 5G give "excellent", 3G
     * gives "moderate", 2G gives "weak", and no network gives "unavailable". Any other state keeps
     * the starting "unknown". For example, NET_2G matches its case and returns "weak".
     */
    @NetworkQualityCbParams.Type
    private String networkType2QualityType(WNetworkUtil.StateType stateType) {
        String type = "unknown";
        switch (stateType) {
            case NET_NONE:
                type = "unavailable";
                break;
            case NET_WIFI:
                type = "excellent";
                break;
            case NET_2G:
                type = "weak";
                break;
            case NET_3G:
                type = "moderate";
                break;
            case NET_ETHERNET:
            case NET_4G:
            case NET_5G:
                type = "excellent";
                break;
            default:
                break;
        }

        return type;
    }
}
