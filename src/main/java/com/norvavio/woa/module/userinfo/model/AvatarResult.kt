/*
 * Gson-mapped, serializable holder for the nullable avatar field.
 */
package com.norvavio.woa.module.userinfo.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AvatarResult(
    @SerializedName("avatar")
    var avatar: String?
) : Serializable
