/*
 * Gives web pages device location through JS bridge calls: a one-shot lookup, a continuous update
 * stream, and listener registration for that stream. Both location requests first check that the
 * hosting activity exists. They then check coarse and fine location permission, asking the user if
 * it is missing, and require the GPS provider to be on before calling the location service
 * obtained from KIM. mLocationHandler and mLocationUpdateCallbackList are state shared across
 * calls: startLocationUpdate creates the handler, stopLocationUpdate releases it, and
 * onLocationChange and offLocationChange edit the listeners that receive each fix.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.location;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.location.service.KIMISdkLocationService;
import com.velberia.kim.kit.location.service.interf.LocationHandler;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.callback.LocationChangeCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.invoke.GetLocationInfoInvResp;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.invoke.OffLocationChangeInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.invoke.StartLocationUpdateInvParam;
import com.velberia.kim.sdk.webapp.util.LocationUtil;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@NativeBridge
public class LocationBridge extends BaseBridge {
    public static final String TAG = "LocationBridge";

    public static final int REQUEST_CODE_LOCATION = 1;

    public LocationBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Answers one location request from the page. If permission is already held, it goes straight
     * to requestLocation; otherwise it asks the user first. A destroyed activity ends the call
     * with only a log entry, so the page gets no reply.
     */
    @BridgeMethod(name = "getLocationInfo", scopes = "location")
    public void getLocationInfo(final GetLocationInfoInvResp param, final Callback callback) {
        final FragmentActivity fragmentActivity = mBridgeable.getActivity();
        if (fragmentActivity == null) {
            WLog.log("JS-SDK Api " + TAG, "getLocationInfo：页面已被销毁");
            return;
        }

        // Both coarse and fine permission are required; the grant callback compares the granted
        // count against this array's length of 2.
        final String[] locationPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (WPermission.INSTANCE.hasPermissions(fragmentActivity, locationPermission)) {
            requestLocation(fragmentActivity, param, callback);
        } else {
            WPermission.INSTANCE.with(fragmentActivity)
                    .permissions(locationPermission)
                    .rationale(R.string.permission_rationale_jsapi_location)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_jsapi_location))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> grantedPermissions) {
                            // Proceeds only when both permissions come back granted; with only one
                            // of the two, this branch sends nothing to the callback.
                            if (grantedPermissions.size() == locationPermission.length) {
                                requestLocation(fragmentActivity, param, callback);
                            }
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {
                            // Reports errno 1021002 to the page before logging the denial.
                            notGpsPermission(callback);
                            WLog.log("JS-SDK Api " + TAG, "getLocationInfo：用户拒绝授予定位权限");
                        }
                    }).request();
        }
    }

    /**
     * Checks the GPS provider, then asks the KIM location service for one fix, reverse-geocoded if
     * param.withReGeocode is set. The whole result object is delivered as "success". If the
     * service cannot be found, only a log line is written and the callback is never called.
     */
    private void requestLocation(FragmentActivity fragmentActivity, GetLocationInfoInvResp param, Callback callback) {
        LocationManager locationManager = (LocationManager) fragmentActivity.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            KIMISdkLocationService kimiSdkLocationService = KIM.getService().getLinkUpService(KIMISdkLocationService.class);

            if (kimiSdkLocationService != null) {
                WLog.log("JS-SDK Api " + TAG, "getLocationInfo：跨组件获取定位");

                kimiSdkLocationService.acquireLocation(param.withReGeocode, result -> {
                    // Coordinate 0 asks for WGS-84, so the service result is converted from
                    // GCJ-02; the returned array has longitude at index 0 and latitude at index 1.
                    // Any other value leaves the coordinates as returned and is logged as
                    // unrecognized.
                    if (param.coordinate == 0) {
                        double[] wgs84 = LocationUtil.INSTANCE.gcj02ToWgs84(result.getLongitude(), result.getLatitude());
                        result.setLongitude(wgs84[0]);
                        result.setLatitude(wgs84[1]);
                    } else {
                        WLog.log("JS-SDK Api " + TAG, "getLocationInfo：无法识别的坐标系");
                    }

                    callback.call("success", result);
                });

            } else {
                WLog.log("JS-SDK Api " + TAG, "getLocationInfo：找不到定位组件服务");
            }
        } else {
            // Sends errno 1022102 to the page when the GPS provider is off.
            gpsDisabled(callback);
            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：GPS未打开");
        }
    }

    /**
     * Listeners added by onLocationChange. The list is created on first registration and is null
     * until then; the update loop treats null the same as empty.
     */
    private List<Callback> mLocationUpdateCallbackList;
    /**
     * Handle for the running continuous lookup. While it is non-null, updates are active and a
     * second start call returns success without starting another.
     */
    private LocationHandler mLocationHandler;

    /**
     * Starts the continuous stream. Unlike getLocationInfo, a partial grant here reports errno
     * 1021002 to the page instead of ending silently.
     */
    @BridgeMethod(name = "startLocationUpdate", scopes = "location")
    public void startLocationUpdate(final StartLocationUpdateInvParam invParams, final Callback callback) {
        final FragmentActivity fragmentActivity = mBridgeable.getActivity();
        if (fragmentActivity == null) {
            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：页面已被销毁");
            return;
        }

        final String[] locationPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (WPermission.INSTANCE.hasPermissions(fragmentActivity, locationPermission)) {
            requestContinuousLocationWithGPSCheck(invParams, callback);
        } else {
            WPermission.INSTANCE.with(fragmentActivity)
                    .permissions(locationPermission)
                    .rationale(R.string.permission_rationale_jsapi_location)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_jsapi_location))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> grantedPermissions) {
                            if (grantedPermissions.size() == locationPermission.length) {
                                requestContinuousLocationWithGPSCheck(invParams, callback);
                            } else {
                                notGpsPermission(callback);
                                WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：用户拒绝授予权限（部分）");
                            }
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {
                            notGpsPermission(callback);
                            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：用户拒绝授予权限");
                        }
                    }).request();
        }
    }

    /**
     * Reads the activity again because this can run later from the permission callback; the
     * isFinishing check also stops work while the page is closing.
     */
    private void requestContinuousLocationWithGPSCheck(StartLocationUpdateInvParam invParams, Callback callback) {
        FragmentActivity fragmentActivity = mBridgeable.getActivity();
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：页面已被销毁");
            return;
        }

        LocationManager locationManager = (LocationManager) fragmentActivity.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestContinuousLocation(invParams, callback);
        } else {
            gpsDisabled(callback);
            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：GPS未打开");
        }
    }

    /**
     * Starts a single continuous lookup for the bridge and reports success at once, before any fix
     * arrives; each fix goes only to the listener list.
     */
    private void requestContinuousLocation(final StartLocationUpdateInvParam invParams, Callback callback) {
        if (mLocationHandler != null) {
            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：连续定位服务已启动");
            callback.call("success", null);
            return;
        }

        KIMISdkLocationService kimiSdkLocationService = KIM.getService().getLinkUpService(KIMISdkLocationService.class);
        if (kimiSdkLocationService != null) {
            mLocationHandler = kimiSdkLocationService.acquireLocation(false, false, result -> {
                // A fix that arrives while no listener is registered is dropped with a log line;
                // listeners added later receive only later fixes.
                if (mLocationUpdateCallbackList != null && mLocationUpdateCallbackList.size() > 0) {
                    // Type 0 converts GCJ-02 to WGS-84 as in getLocationInfo. invParams is
                    // captured from the start call that created the handler, so the type passed in
                    // later start calls has no effect.
                    if (invParams.getType() == 0) {
                        double[] wgs84 = LocationUtil.INSTANCE.gcj02ToWgs84(result.getLongitude(), result.getLatitude());
                        result.setLongitude(wgs84[0]);
                        result.setLatitude(wgs84[1]);
                    }

                    // Listeners receive only latitude, longitude, accuracy and timestamp, unlike
                    // the one-shot path, which sends the whole result.
                    LocationChangeCbParam locationChangeParam = new LocationChangeCbParam(result.getLatitude(),
                            result.getLongitude(), result.getAccuracy(), result.getTimestamp());

                    for (Callback callback1 : mLocationUpdateCallbackList) {
                        callback1.call("success", locationChangeParam);
                    }
                } else {
                    WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：业务方没有设置监听onLocationChange");
                }
            });

            // Success is reported as soon as the lookup starts; if the service is not found, the
            // callback is never called.
            callback.call("success", null);
        } else {
            WLog.log("JS-SDK Api " + TAG, "startLocationUpdate：找不到定位组件服务");
        }
    }

    /**
     * Stops and clears the handler so that a later start creates a new one. It reports success
     * even when nothing was running and leaves the registered listeners in place.
     */
    @BridgeMethod(name = "stopLocationUpdate")
    public void stopLocationUpdate(Callback callback) {
        if (mLocationHandler != null) {
            mLocationHandler.stopLocation();
            mLocationHandler = null;
        }

        callback.call("success", null);
    }

    /**
     * Adds the callback without a duplicate check, so registering the same one twice delivers each
     * fix twice; no reply is sent to the page.
     */
    @BridgeMethod(name = "onLocationChange")
    public void onLocationChange(Callback callback) {
        if (mLocationUpdateCallbackList == null) {
            mLocationUpdateCallbackList = new ArrayList<>();
        }

        mLocationUpdateCallbackList.add(callback);
    }

    /**
     * Removes the first listener whose callback name equals params.callbackName. The break after
     * removal matters, because iterating further over the ArrayList after a remove can throw
     * ConcurrentModificationException. Nothing is sent back to the page.
     */
    @BridgeMethod(name = "offLocationChange")
    public void offLocationChange(OffLocationChangeInvParam params, Callback callback) {
        if (mLocationUpdateCallbackList == null) {
            return;
        }

        for (Callback l : mLocationUpdateCallbackList) {
            if (Objects.equals(params.callbackName, l.getCallbackName())) {
                mLocationUpdateCallbackList.remove(l);
                break;
            }
        }
    }

    /**
     * Builds the bridge error for a missing location permission; the errno field is the string
     * 1021002.
     */
    private void notGpsPermission(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        error.errno = "1021002";
        error.msg = "GPS permission not obtained";
        callback.error(error);
    }

    /**
     * Builds the bridge error for a disabled GPS provider, errno 1022102.
     */
    private void gpsDisabled(Callback callback) {
        com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error error = new com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error();
        error.errno = "1022102";
        error.msg = "GPS is disabled";
        callback.error(error);
    }
}
