/*
 * Sends requests to the html2fp conversion service: convertHtml posts a JSON body to create a
 * conversion job from a URL, and jobHtmlQuery fetches a job's state by its ID with a GET. Both
 * methods build the request with KDHttpRequestBuilder and run it synchronously on the IO
 * dispatcher. They then call checkNet, parse the body with Gson into their response model, and
 * throw KDHttpException unless the model's code is 0.
 */
package cn.norvavio.sdklib.basicability.network.api

import cn.norvavio.sdklib.basicability.network.extands.checkNet
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.basicability.network.model.KDVasApiConvertResponse
import cn.norvavio.sdklib.basicability.network.model.KDVasApiConvertType
import cn.norvavio.sdklib.basicability.network.model.KDVasApiHtmlQueryResponse
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.error.KDHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class KDVasApi {

    /**
     * html文件转换fp
     * @param url 资源地址
     * @param convertType  转换类型 见KDVasApiConvertType
     * @param parentId 父目录
     * @param groupId  父群组
     * @param content 原始文本
     */
    suspend fun convertHtml(
        url: String,
        convertType: KDVasApiConvertType = KDVasApiConvertType.ConvertPDF,
        parentId: String? = null,
        groupId: String? = null,
        content: String? = null,
        from: String = "app"
    ): KDVasApiConvertResponse = withContext(Dispatchers.IO) {
        // Host, path and method are fixed, so the JSON body is the only part that changes between
        // calls.
        val httpBuilder = KDHttpRequestBuilder()
            .setHost("https://vas-api.office-cloud.example")
            .setPath("/html2fp/convert/create")
            .setRequestType(IKDHttpConfig.KDRequestType.post)
        val jsonBody = JSONObject().also { json ->
            json.put("url",url)
            // ConverUnknow leaves the convertType key out of the body completely instead of
            // sending any value for it.
            if (convertType != KDVasApiConvertType.ConverUnknow){
                json.put("convertType", convertType.type())
            }
            // Optional arguments are added only when non-null, so a null argument produces no key
            // rather than a JSON null.
            content?.let{
                json.put("content",it)
            }

            parentId?.let {
                json.put("parentID", it)
            }
            groupId?.let {
                json.put("groupID", it)
            }
            // from is always sent and defaults to "app".
            json.put("from", from)

        }
        val request = httpBuilder
            .setBody(jsonBody)
            .addCookieWithWpsSid("csrf=123456")
            .build()

        // executeSync blocks the calling thread, which is why the whole function body runs inside
        // withContext(Dispatchers.IO).
        val response = KDHttpClient.executeSync(request)
        checkNet()
        val acopyResponse = KDGsonUtils.fromJson(response.bodyString(), KDVasApiConvertResponse::class.java)
        val code = acopyResponse.code
        // Success depends on the code field of the parsed body. For example, code 0 returns the
        // model, code 5 throws KDHttpException(msg, 5), and a missing code throws with -1.
        if (code == null || code != 0) {
            throw KDHttpException(
                acopyResponse.msg,
                acopyResponse.code ?: -1
            )
        }
        return@withContext acopyResponse
    }

    /**
     * 查询fpc job状态 vas api的数据结构
     * @param jobId job id
     */
    suspend fun jobHtmlQuery(
        jobId: String
    ): KDVasApiHtmlQueryResponse = withContext(Dispatchers.IO) {
        // The job ID is sent as the jobID query parameter, and Content-Type is set explicitly even
        // though this GET has no body.
        val httpBuilder = KDHttpRequestBuilder()
            .setHost("https://vas-api.office-cloud.example")
            .setPath("/html2fp/convert/query")
            .setRequestType(IKDHttpConfig.KDRequestType.get)
            .setParams(hashMapOf("jobID" to jobId))
            .addHeader("Content-Type" , "application/json")

        val request = httpBuilder
            .addCookieWithWpsSid("csrf=123456")
            .build()

        val response = KDHttpClient.executeSync(request)

        checkNet()

        val acopyResponse = KDGsonUtils.fromJson(response.bodyString(), KDVasApiHtmlQueryResponse::class.java)
        val code = acopyResponse.code
        // Follows the same rule as convertHtml: any code other than 0 throws, and a null code is
        // reported as -1.
        if (code == null || code != 0) {
            throw KDHttpException(
                acopyResponse.msg,
                acopyResponse.code ?: -1
            )
        }
        return@withContext acopyResponse
    }
}
