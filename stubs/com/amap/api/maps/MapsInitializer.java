/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.MapsInitializer (the served 3dmap 8.0.0 has no privacy calls;
 * later versions are not served). The map SDK ships with the location and search SDKs as one package, where the
 * map's privacy consent covers all three: it is recorded with the served location and search SDKs here.
 */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        AMapLocationClient.updatePrivacyShow(context, isContains, isShow);
        ServiceSettings.updatePrivacyShow(context, isContains, isShow);
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        AMapLocationClient.updatePrivacyAgree(context, isAgree);
        ServiceSettings.updatePrivacyAgree(context, isAgree);
    }
}
