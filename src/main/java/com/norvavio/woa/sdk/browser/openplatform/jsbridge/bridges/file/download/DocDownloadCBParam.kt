/*
 * Gson payloads for download progress, completion and failure callbacks, grouped as nested
 * classes; every field is a nullable string with its JSON key fixed by @SerializedName.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import com.google.gson.annotations.SerializedName

/**
 * 下载回调参数
 */
class DocDownloadCBParam {
    /**
     * downloadFile 监控下载进度返回的参数
     */
    class ProcessParam {
        @SerializedName("url")
        var url: String? = null

        /**
         * Filled by DocJSSDKDownloadCallBack as a fraction with one decimal, such as "0.3", not a
         * percentage.
         */
        @SerializedName("progress")
        var progress: String? = null

        /**
         * Whole kilobytes, bytes divided by 1024 and truncated.
         */
        @SerializedName("totalSize")
        var totalSize: String? = null

        @SerializedName("savePath")
        var savePath: String? = null
    }

    /**
     * downloadFile 完成下载接口返回的参数
     */
    class CompleteParams {
        @SerializedName("url")
        var url: String? = null

        @SerializedName("totalSize")
        var totalSize: String? = null

        @SerializedName("savePath")
        var savePath: String? = null
    }

    /**
     * downloadFile 下载失败接口返回的参数
     */
    class FailParams {
        @SerializedName("url")
        var url: String? = null

        /**
         * Serialized under the key error_code, unlike the camel-case keys elsewhere.
         */
        @SerializedName("error_code")
        var errorCode: String? = null
    }
}
