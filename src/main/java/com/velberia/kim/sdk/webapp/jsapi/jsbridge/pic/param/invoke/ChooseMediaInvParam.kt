/*
 * Holds the options a page sends when choosing images or videos. checkParams checks sourceType
 * first and then mediaType. It returns the first bad entry as a localized enum-error message, or
 * null when every entry passes or both arrays are null. The accessors interpret the raw fields:
 * count is clamped, isSaveToAlbum is read from a "0"/"1" string, and isOnlyImageMedia and
 * isOnlyVideoMedia test for a single-element mediaType.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant.MediaType
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant.SourceType
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable

class ChooseMediaInvParam : Checkable {
    companion object {
        private const val MAX_SELECT_COUNT = 9
        const val CAMERA_DEVICE_BACK = "back"
        const val CAMERA_DEVICE_FRONT = "front"
    }

    /**
     * 最多选多少个，不传默认9
     */
    @SerializedName("count")
    var count: Int = 0
        get() = if (field <= 0 || field > MAX_SELECT_COUNT) {
            // Zero, negative and above-9 values all read as 9: 0 gives 9, 12 gives 9, and 5 stays
            // 5. The backing field keeps whatever was assigned.
            MAX_SELECT_COUNT
        } else {
            field
        }

    @MediaType
    @SerializedName("mediaType")
    var mediaTypes: Array<String>? = null

    @SourceType
    @SerializedName("sourceType")
    var sourceTypes: Array<String>? = null

    /**
     * 视频最大时长. 单位：毫秒
     * 视频拍摄最大时长，选择视频时不限制
     */
    @SerializedName("maxDuration")
    var maxDuration: Long = 60L * 1000

    /**
     * 相机摄像头. back 使用后置摄像头。front使用前置摄像头。
     * 默认 back
     */
    @SerializedName("cameraDevice")
    var cameraDevice: String? = CAMERA_DEVICE_BACK

    /**
     * 是否保存到相册
     * "0"/"1"
     */
    @SerializedName("isSaveToAlbum")
    var isSaveToAlbum: String? = "0"

    /**
     * Any value other than exactly "1", including null or "true", counts as false.
     */
    fun isSaveToAlbumBoolean(): Boolean {
        return isSaveToAlbum == "1"
    }

    override fun checkParams(): String? {
        var errorMsg = checkSourceType()
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg
        }

        errorMsg = checkMediaType()
        return if (!TextUtils.isEmpty(errorMsg)) {
            errorMsg
        } else null
    }

    private fun checkSourceType(): String? {
        // A null array passes. Because run and forEach are inline, the return inside exits
        // checkSourceType with the first invalid value.
        sourceTypes?.run {
            forEach {
                if (!isValidSourceType(it)) {
                    return WResourcesUtil.getString(R.string.param_enum_error, "sourceType") + ":" + it
                }
            }
        }
        return null
    }

    private fun checkMediaType(): String? {
        mediaTypes?.run {
            forEach {
                if (!isValidMediaType(it)) {
                    return WResourcesUtil.getString(R.string.param_enum_error, "mediaType") + ":" + it
                }
            }
        }
        return null
    }

    private fun isValidSourceType(type: String): Boolean {
        return type == "album" || type == "camera"
    }

    private fun isValidMediaType(type: String): Boolean {
        return type == "image" || type == "video"
    }

    fun isOnlyImageMedia(): Boolean {
        mediaTypes?.run {
            // True only for an array of exactly one element equal to "image". Both
            // ["image","video"] and an empty array give false.
            return size != 0 && size <= 1 && "image" == this[0]
        }
        return false
    }

    fun isOnlyVideoMedia(): Boolean {
        mediaTypes?.run {
            return size != 0 && size <= 1 && "video" == this[0]
        }
        return false
    }

}
