/*
 * Maps the add-account response. result is the only non-null field, while msg, changepwd and
 * callback may be absent.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

data class AddAccountResult(
        @SerializedName("result")
        var result: String,
        @SerializedName("msg")
        var msg: String?,
        @SerializedName("changepwd")
        var changepwd: Boolean?,
        @SerializedName("callback")
        var callback: String?
)
