/*
 * Runs one update cycle for a code package kind: get a config, adjust the stored configs, check
 * whether the config may be used, download and unpack its code if needed, then record it as
 * active. The path store comes lazily from the kind and may be null. In that case lookups give
 * null, paths fall back to empty strings and nothing is recorded.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import java.io.File

class KDCodePkgDownloadV2(
    val codeCreator: IKDCodePkgConfigCreator,
    val codeAcquirer: IKDCodePkgAcquirer,
    val unpacker: IKDCodePkgUnpacker,
    val kind: KDDownloadV2Kind
) {

    private val applyCodePathV2: IKDCodePathV2? by lazy { kind.applyCodePathV2() }

    suspend fun startDownLoadCode() {
        // A null config ends the cycle before any stored config is touched.
        val config = codeCreator.creator(kind) ?: return
        /**
         * 1、配置数据优化
         * 2、代码是否需要升级/下载
         * 3、激活配置代码
         */
        configDataOpt(config)
        val configPermission = checkConfigCanUse(config)
        val codeUpgrade = if (configPermission) {
            // Valid code, or an unavailable config, skips the download and still counts as
            // success, so the config is activated.
            if (!config.codeIsValid() && config.isAvailable) {
                codePathOpt(config)
            } else {
                true
            }
        } else {
            false
        }
        if (codeUpgrade) {
            applyCodePathV2?.removeFirstConfig(kind, config)
            applyCodePathV2?.putActivateConfig(kind, config)
        }
    }

    private fun checkConfigCanUse(configV2: IKDCodePkgConfigV2): Boolean {
        val codePkgConfigList = applyCodePathV2?.getCodePkgConfigList(kind)
        if (configV2.isVerifyInitialTime) {
            // Example: stored times are 100 and 250 and the incoming time is 200. Since 250 > 200,
            // the config is rejected. An empty or null list gives 0.
            val latestConfigIndex = codePkgConfigList?.maxOfOrNull { it.initialTime } ?: 0L

            if(latestConfigIndex > configV2.initialTime){
                return false
            }
        }
        return true
    }


    private fun configDataOpt(configV2: IKDCodePkgConfigV2) {
        val codePkgConfigList = applyCodePathV2?.getCodePkgConfigList(kind)
        // A mandatory upgrade marks every other stored config as unavailable and inactive.
        if (configV2.isMustUpgrade) {
            codePkgConfigList?.filter { it.identification() != configV2.identification() }
                ?.forEach {
                    it.isAvailable = false
                    it.isActivate = false
                }
        }
        val timeInitValue =
            codePkgConfigList?.find { it.identification() == configV2.identification() }
        timeInitValue?.let {
            configV2.updateInitialTime(it.initialTime)
        }
    }

    /**
     * Any Throwable from the download or unpack gives false. The zip is deleted only after a
     * successful unpack.
     */
    private suspend fun codePathOpt(configV2: IKDCodePkgConfigV2): Boolean {
        return try {
            val resultDownload = download(configV2)
            if (resultDownload.result) {
                val resultUpacker = unpacker.upacker(
                    resultDownload.resultFile?.path ?: "",
                    applyCodePathV2?.applyCodePath(kind, configV2.version ?: "") ?: ""
                )
                if (resultUpacker.result) {
                    // 解压成功，删除下载的 zip 包
                    KDFileUtils.delete(resultDownload.resultFile?.path ?: "")
                }
                resultUpacker.result
            } else {
                false
            }
        } catch (e: Throwable) {
            false
        }
    }

    private suspend fun download(configV2: IKDCodePkgConfigV2): KDCodePkgResult {
        val req = IKDCodePkgAcquirer.AcquirerReq(
            configV2.identification(),
            configV2.serviceUrl(),
            File(
                applyCodePathV2?.applyCodeDownloadPath(kind, configV2.version ?: "").orEmpty()
            ),
            configV2.sha1(),
            null,
            fileLength = configV2.serviceFileLength(),
            version = configV2.version
        )
        return codeAcquirer.acquire(req)
    }
}

/**
 * Matches the literal tag used in this package's log calls.
 */
const val DOWNLOAD_TAG = "DOWNLOAD_V2"
