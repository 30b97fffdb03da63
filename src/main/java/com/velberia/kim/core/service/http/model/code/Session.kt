/*
 * Session details returned by login: user and company ids, an access id and a secret key. Of these
 * fields, only wpsSid can be read outside the class.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("useris")
    private val userId: Long,
    @SerializedName("wps_sid")
    val wpsSid: String,
    @SerializedName("accessid")
    private val accessId: String,
    @SerializedName("secretkey")
    private val secretKey: String,
    @SerializedName("companyid")
    private val companyId: Long
)
