/*
 * Exposes Wi-Fi queries to web pages through the JS bridge: the connected network, the adapter
 * state, and a list of scanned networks. getConnectedWifi and getWifiList run the same chain: the
 * activity must be alive, ACCESS_FINE_LOCATION must be held (it is requested if missing), the GPS
 * provider must be on, and Wi-Fi must be enabled before WifiManager is read. A failed step reports
 * "fail" with an Error built by one of the four helpers at the bottom. Scan results do not go to
 * the caller of getWifiList. They go to every callback registered through onGetWifiList and kept
 * in mWifiListCallbackList, which offGetWifiList prunes by callback name.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback.WifiInfoCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback.WifiStatusCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.invoke.OffGetWifiListInvParam;
import com.velberia.kim.sdk.webapp.util.WifiUtil;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 * file: WifiBridge.java
 * desc:
 * 需要定位权限才能获取WIFI名 (已实现权限判断)
 * </pre>
 */
@NativeBridge
public class WifiBridge extends BaseBridge {

    /**
     * Listeners registered by onGetWifiList. The list is created on the first registration, so it
     * stays null until then, and getWifiListInner and offGetWifiList treat null as having no
     * listeners. Because it is a CopyOnWriteArrayList, it can change while the background scan
     * loop iterates it.
     */
    private List<Callback> mWifiListCallbackList;

    public WifiBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Entry point for the connected-network query. If the activity is gone or finishing, the
     * callback is never invoked.
     */
    @BridgeMethod(
            name = "getConnectedWifi"
    )
    public void getConnectedWifi(Callback callback) {
        Activity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // With the permission already held, the chain goes straight on. Otherwise the system
        // request is shown, and its outcome decides between continuing and reporting the
        // permission failure.
        if (WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getConnectedWifiWithGPSCheck(callback);
        } else {
            WPermission.INSTANCE
                    .with(activity)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .rationale(R.string.permission_rationale_jsapi_location)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_jsapi_location))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> grantedPermissions) {
                            getConnectedWifiWithGPSCheck(callback);
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {
                            notObtainGpsPermission(callback);
                        }
                    }).request();
        }
    }

    /**
     * Goes on to getConnectedWifiInner only when the GPS location provider is on. Otherwise it
     * shows a dialog whose positive button opens the location settings screen, and it reports the
     * GPS failure at once without waiting for the choice. Turning GPS on from that screen
     * therefore does not resume this call; the page must ask again.
     */
    private void getConnectedWifiWithGPSCheck(Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getConnectedWifiInner(callback);
        } else {
            //gpsIsDisabled
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle(R.string.title_gps_is_disabled);
            dialog.setMessage(R.string.content_gps_is_disabled);
            dialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
                @Override
                public void onNegative() {
                    //do nothing
                }

                @Override
                public void onPositive() {
                    // The activity is fetched again because the button can be pressed after it has
                    // started finishing.
                    FragmentActivity activity = mBridgeable.getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            dialog.show();
            notOpenGps(callback);
        }
    }

    /**
     * Last stage of the chain. It needs Wi-Fi enabled and a connection according to
     * WifiUtil.isConnected, and each failure has its own error.
     */
    private void getConnectedWifiInner(Callback callback) {
        Activity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiIsDisabled(callback);
            return;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (!WifiUtil.INSTANCE.isConnected(wifiInfo)) {
            currentWifiIsNull(callback);
            return;
        }

        // The SSID from WifiInfo goes through removeQuotes before it is used, both in the result
        // and for the security lookup.
        String ssid = WifiUtil.INSTANCE.removeQuotes(wifiInfo.getSSID());
        WifiUtil.INSTANCE.isSecureForConnected(activity, ssid);

        // The success payload carries the unquoted SSID, the BSSID, the security flag WifiUtil
        // derives for this SSID, and the RSSI.
        callback.call(
                "success",
                new WifiInfoCbParam(
                        ssid,
                        wifiInfo.getBSSID(),
                        WifiUtil.INSTANCE.isSecureForConnected(activity, ssid),
                        wifiInfo.getRssi()
                )
        );
    }

    /**
     * Reports "on" only for WIFI_STATE_ENABLED. Every other state, including enabling, disabling
     * and unknown, maps to "off". No permission or GPS check is made, and a live activity always
     * gets success.
     */
    @BridgeMethod(
            name = "getWifiStatus"
    )
    public void getWifiStatus(Callback callback) {
        Activity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        String wifiStatus;
        switch (manager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                wifiStatus = "on";
                break;
            default:
                wifiStatus = "off";
                break;
        }
        callback.call("success",
                new WifiStatusCbParam(wifiStatus));
    }

    /**
     * Registers a page callback for future getWifiList results and replies at once with success
     * and a null payload. A callback added twice is stored twice and is called twice for each
     * result.
     */
    @BridgeMethod(
            name = "onGetWifiList"
    )
    public void onGetWifiList(Callback callback) {
        if (mWifiListCallbackList == null) {
            mWifiListCallbackList = new CopyOnWriteArrayList<>();
        }
        mWifiListCallbackList.add(callback);
        callback.call("success", null);
    }

    /**
     * Unregisters a listener whose name equals param.callbackName. If there is no list yet or no
     * name matches, nothing changes and no reply is sent.
     */
    @BridgeMethod(
            name = "offGetWifiList"
    )
    public void offGetWifiList(OffGetWifiListInvParam param, Callback callback) {
        if (mWifiListCallbackList == null) {
            return;
        }
        for (Callback item : mWifiListCallbackList) {
            // Match by callback name and remove only the first match. The break stops the loop
            // after that first removal.
            if (Objects.equals(param.callbackName, item.getCallbackName())) {
                // Removing inside the for-each works because CopyOnWriteArrayList iterates over a
                // snapshot and never throws ConcurrentModificationException.
                mWifiListCallbackList.remove(item);
                break;
            }
        }
    }

    /**
     * Entry point for the scan list, behind the same permission and GPS gates as getConnectedWifi.
     * Only gate failures and the disabled-Wi-Fi error reach this callback directly.
     */
    @BridgeMethod(
            name = "getWifiList"
    )
    public void getWifiList(Callback callback) {
        Activity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (WPermission.INSTANCE.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getWifiListWithGpsCheck(callback);
        } else {
            WPermission.INSTANCE
                    .with(activity)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .rationale(R.string.permission_rationale_jsapi_location)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_jsapi_location))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> grantedPermissions) {
                            getWifiListWithGpsCheck(callback);
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {
                            notObtainGpsPermission(callback);
                        }
                    }).request();
        }
    }

    /**
     * Same as getConnectedWifiWithGPSCheck but continues to getWifiListInner. With GPS off, the
     * dialog is shown and the failure is reported immediately.
     */
    private void getWifiListWithGpsCheck(Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getWifiListInner(callback);
        } else {
            //gpsIsDisabled
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle(R.string.title_gps_is_disabled);
            dialog.setMessage(R.string.content_gps_is_disabled);
            dialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
                @Override
                public void onNegative() {
                    //do nothing
                }

                @Override
                public void onPositive() {
                    FragmentActivity activity = mBridgeable.getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            dialog.show();
            notOpenGps(callback);
        }
    }

    /**
     * Delivers scan results to the registered listeners. The callback passed in is used only for
     * the disabled-Wi-Fi error.
     */
    private void getWifiListInner(Callback callback) {
        // With no listener list yet there is no one to deliver to, so the method returns without
        // calling anyone, not even the caller.
        if (mWifiListCallbackList == null) {
            return;
        }

        Activity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiIsDisabled(callback);
            return;
        }

        // Reading results and calling listeners both happen on the diskIO executor, so listeners
        // are called off the main thread. No new scan is started here; getScanResults returns what
        // the system last collected.
        ThreadManager.getInstance().diskIO().execute(() -> {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // A null result reaches every listener as success with a null payload.
            if (scanResults == null) {
                for (Callback item : mWifiListCallbackList) {
                    item.call("success", null);
                }
                return;
            }
            List<WifiInfoCbParam> wifiInfoParamList = new ArrayList<>();
            // Each ScanResult becomes one entry, in the order WifiManager returned them. The SSID
            // is used as is, without removeQuotes. An empty scan gives an empty list, not null.
            for (ScanResult result : scanResults) {
                wifiInfoParamList.add(
                        new WifiInfoCbParam(
                                result.SSID,
                                result.BSSID,
                                WifiUtil.INSTANCE.isSecureForScan(result),
                                result.level
                        )
                );
            }
            // Every listener receives the same list instance.
            for (Callback item : mWifiListCallbackList) {
                item.call("success", wifiInfoParamList);
            }
        });
    }

    /**
     * Each of the four error helpers fills an Error with a fixed errno string and message and
     * reports it under "fail". This one is used when the location permission is denied.
     */
    private void notObtainGpsPermission(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error =
                new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        error.errno = "1504002";
        error.msg = "not obtain GPS Permission";
        callback.call("fail", error);
    }

    /**
     * Used when the GPS provider is off, after the settings dialog has been shown.
     */
    private void notOpenGps(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error =
                new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        error.errno = "1504003";
        error.msg = "not open GPS";
        callback.call("fail", error);
    }

    /**
     * Used by both the connected and list queries when WifiManager reports Wi-Fi as not enabled.
     */
    private void wifiIsDisabled(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error =
                new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        error.errno = "1504001";
        error.msg = "WIFI is disabled";
        callback.call("fail", error);
    }

    /**
     * Used when Wi-Fi is on but WifiUtil finds no current connection.
     */
    private void currentWifiIsNull(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error =
                new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        error.errno = "1504004";
        error.msg = "current WIFI is null";
        callback.call("fail", error);
    }
}
