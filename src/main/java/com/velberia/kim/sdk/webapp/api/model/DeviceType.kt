package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body of WorkSpaceService.addAppToCommon; the device type defaults to 1 (mobile), the same
 * default that removeAppFromCommon sends in its query.
 */
class DeviceType(
    @SerializedName("device_type")
    var deviceType: Int = 1
)
