/*
 * Lets a host blacklist HTTP paths per request source, and checks each request against that list.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.config.logD

interface IKDProtectServiceConfig {

    data class KDHttpProtectMatcher(val path:String, val reqSource: IKDHttpConfig.KDRequestSource)

    //禁止的路径列表
    fun getHttpPathBlackList(): List<KDHttpProtectMatcher>

    fun matcherUrl(requestMatcher: KDHttpProtectMatcher): Boolean {
        /**
         * Each entry's path is a regex that must match the whole request path, with an equal
         * source; e.g. "/a/.*" blocks "/a/b", so true means allowed.
         */
        val configMatcher = getHttpPathBlackList().firstOrNull { requestMatcher.reqSource == it.reqSource && it.path.toRegex().matches(requestMatcher.path) }
        logD("KDProtectServiceConfig", "matcherUrl : $requestMatcher isMatch ${configMatcher == null} ")
        return configMatcher == null
    }
}
