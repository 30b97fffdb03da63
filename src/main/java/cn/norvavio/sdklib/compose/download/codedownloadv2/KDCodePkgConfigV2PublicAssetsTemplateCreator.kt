/*
 * Builds a config for the code package template bundled in app assets. It picks the pad or phone
 * template paths, reads the asset JSON named by configPath for version and createTime, and wraps
 * them in an available, activated KDCodePkgConfigV2PublicPage with initial-time verification on.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.utils.optStringOrNull

import org.json.JSONObject

/**
 * 这里只做assets模板的生成
 */
class KDCodePkgConfigV2PublicAssetsTemplateCreator(val isPad: Boolean) :
    IKDCodePkgConfigCreator {

    override suspend fun creator(
        kind: KDDownloadV2Kind
    ): KDCodePkgConfigV2PublicPage? {
        return try {
            val templateCodePath = if (isPad) {
                KDClient.getInstance().kdocsPublishApiImpl?.getPadTemplateCodePath()
            } else {
                KDClient.getInstance().kdocsPublishApiImpl?.getPhoneTemplateCodePath()
            }

            // Without an app or assets, localConfig is null, so version and createTime come out
            // null.
            val localConfig = KDUtils.getApp()?.assets?.open(
                templateCodePath?.configPath ?: ""
            )?.use { it.readBytes() }?.decodeToString()?.run {
                JSONObject(this)
            }
            KDCodePkgConfigV2PublicPage(
                serviceLoadUrl = templateCodePath?.codePkgPath,
                serviceVersion = localConfig.optStringOrNull("version"),
                createTime = localConfig?.optLong("createTime"),
                forceUpdate = 0,
                kindType = kind.toJson(),
                availableS = true,
                activateS = true,
                verifyInitTime = true
            )
        } catch (e: Exception) {
            // Any exception, such as a missing asset or malformed JSON, returns null.
            null
        }
    }
}
