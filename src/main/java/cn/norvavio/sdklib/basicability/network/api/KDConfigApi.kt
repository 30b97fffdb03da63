/*
 * Builds and sends requests to the document host on the IO dispatcher: one fetches configuration
 * for a file id, and two call the preopen endpoint, returning the reply as text or as a byte
 * stream. The config request first copies string entries from the file's stored extension JSON
 * into its query parameters, then sets its fixed parameters. Both preopen calls add the offline
 * code package version when one is found. The preopen calls post a body, and the config call sends
 * a GET with query parameters.
 */
package cn.norvavio.sdklib.basicability.network.api

import cn.norvavio.sdklib.basicability.clientinfo.KDDomainManager
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.fileIdSwapKdFile
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object KDConfigApi {

    /**
     * 获取后端下发的一些配置参数
     */
    suspend fun officeConfig(fileId: String, path: String?) = withContext(Dispatchers.IO) {

        // Route patterns to look up in the extension JSON; the first pattern whose entry is a JSON
        // object supplies the extra parameters.
        val keys = ArrayList<String>().also {
            it.add("/office-config/:id")
        }

        val kdFile = fileIdSwapKdFile(fileId)
        val json = kdFile?.let { file ->
            val feature = KDDocumentAttributesFeature.getInstance()
            // The mode is fixed to base64, so each pattern is looked up by the base64 text of its
            // UTF-8 bytes, not by the raw route string.
            val keyEncrypt = KDDocumentAttributesFeature.KDDocumentExtensionKeyEncrypt.base64
            val attr = feature.getAttributes(file)
            val jsonString = attr?.extension
            jsonString?.let { extension ->
                runCatching {
                    // A malformed extension string throws here; runCatching turns that into a null
                    // result, and the request goes out with only the fixed parameters.
                    val json = JSONObject(extension)
                    keys.forEach {
                        when (keyEncrypt) {
                            KDDocumentAttributesFeature.KDDocumentExtensionKeyEncrypt.none -> it
                            KDDocumentAttributesFeature.KDDocumentExtensionKeyEncrypt.base64 -> KDEncodeUtils.base64Encode2String(
                                it.toByteArray()
                            )
                        }.let { encodingKey ->
                            (json.opt(encodingKey) as? JSONObject)?.let { return@runCatching it }
                        }
                    }
                    // Reached when no pattern maps to a JSON object; this null likewise adds no
                    // extra parameters.
                    null
                }.getOrNull()
            }
        }
        val params = HashMap<String, String>()
        // Only String values are copied; numbers, booleans, arrays and nested objects in the
        // matched entry are dropped.
        json?.keys()?.forEach {
            val value = json.opt(it)
            if (value is String) {
                params[it] = value
            }
        }
        // These are set after the merge, so they replace any extension entries named id or ua.
        params["id"] = fileId
        params["ua"] = "mobile"
        // A null or empty path leaves part out entirely rather than sending an empty value.
        if (!path.isNullOrEmpty())
            params["part"] = path

        val request = KDHttpRequestBuilder()
            .setHost(KDDomainManager.kdocs())
            .setPath("/office-config/${fileId}")
            .setRequestType(IKDHttpConfig.KDRequestType.get)
            .setParams(params)
            .addHeader("accept", "application/json")
            .addCookieWithWpsSid()
            .build()
        val resp = KDHttpClient.execute(request)
        return@withContext resp.bodyString()
    }


    /**
     * 请求预打开接口，返回响应文本
     */
    suspend fun officePreopen(
        fileId: String, fileType: String
    ): String? = withContext(Dispatchers.IO) {
        // Looks up the offline package for the otl kind even though fileType may name another
        // kind; with no package, front_ver is simply not sent.
        val codePackage =
            KDOfflineCodePath.getOfflineCodePkg(KDFile.Kind.otl)
        val preZipVer = codePackage?.version
        val params = hashMapOf("id" to fileId)
        preZipVer?.apply { params["front_ver"] = preZipVer }

        val request = KDHttpRequestBuilder()
            .setHost(KDDomainManager.kdocs())
            .setPath("/api/v3/office/file/${fileId}/preopen/${fileType}")
            .setRequestType(IKDHttpConfig.KDRequestType.post)
            .map2Body(params)
            .addHeader("origin", "www.office.example")
            .addHeader("accept", "application/json")
            .addCookieWithWpsSid()
            .build()
        val resp = KDHttpClient.execute(request)
        resp.bodyString()
    }

    /**
     * 请求预打开接口，返回响应流
     */
    suspend fun officePreopenBinary(
        fileId: String, fileType: String
    ): InputStream = withContext(Dispatchers.IO) {
        val codePackage =
            KDOfflineCodePath.getOfflineCodePkg(KDFile.Kind.otl)
        val preZipVer = codePackage?.version
        val params = hashMapOf("id" to fileId)
        // apply runs only on a non-null version, acting as the null check before adding front_ver.
        preZipVer?.apply { params["front_ver"] = preZipVer }

        val request = KDHttpRequestBuilder()
            .setHost(KDDomainManager.kdocs())
            .setPath("/api/v3/office/file/${fileId}/preopen/${fileType}")
            .setRequestType(IKDHttpConfig.KDRequestType.post)
            .map2Body(params)
            .addHeader("origin", "www.office.example")
            .addHeader("accept", "binvar")
            .addCookieWithWpsSid()
            .build()
        val resp = KDHttpClient.execute(request)
        // Returns the body as an unread stream rather than a decoded string, matching the binvar
        // accept header sent above.
        resp.bodyByteStream()
    }
}
