/*
 * Wraps four GET endpoints on the drive host as suspend functions, and each one runs its blocking
 * call on Dispatchers.IO. Every function builds its request with KDHttpRequestBuilder, attaches
 * the session cookie through addCookieWithWpsSid, sends it with KDHttpClient.execute and then
 * applies the same status check. A 302 throws KDHttpResultException with a redirect message, and
 * any other non-200 code throws it with a generic network message. A 200 response with a non-empty
 * body is parsed by KDGsonUtils into that function's model type, while a null or empty body yields
 * null. The object holds no state, so the calls can be made in any order.
 */
package cn.norvavio.sdklib.basicability.network.api

import cn.norvavio.sdklib.basicability.clientinfo.KDDomainManager
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.basicability.network.model.KDFid2CidModel
import cn.norvavio.sdklib.basicability.network.model.KDFileMetadataModel
import cn.norvavio.sdklib.basicability.network.model.KDLinksInfo
import cn.norvavio.sdklib.basicability.network.model.KDUserInfo
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.error.KDHttpResultException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object KDKdocsApi {
    /**
     * Queries link data for several files in one request. The ids are sent as one comma-separated
     * file_ids parameter, so ["a", "b"] becomes "a,b" and an empty list sends an empty value.
     */
    suspend fun officeConfig(fileIds:List<String>): KDFid2CidModel? {
        return withContext(Dispatchers.IO){
            val request = KDHttpRequestBuilder()
                .setHost(KDDomainManager.drive())
                .setPath("/api/v5/links/batch/query")
                .setRequestType(IKDHttpConfig.KDRequestType.get)
                .setParams(hashMapOf("file_ids" to fileIds.joinToString(",")))
                .addCookieWithWpsSid()
                .build()
            KDHttpClient.execute(request).let {
                // The 302 case is tested inside the non-200 branch so that it gets its own message
                // before the generic throw. Callers must catch KDHttpResultException for both
                // cases.
                if(it.code() != HttpURLConnection.HTTP_OK){
                    if(it.code() == HttpURLConnection.HTTP_MOVED_TEMP) throw KDHttpResultException("数据被重定向了")
                    throw KDHttpResultException("网络错误")
                }
                val body = it.bodyString()
                if(!body.isNullOrEmpty()){
                    val res = KDGsonUtils.fromJson<KDFid2CidModel>(body, KDGsonUtils.getType(KDFid2CidModel::class.java))
                    // return@withContext leaves the IO block with the parsed model. The return@let
                    // null below becomes the value of let, which is also the last expression of
                    // withContext, so both paths reach the caller.
                    return@withContext res
                }
                return@let null
            }
        }
    }
    /**
     * Takes no arguments, so which user's info comes back depends only on the session cookie added
     * to the request.
     */
    suspend fun userInfo(): KDUserInfo?{
        return withContext(Dispatchers.IO){
            val request = KDHttpRequestBuilder()
                .setHost(KDDomainManager.drive())
                .setPath("/api/v3/userinfo")
                .setRequestType(IKDHttpConfig.KDRequestType.get)
                .addCookieWithWpsSid()
                .build()
            KDHttpClient.execute(request).let {
                if(it.code() != HttpURLConnection.HTTP_OK){
                    if(it.code() == HttpURLConnection.HTTP_MOVED_TEMP) throw KDHttpResultException("数据被重定向了")
                    throw KDHttpResultException("网络错误")
                }
                val body = it.bodyString()
                if(!body.isNullOrEmpty()){
                    val res = KDGsonUtils.fromJson<KDUserInfo>(body, KDGsonUtils.getType(KDUserInfo::class.java))
                    return@withContext res
                }
                return@let null
            }
        }
    }

    suspend fun fileMetadata(fid:String): KDFileMetadataModel?{
        return withContext(Dispatchers.IO){
            val request = KDHttpRequestBuilder()
                .setHost(KDDomainManager.drive())
                .setPath("/api/v5/files/$fid/metadata?with_link=true")
                .setRequestType(IKDHttpConfig.KDRequestType.get)
                .addCookieWithWpsSid()
                .build()
            KDHttpClient.execute(request).let {
                if(it.code() != HttpURLConnection.HTTP_OK){
                    if(it.code() == HttpURLConnection.HTTP_MOVED_TEMP) throw KDHttpResultException("数据被重定向了")
                    throw KDHttpResultException("网络错误")
                }
                val body = it.bodyString()
                if(!body.isNullOrEmpty()){
                    val res = KDGsonUtils.fromJson<KDFileMetadataModel>(body, KDGsonUtils.getType(KDFileMetadataModel::class.java))
                    return@withContext res
                }
                return@let null
            }
        }
    }

    /**
     * Follows the same request and error flow as the other functions, with cid interpolated
     * unencoded into the link path.
     */
    suspend fun fileLinkInfo(cid: String):KDLinksInfo?{
        return withContext(Dispatchers.IO){
            val request = KDHttpRequestBuilder()
                .setHost(KDDomainManager.drive())
                .setPath("/api/v5/links/$cid")
                .setRequestType(IKDHttpConfig.KDRequestType.get)
                .addCookieWithWpsSid()
                .build()
            KDHttpClient.execute(request).let {
                if(it.code() != HttpURLConnection.HTTP_OK){
                    if(it.code() == HttpURLConnection.HTTP_MOVED_TEMP) throw KDHttpResultException("数据被重定向了")
                    throw KDHttpResultException("网络错误")
                }
                val body = it.bodyString()
                // A null or empty body never reaches the parser. Both cases fall through to the
                // null result below instead.
                if(!body.isNullOrEmpty()){
                    val res = KDGsonUtils.fromJson<KDLinksInfo>(body, KDGsonUtils.getType(KDLinksInfo::class.java))
                    return@withContext res
                }
                return@let null
            }
        }
    }
}
