/*
 * Builds a public-page code package config for one download kind from the remote config stored
 * under this creator's key type. A missing config or any exception during the fetch yields null,
 * and each outcome is logged under the DOWNLOAD_V2 tag. The kind is passed along as JSON inside
 * the new config.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.basicability.network.extands.KDPublicConfigApiExtent
import cn.norvavio.sdklib.basicability.network.model.KDCloudVersionKeyType
import cn.norvavio.sdklib.config.logD

class KDCodePkgConfigV2PublicPageServiceCreator(val keyType: KDCloudVersionKeyType) : IKDCodePkgConfigCreator {
    override suspend fun creator(
        kind: KDDownloadV2Kind,
    ): KDCodePkgConfigV2PublicPage? {
        try {
            logD("DOWNLOAD_V2", "[configcreate]getTargetConfig : keyType = $keyType")
            val config =
                KDPublicConfigApiExtent.newInstant().getTargetConfig(keyType)
            if (config != null) {
                // Only the asset, time, force-update and version fields come from the remote
                // config; the other arguments are fixed for every config this creator builds.
                return KDCodePkgConfigV2PublicPage(
                    config.assets,
                    config.createTime,
                    config.forceUpdate,
                    config.version,
                    true,
                    true,
                    kind.toJson(),
                    false
                )
            }
            logD("DOWNLOAD_V2", "[configcreate]config is null : keyType = $keyType")

        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so callers see a failed fetch as the same null
            // as an absent config.
            logD("DOWNLOAD_V2", "[configcreate]config is fail : keyType = $keyType e = ${e}")

        }

        return null
    }
}
