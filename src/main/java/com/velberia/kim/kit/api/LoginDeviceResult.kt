/*
 * Gson response for the device list; fields absent from the JSON keep their defaults, so devices
 * stays null and result stays empty.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

class LoginDeviceResult {
    @SerializedName("devices")
    var devices: ArrayList<KIMLoginDevice>? = null

    @SerializedName("result")
    var result: String? = ""
}
