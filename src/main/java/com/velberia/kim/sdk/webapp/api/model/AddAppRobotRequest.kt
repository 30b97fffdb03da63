/*
 * Mutable request body that Gson serializes, carrying a robot id and type.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

class AddAppRobotRequest {
    @SerializedName("robotid")
    var robotId = 0L

    @SerializedName("type")
    var type: Int? = 0
}
