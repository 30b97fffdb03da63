/*
 * Collects the parts of an HTTP request through chained setters, each returning the builder, and
 * turns them into an IKDHttpConfig.KDHttpRequest in build. Headers and the JSON body are created
 * on first use. Some calls merge into what already exists while others replace it, so call order
 * matters. build requires a request type and host, and may add a region header when the client's
 * protect service matches the URL.
 */
package cn.norvavio.sdklib.basicability.network.http

import android.net.Uri
import cn.norvavio.sdklib.basicability.clientinfo.IKDProtectServiceConfig
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.error.KDHttpException
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class KDHttpRequestBuilder {
    var requestType: IKDHttpConfig.KDRequestType? = null
        private set
    var host: String? = null
        private set
    var path: String? = null
        private set
    var headers: HashMap<String, String>? = null
        private set
    var params: HashMap<String, String>? = null
        private set
    var file: File? = null
        private set
    var fileRequestKey: String? = null
        private set
    var body: IKDHttpConfig.KDJSONBuilder? = null
        private set
    var requestOption: IKDHttpConfig.KDRequestOption?=null // 请求过期配置
        private set
    var reqSource: IKDHttpConfig.KDRequestSource = IKDHttpConfig.KDRequestSource.clientSource // 请求来源
        private set

    fun setPath(path: String): KDHttpRequestBuilder {
        this.path = path
        return this
    }

    fun setHost(host: String): KDHttpRequestBuilder {
        this.host = host
        return this
    }

    fun addHeader(key: String, value: String): KDHttpRequestBuilder {
        if (headers == null) {
            headers = HashMap()
        }
        headers?.put(key, value)
        return this
    }


    /** cookie拼接wps_sid数据**/
    fun addCookieWithWpsSid(cookies: String? = null): KDHttpRequestBuilder {
        // Overwrites any earlier Cookie header. With cookies "a=1" the value is
        // "a=1;wps_sid=<sid>;wps_endcloud=1". With null or blank cookies the leading part is
        // dropped, and a null sid leaves "wps_sid=" empty.
        this.addHeader("Cookie",
                (if (cookies.isNullOrBlank()) "" else "$cookies;")
                        + "wps_sid=${KDAccount.getInstance().wpsSid ?: ""};wps_endcloud=1")
        return this
    }

    fun setHeaders(headers: HashMap<String, String>): KDHttpRequestBuilder {
        // When no headers exist yet, the passed map itself is kept, so later addHeader calls write
        // into the caller's map. Otherwise entries are merged and the passed keys win.
        if (this.headers == null) {
            this.headers = headers
        } else {
            headers.entries.forEach {
                this.headers?.put(it.key, it.value)
            }
        }
        return this
    }

    fun setBody(body: JSONObject): KDHttpRequestBuilder {
        if (this.body == null) {
            this.body = IKDHttpConfig.KDJSONBuilder(JSONObject())
        }
        // Replaces the body's jsonObj, so entries added earlier with addBody or map2Body are
        // dropped, while later calls add to the new object.
        this.body?.jsonObj = body
        return this
    }

    /**map转body参数*/
    @Throws(JSONException::class)
    fun map2Body(params: HashMap<String, String>): KDHttpRequestBuilder {
        if (this.body == null) {
            this.body = IKDHttpConfig.KDJSONBuilder(JSONObject())
        }
        params.forEach {
            this.body?.jsonObj?.put(it.key, it.value)
        }
        return this
    }

    @Throws(KDHttpException::class)
    fun addBody(key: String, value: Any?): KDHttpRequestBuilder {
        if (this.body == null) {
            this.body = IKDHttpConfig.KDJSONBuilder(JSONObject())
        }
        // Any failure from JSONObject.put, such as a non-finite number, is rethrown as
        // KDHttpException naming the key and value.
        try {
            this.body?.jsonObj?.put(key, value)
        } catch (e: Exception) {
            throw KDHttpException("Bad param, key=$key value=$value")
        }
        return this
    }

    fun setJSONBuilder(jsonBuilder: IKDHttpConfig.KDJSONBuilder): KDHttpRequestBuilder {
        this.body = jsonBuilder
        return this
    }

    fun setParams(params: HashMap<String, String>): KDHttpRequestBuilder {
        this.params = params
        return this
    }


    fun setFile(file: File?): KDHttpRequestBuilder {
        this.file = file
        return this
    }

    fun setFileRequestKey(key: String?): KDHttpRequestBuilder {
        this.fileRequestKey = key
        return this
    }

    /**
     * set request type.
     * @param requestType 请求类型
     * @return httpBuilder
     * @see IKDHttpConfig.KDRequestType
     */
    fun setRequestType(requestType: IKDHttpConfig.KDRequestType): KDHttpRequestBuilder {
        this.requestType = requestType
        return this
    }

    /**
     * 请求过期配置
     * @param requestOption 请求过期配置
     * @return httpBuilder
     */
    fun setRequestOption(requestOption: IKDHttpConfig.KDRequestOption): KDHttpRequestBuilder {
        this.requestOption = requestOption
        return this
    }

    fun setReqSource(source: IKDHttpConfig.KDRequestSource): KDHttpRequestBuilder {
        this.reqSource = source
        return this
    }

    fun build(): IKDHttpConfig.KDHttpRequest {
        // checkNotNull throws IllegalStateException when the request type or host is missing,
        // which is what makes the !! below hold.
        checkNotNull(this.requestType)
        checkNotNull(this.host)
        // 使用toC线路
        KDClient.getInstance().channel?.getProtectService()?.apply {
            val uri = Uri.parse(this@KDHttpRequestBuilder.host + this@KDHttpRequestBuilder.path)
            // Only the path part of host plus path is matched, together with reqSource. reqSource
            // is used only here and is not passed into the request.
            val matched = matcherUrl(IKDProtectServiceConfig.KDHttpProtectMatcher(
                    uri.path ?: "",
                    this@KDHttpRequestBuilder.reqSource
            ))
            if (matched) {
                // build writes into the builder's own headers, so the header stays for later
                // builds, and repeating it just overwrites the same key.
                this@KDHttpRequestBuilder.addHeader("X-Redirect-Region-Group", "toC")
            }
        }

        return IKDHttpConfig.KDHttpRequest(
                requestType = requestType!!,
                host = host!!,
                path = path ?: "",
                headers = headers,
                params = params,
                file = file,
                fileRequestKey = fileRequestKey,
                jsonBuilder = body,
                requestOption = requestOption
        )
    }


}
