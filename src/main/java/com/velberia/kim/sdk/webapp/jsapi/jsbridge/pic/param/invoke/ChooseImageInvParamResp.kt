/*
 * Holds the options a page sends when choosing images, and validates them through
 * Checkable.checkParams. That method returns null when the options are accepted, or a localized
 * enum-error message followed by the offending value. sizeType defaults to both original and
 * compressed, so isOriginal and isCompressed are true only when the page sends exactly one of
 * them, for example ["original"].
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable

class ChooseImageInvParamResp : Checkable {
    companion object {
        const val SOURCE_TYPE_ALBUM = "album"
        const val SOURCE_TYPE_CAMERA = "camera"
        const val SIZE_TYPE_ORIGINAL = "original"
        const val SIZE_TYPE_COMPRESSED = "compressed"
    }

    @JvmField
    @SerializedName("sourceType")
    var sourceTypes: Array<String>? = null

    @JvmField
    @SerializedName("watermarkConfig")
    var watermarkConfig: String? = null

    @JvmField
    @SerializedName("count")
    var count: Int? = 0

    @SerializedName("showWatermark")
    val showWatermark: Boolean? = true

    @SerializedName("sizeType")
    val sizeType: ArrayList<String>? = arrayListOf(SIZE_TYPE_ORIGINAL, SIZE_TYPE_COMPRESSED)

    fun isOriginal(): Boolean {
        if (sizeType == null) return false
        return sizeType.size == 1 && sizeType[0] == SIZE_TYPE_ORIGINAL
    }

    fun isCompressed(): Boolean {
        if (sizeType == null) return false
        return sizeType.size == 1 && sizeType[0] == SIZE_TYPE_COMPRESSED
    }

    override fun checkParams(): String? {
        // A null or empty sourceType array skips every check, so sizeType is then never validated
        // either.
        if (sourceTypes == null || sourceTypes!!.isEmpty()) return null
        for (sourceType in sourceTypes!!) {
            if (!isValidSourceType(sourceType)) {
                return WResourcesUtil.getString(R.string.param_enum_error,"sourceType") + ":" + sourceType
            }
        }
        if (sourceTypes != null && sourceTypes!!.isNotEmpty()) {
            // A null sizeType passes. Otherwise each entry must be original or compressed:
            // ["original","thumb"] returns the sizeType error ending in ":thumb".
            val sizeType = sizeType ?: return null
            for (size in sizeType) {
                if (!isValidSizeType(size)) {
                    return WResourcesUtil.getString(R.string.param_enum_error,"sizeType")+":"+ size
                }
            }
        }
        return null
    }

    private fun isValidSourceType(type: String): Boolean {
        return type == SOURCE_TYPE_ALBUM || type == SOURCE_TYPE_CAMERA
    }

    private fun isValidSizeType(type: String): Boolean {
        return type == SIZE_TYPE_ORIGINAL || type == SIZE_TYPE_COMPRESSED
    }
}
