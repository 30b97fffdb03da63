/*
 * Gson-mapped options with two optional Long IDs and a flag; delWebSession defaults to true and
 * the IDs to null.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

data class PreActionParam(
    @SerializedName("client_holder_woa_uid")
    var clientHolderWoaUid: Long? = null,
    @SerializedName("expect_switch_wps_uid")
    var expectSwitchWpsUid: Long? = null,
    @SerializedName("del_web_session")
    var delWebSession: Boolean = true
)
