/*
 * Bundles a cooperator list, its count and a file group for Gson.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * fileGroupBean maps to JSON key groupBean; nextNum defaults to -1 in constructor calls.
 */
data class DocsNativeShareCooperatorWrapperBean(
    @SerializedName("cooperatorListBean")
    val cooperatorListBean: DocsNativeShareCooperatorListBean?,
    @SerializedName("cooperatorNum")
    val cooperatorNum: Int,
    @SerializedName("groupBean")
    val fileGroupBean: DocsRecentFileGroupBean?,
    @SerializedName("nextNum")
    val nextNum: Int = -1
)
