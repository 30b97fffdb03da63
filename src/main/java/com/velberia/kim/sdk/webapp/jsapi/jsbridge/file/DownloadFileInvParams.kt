/*
 * Holds the arguments a web page sends to the downloadFile bridge call. Gson fills it from JSON
 * using the SerializedName keys, and the body object goes through JsonObj2StringAdapter into a
 * string. checkParams is then asked whether the call may go ahead.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.file

import android.text.TextUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.JsonObj2StringAdapter
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable

/**
 * JSON keys and property names differ in two places: isXZLoading fills isShowProgress and
 * isXZHandle fills isShowDownloadedToast. Renaming a property leaves the page's keys unchanged,
 * but editing a SerializedName value does not.
 */
data class DownloadFileInvParams(
    /**
     * 任务id
     */
    @SerializedName("taskId")
    var taskId: String? = null,
    /**
     * 待下载的文件URL
     */
    @SerializedName("url")
    var url: String = "",
    /**
     * HTTP请求的Header
     */
    @SerializedName("header")
    var header: Map<String, String>? = null,
    /**
     * 文件路径（目录+文件名称）
     */
    @SerializedName("filePath")
    var filePath: String? = null,
    /**
     * 是否显示错误toast，默认false
     */
    @SerializedName("isShowToast")
    var isShowToast: Boolean = false,
    /**
     * 是否显示加载进度。
     */
    @SerializedName("isXZLoading")
    var isShowProgress: Boolean = false,
    /**
     * 下载完后，是否显示开启状态
     */
    @SerializedName("isXZHandle")
    var isShowDownloadedToast: Boolean = false,
    /**
     * http请求body的实体参数
     */
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("body")
    var body: String? = null,
    /**
     * http请求body的请求方式
     */
    @SerializedName("method")
    var method: String? = null
) : Checkable {

    /**
     * Returns null when the params are usable, otherwise a localized message naming the bad field.
     * Only url is checked, so an empty string, which is also the default when the page omits url,
     * fails while every other field may be null.
     */
    override fun checkParams(): String? {
        if (TextUtils.isEmpty(url)) {
            return WResourcesUtil.getString(R.string.kim_ui_jssdk_param_is_null, "url")
        }
        return null
    }
}
