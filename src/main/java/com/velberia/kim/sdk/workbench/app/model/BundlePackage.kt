/*
 * Serializable Gson description of a package: its id and package name, current and latest version,
 * url, store key, md5 checksum and the blocks it supports. Every field is nullable and stays null
 * when absent from the JSON.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BundlePackage : Serializable {
    @SerializedName("current_version")
    var currentVersion: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("latest_version")
    var latestVersion: String? = null

    @SerializedName("md5")
    var md5: String? = null

    @SerializedName("package_name")
    var packageName: String? = null

    @SerializedName("store_key")
    var storeKey: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("support_blocks")
    var supportBlocks: List<String>? = null
}
