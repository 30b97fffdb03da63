/*
 * Wraps three download-related HTTP calls to the kdocs host: prefetch code config, per-file
 * prefetch resources and cloud version data. Each companion function switches to Dispatchers.IO
 * and builds a request with KDHttpRequestBuilder, calling addCookieWithWpsSid. It runs the request
 * through KDHttpClient.execute and parses the body string with KDGsonUtils into its response
 * model. The functions share no state, so callers may invoke them in any order. Any exception from
 * execute or parsing reaches the caller.
 */
package cn.norvavio.sdklib.basicability.network.api

import cn.norvavio.sdklib.basicability.clientinfo.KDDomainManager
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.basicability.network.model.KDCloudVersionModel
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.download.model.PrefetchCodeResponse
import cn.norvavio.sdklib.compose.download.model.PrefetchFileDataResponse
import cn.norvavio.sdklib.config.IKDHttpConfig.KDJSONBuilder
import cn.norvavio.sdklib.config.IKDHttpConfig.KDRequestType
import cn.norvavio.sdklib.error.KDHttpException
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * description：下载相关的http请求
 */
internal class KDDownloadApi {

    /**
     * One entry of the prefetch config request; a null field is left out of that entry's JSON
     * object rather than sent as null.
     */
    data class PrefetchCodeParam(
        @SerializedName("office_type") val office_type: String? = null,
        @SerializedName("front_ver") val front_ver: String? = null,
        @SerializedName("build_time") val build_time: Long? = null
    )

    companion object {
        /**
         * Posts a JSON array with one object per param and returns the parsed config response.
         */
        suspend fun prefetchCodeConfig(pkgTypes: List<PrefetchCodeParam>? = null): PrefetchCodeResponse =
            withContext(Dispatchers.IO) {
                val builder = KDHttpRequestBuilder()
                    .setRequestType(KDRequestType.post)
                    .setHost(KDDomainManager.kdocs())
                    .setPath("/api/kdocs/office/prefetch/config")
                    .addCookieWithWpsSid()
                // A null or empty list gives an empty array. For example, a single param with only
                // office_type "w" gives [{"office_type":"w","patch_enable":true}].
                val requestBody = JSONArray().also { array ->
                    pkgTypes?.forEach {
                        array.put(JSONObject().apply {
                            it.office_type?.let { put("office_type", it) }
                            it.front_ver?.let { put("front_ver", it) }
                            it.build_time?.let { put("build_time", it) }
                            // Every entry gets patch_enable set to true, whatever the param holds.
                            put("patch_enable", true)
                        })
                    }
                }
                builder.setJSONBuilder(KDJSONBuilder(null, requestBody))
                val request = builder.build()
                val response = KDHttpClient.execute(request)
                KDGsonUtils.fromJson(
                    response.bodyString(),
                    PrefetchCodeResponse::class.java
                )
            }

        suspend fun prefetchFileRes(
            wps_sid: String? = null,
            fileId: String? = null,
            front_ver: String? = null,
            checkSum: String? = null,
            package_info: String? = null
        ): PrefetchFileDataResponse =
            withContext(Dispatchers.IO) {
                // Both checks run inside the IO context, so a blank wps_sid or fileId fails with
                // KDHttpException before any request is built.
                if (wps_sid.isNullOrEmpty()) {
                    throw KDHttpException("wps_sid == null")
                }
                if (fileId.isNullOrEmpty()) {
                    throw KDHttpException("fileId == null")
                }
                val builder = KDHttpRequestBuilder()
                    .setRequestType(KDRequestType.post)
                    .setHost(KDDomainManager.kdocs())
                    .setPath("/api/kdocs/office/file/${fileId}/prefetch/resources")
                    .addCookieWithWpsSid()
                // Starts the body as an empty map, so the optional fields below are added to it;
                // with all three null the body stays empty.
                builder.map2Body(hashMapOf())
                front_ver?.let { builder.addBody("front_ver", it) }
                checkSum?.let { builder.addBody("checksum", it) }
                // package_info must be JSON object text; otherwise the JSONObject constructor
                // throws JSONException and no request is sent.
                package_info?.let { builder.addBody("package_info", org.json.JSONObject(it)) }
                val request = builder.build()
                val response = KDHttpClient.execute(request)
                KDGsonUtils.fromJson(
                    response.bodyString(),
                    PrefetchFileDataResponse::class.java
                )
            }

        /**
         * A GET with no body or parameters beyond the cookie; the result is the parsed cloud
         * version model.
         */
        suspend fun cloudVersionPkg(): KDCloudVersionModel =
            withContext(Dispatchers.IO) {
                val builder = KDHttpRequestBuilder()
                    .setRequestType(KDRequestType.get)
                    .setHost(KDDomainManager.kdocs())
                    .setPath("/kfc/miniprovider/v1/cloud/version/data")
                    .addCookieWithWpsSid()
                val request = builder.build()
                val response = KDHttpClient.execute(request)
                KDGsonUtils.fromJson(
                    response.bodyString(),
                    KDCloudVersionModel::class.java
                )
            }
    }
}
