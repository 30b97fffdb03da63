/*
 * Gson-mapped holder for a single optional version string, which stays null when the JSON has no
 * version key.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import com.google.gson.annotations.SerializedName

internal data class LocalPackageInfoResp ( @SerializedName("version")
                                   val version: String? = null)
