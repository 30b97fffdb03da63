/*
 * Gson payload sent on success; stepCount starts at -1.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness.param

import com.google.gson.annotations.SerializedName

class StepCbParams {

    @SerializedName("stepCount")
    var stepCount: Int? = -1
}
