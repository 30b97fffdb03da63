/*
 * Hands a request to the HTTP implementation held by KDConfigManager and returns its response. The
 * suspend calls switch to Dispatchers.IO for the request. When no implementation is configured,
 * the elvis throws a KDHttpException without a message.
 */
package cn.norvavio.sdklib.basicability.network.http

import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.config.KDConfigManager
import cn.norvavio.sdklib.error.KDException
import cn.norvavio.sdklib.error.KDHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KDHttpClient {

    companion object {

        @Throws(KDException::class)
        suspend fun execute(request: IKDHttpConfig.KDHttpRequest): IKDHttpConfig.IKDHttpResponse {
            return withContext(Dispatchers.IO) {
                KDConfigManager.getInstance().http?.kdRequest(request) ?: throw KDHttpException()
            }
        }

        @Throws(KDException::class)
        fun executeSync(request: IKDHttpConfig.KDHttpRequest): IKDHttpConfig.IKDHttpResponse {
            // Runs the request on the calling thread with no dispatcher switch, unlike execute.
            return KDConfigManager.getInstance().http?.kdRequest(request) ?: throw KDHttpException()
        }

        /**
         * 文件上传请求
         * */
        @Throws(KDException::class)
        suspend fun multiformUpload(request: IKDHttpConfig.KDHttpRequest): IKDHttpConfig.IKDHttpResponse {
            return withContext(Dispatchers.IO) {
                // Same flow as execute, but calls the implementation's multiformUpload.
                KDConfigManager.getInstance().http?.multiformUpload(request) ?: throw KDHttpException()
            }
        }

    }

}
