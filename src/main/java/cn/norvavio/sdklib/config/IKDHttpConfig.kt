/*
 * Defines the HTTP contract of the config layer: callers describe a call as a KDHttpRequest, an
 * implementation sends it through kdRequest or multiformUpload, and results come back as
 * IKDHttpResponse. The request helpers decide whether the body is JSON and where query parameters
 * go, and KDJSONBuilder turns the JSON payload into text.
 */
package cn.norvavio.sdklib.config

import cn.norvavio.sdklib.utils.createUrl
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * 网络模块实现支持，使用http协议请求
 */
interface IKDHttpConfig : KDConfigManager.IBasicConfig {

    enum class KDRequestType {
        post,
        get,
        put,
        delete,
        patch
    }

    enum class KDRequestSource {
        webSouce,
        clientSource
    }

    /**
     * All three timeouts default to 10_000 when the caller does not override them.
     */
    data class KDRequestOption(
        val connectTimeout: Long = 10_000,
        val readTimeout: Long = 10_000,
        val writeTimeout: Long = 10_000
    )

    data class KDHttpRequest(
        val requestType: KDRequestType,
        val host: String,
        val path: String,
        val headers: Map<String, String>? = null,
        val params: Map<String, String>? = null,
        val contentType: String = "application/json; charset=utf-8",
        val file: File? = null,
        val fileRequestKey: String? = null,
        val content: ByteArray? = null,
        val jsonBuilder: KDJSONBuilder? = null,
        val requestOption: KDRequestOption? = null
    ) {

        /**
         * A non-null jsonBuilder makes the request JSON whatever contentType says; otherwise the
         * check is a case-sensitive substring match, so the default contentType counts as JSON and
         * "multipart/form-data" does not.
         */
        fun isJsonType(): Boolean {
            if (jsonBuilder != null) {
                return true
            }
            if (!contentType.contains("json")) {
                return false
            }
            return true
        }

        /**
         * Only get requests put params into the URL, through createUrl; every other type returns
         * host plus path and leaves params for the body. Host and path are joined with no
         * separator added.
         */
        fun getUrl(): String {
            if (requestType == KDRequestType.get) {
                return (host + path).createUrl(params)
            } else {
                return host + path
            }
        }
    }

    /**
     * @param request 请求数据
     *
     * @return IKDHttpResponse
     */
    fun kdRequest(request: KDHttpRequest): IKDHttpResponse

    /**
     * @return IKDHttpResponse
     *
     * formData形式上传
     */
    fun multiformUpload(request: KDHttpRequest): IKDHttpResponse


    /**
     * 网络相应
     */
    interface IKDHttpResponse {

        fun close()
        fun isSuccessful(): Boolean
        fun headers(): Map<String, List<String>>
        fun code(): Int
        fun msg(): String
        fun header(header: String): String
        @Throws(IOException::class)
        fun contentType(): String
        fun contentLength(): Long
        @Throws(IOException::class)
        fun bodyByteStream(): InputStream
        @Throws(IOException::class)
        fun bodyString(): String
    }

    data class KDRequestBody(
        val contentType: String = "application/json; charset=utf-8",
        val file: File? = null,
        val content: ByteArray? = null,
        val jsonBuilder: JSONObject? = null
    ) {

        /**
         * Follows the same rule as KDHttpRequest.isJsonType, but the check is keyed on a plain
         * JSONObject.
         */
        fun isJsonType(): Boolean {
            if (jsonBuilder != null) {
                return true
            }
            if (!contentType.contains("json")) {
                return false
            }
            return true
        }

    }

    open class KDJSONBuilder(
        var jsonObj: JSONObject? = null,
        var jsonArray: JSONArray? = null
    ) {

        /**
         * Prefers jsonObj, falls back to jsonArray, and returns the default object string only
         * when both are null.
         */
        override fun toString(): String {
            return jsonObj?.toString()
                ?: (jsonArray?.toString() ?: super.toString())
        }
    }

}
