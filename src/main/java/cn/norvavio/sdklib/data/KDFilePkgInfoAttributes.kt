/*
 * Carries package path, version and server settings that Gson maps by the listed JSON names.
 */
package cn.norvavio.sdklib.data

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an empty constructor call is allowed.
 */
data class KDFilePkgInfoAttributes(
    @SerializedName("pkgDataPath") val pkgDataPath: String? = null,
    @SerializedName("pkgSyncPath") val pkgSyncPath: String? = null,
    @SerializedName("pkgCachePath") val pkgCachePath: String? = null,
    //本地版本
    @SerializedName("pkgVersion") val pkgVersion: String? = null,
    @SerializedName("pkgSyncServer") val pkgSyncServer: String? = null,
    @SerializedName("pkgUpgradeServer") val pkgUpgradeServer: String? = null,
    @SerializedName("pkgExtends") val pkgExtends: String? = null,
)
