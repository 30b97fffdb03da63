/*
 * Flags whether SMS and phone are supported, read from "support_sms" and "support_phone".
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.SerializedName

/**
 * Both default to false, but an explicit JSON null leaves them null.
 */
data class UrgentTypeSupportConf(
    @SerializedName("support_sms")
    val supportSms:Boolean?=false,
    @SerializedName("support_phone")
    val supportPhone:Boolean?=false
)
