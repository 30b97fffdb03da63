/*
 * Handles the web bridge's upload command: it decodes the request parameters into
 * KDDocsFileTransferData, resolves the file under the document folder for that localId, and
 * rejects any path that leaves it. It then posts the file as a multipart form on the IO
 * dispatcher. Every outcome becomes a KDJsSdkResponse: success carries the parsed JSON body, and
 * any thrown exception, including the redirect and status errors raised inside, is logged and
 * turned into a failed response with the exception message.
 */
package cn.norvavio.sdklib.bridge.docsapi

import android.util.Log
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.IKDHttpConfig.IKDHttpResponse
import cn.norvavio.sdklib.config.IKDHttpConfig.KDRequestOption
import cn.norvavio.sdklib.config.IKDHttpConfig.KDRequestType
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.error.KDHttpResultException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * 上传文件命令
 */
internal class KDDocsFileUploadCommand : IKDBridgeV3Command {

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        val fileTransData: KDDocsFileTransferData = KDGsonUtils.fromJson(
            request.paramsObject.toString(),
            KDDocsFileTransferData::class.java
        )

        // A missing localId fails with the same error text as a rejected path.
        val localId = fileTransData.localId
            ?: return KDJsSdkResponse.failed().copy(result = null, err = "invalid file path")
        val documentPath = KDPathAbility.getDocumentPath(localId)
        val filePath =
            documentPath + File.separatorChar + fileTransData.relativePos
        // Blocks relative positions such as "../../x" from reaching files outside the document
        // folder.
        if (!isInsideDirectory(File(documentPath), File(filePath))) {
            return KDJsSdkResponse.failed().copy(result = null, err = "invalid file path")
        }
        // An absent serverAddress becomes an empty host rather than an early failure, and the file
        // goes in the form part named "file".
        val requestBuilder = KDHttpRequestBuilder()
            .setRequestType(KDRequestType.post)
            .setHost(fileTransData.serverAddress ?: "")
            .setRequestOption(KDRequestOption(0, 0, 0))
            .setFile(File(filePath))
            .setFileRequestKey("file")
            .addCookieWithWpsSid()
            .setParams(hashMapOf("package_info" to (fileTransData.packageInfo ?: "")))
        // The blocking upload and body read run on the IO dispatcher, so the suspending caller's
        // thread is not held.
        return withContext(Dispatchers.IO) {
            try {
                val files: IKDHttpResponse =
                    KDHttpClient.multiformUpload(requestBuilder.build()) as IKDHttpResponse
                // Unsuccessful responses return the raw body text as the result, except 302, which
                // is thrown so the catch below reports the redirect message.
                return@withContext if (!files.isSuccessful()) {
                    if (files.code() == 302) {
                        throw KDHttpResultException("数据被重定向了")
                    }
                    val response =
                        KDJsSdkResponse.failed().copy(result = files.bodyString(), err = "网络错误")
                    response
                } else {
                    val response = KDJsSdkResponse.success()
                    // Only 200 yields a result; another success code such as 204 is thrown as a
                    // network error. An empty or null body gives a null result instead of a parse.
                    if (files.code() == 200) {
                        val body = files.bodyString()
                        val obj =
                            if (!body.isNullOrEmpty()) KDGsonUtils.fromJson<Any>(
                                body,
                                KDGsonUtils.getType(Any::class.java)
                            ) else null
                        response.copy(result = obj)
                    } else if (files.code() == 302) {
                        throw KDHttpResultException("数据被重定向了")
                    } else {
                        throw KDHttpResultException("网络错误")
                    }

                }
            } catch (e: Exception) {
                // The catch covers both transport failures and the exceptions thrown above, so
                // this method does not throw them to the bridge.
                Log.e("KDUpgradeError", e.message, e)
                return@withContext KDJsSdkResponse.failed().copy(result = null, err = e.message)
            }
        }
    }

    override val cmdName: String
        get() = "docs.storage.info.upload"

    /**
     * Returns true only when file lies strictly below baseDir after both are made canonical, which
     * resolves ".." and symlinks. The trailing separator stops a sibling such as "/docs2/a" from
     * matching base "/docs". Any IOException while resolving counts as outside.
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        return try {
            val basePath = baseDir.canonicalFile.path
            val targetPath = file.canonicalFile.path
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            targetPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }
}
