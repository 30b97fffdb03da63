/*
 * Supplies the default path list that the protect-service interface reads through
 * getHttpPathBlackList, and leaves matching to the interface's own matcherUrl, which the override
 * calls unchanged. Each entry pairs a path pattern with a request source: client for the prefetch,
 * office-config and preopen paths, and web for the final entry.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import cn.norvavio.sdklib.basicability.clientinfo.IKDProtectServiceConfig.KDHttpProtectMatcher
import cn.norvavio.sdklib.config.IKDHttpConfig

class KDDefaultProtectServiceConfigImpl : IKDProtectServiceConfig {

    companion object {

        /**
         * Built once on first read and shared by every instance.
         */
        private val protectConfigs: List<KDHttpProtectMatcher> by lazy {
            // Read as a regex, (\\w)+ matches one run of word characters, so /office-config/abc123
            // fits the sixth pattern.
            listOf(
                KDHttpProtectMatcher("/api/kdocs/office/file/(\\w)+/prefetch/resources", reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher("/api/kdocs/office/file/(\\w)+/prefetch/archive", reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher("/api/kdocs/office/file/(\\w)+/prefetch/sync",reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher("/api/kdocs/office/file/(\\w)+/prefetch/upgrade",reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher("/api/kdocs/office/prefetch/config",reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher("/office-config/(\\w)+", reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher("/api/v3/office/file/(\\w)+/preopen/(\\w)+", reqSource = IKDHttpConfig.KDRequestSource.clientSource),
                KDHttpProtectMatcher(path = "//.*", IKDHttpConfig.KDRequestSource.webSouce)
                )
        }

    }


    override fun matcherUrl(matcher: KDHttpProtectMatcher): Boolean {
        return super.matcherUrl(matcher)
    }


    override fun getHttpPathBlackList(): List<KDHttpProtectMatcher> {
        return protectConfigs
    }
}
