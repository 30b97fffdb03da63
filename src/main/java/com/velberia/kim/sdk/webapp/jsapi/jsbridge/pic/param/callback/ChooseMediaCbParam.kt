/*
 * Describes the result of a media pick for Gson serialization: a nullable list of TempFile
 * entries, each giving a temporary path, its size, pixel dimensions, a type string and, for video,
 * a duration.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.callback

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant.MediaType

data class ChooseMediaCbParam(
    @SerializedName("tempFiles")
    var tempFiles: List<TempFile>?
) {

    /**
     * duration defaults to null, so image entries can leave it out.
     */
    data class TempFile(
        @SerializedName("tempFilePath")
        var tempFilePath: String,   //文件临时路径
        @SerializedName("size")
        var size: Long, //本地临时文件大小
        @SerializedName("width")
        var width: Int,
        @SerializedName("height")
        var height: Int,
        @MediaType
        @SerializedName("type")
        var type: String,
        @SerializedName("duration")
        var duration: Float? = null //视频时长，选中视频后返回
    )
}
