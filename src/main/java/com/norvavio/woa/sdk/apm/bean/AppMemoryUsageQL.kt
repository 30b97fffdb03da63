/*
 * Describes one averaged memory sample as sent to the server; Gson writes each field under its
 * snake_case name, for example usedMemory as used_memory, and any field may be null.
 */
package com.norvavio.woa.sdk.apm.bean

import com.google.gson.annotations.SerializedName

/**
 * index, usedMemory and limitMemory are var; the other fields are fixed once built.
 */
data class AppMemoryUsageQL(
        @SerializedName("branch_name")
        val branchName: String?,
        @SerializedName("device_id")
        val deviceId: String?,
        @SerializedName("index")
        var index: Int?,
        @SerializedName("interval")
        val interval: Int?,
        @SerializedName("platform")
        val platform: Int?,
        @SerializedName("sys_version")
        val sysVersion: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("used_memory")
        var usedMemory: Int?,
        @SerializedName("limit_memory")
        var limitMemory: Int?,
        @SerializedName("version_code")
        val versionCode: Int?,
        @SerializedName("version_name")
        val versionName: String?,
        @SerializedName("created")
        val created:Long?
)
