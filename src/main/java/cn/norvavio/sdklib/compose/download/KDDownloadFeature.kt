/*
 * Sets up the download features at SDK start and forwards download requests after filtering them
 * by what each file kind's extension supports. The code and file-data features start only under
 * checkGlobalEnable, but the V2 code-package list is built and started either way.
 */
package cn.norvavio.sdklib.compose.download

import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.compose.download.codedownloadv2.KDCodePkgDownloadV2Feature
import cn.norvavio.sdklib.constant.checkGlobalEnable
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.extension
import cn.norvavio.sdklib.extend.isCompressKindSupportOffline
import cn.norvavio.sdklib.preference.KDNewDocsPreference
import cn.norvavio.sdklib.utils.KDDebugLog

object KDDownloadFeature{

    fun sdkInit() {
        checkGlobalEnable {
            KDDownloadCodeFeature.sdkInit()
            KDDownloadFileDataFeature.sdkInit()
        }

        // Collects the code packages for the V2 feature; it may stay empty, and startCodePath is
        // still called.
        val codeTypes = arrayListOf<KDCodePkgDownloadV2Feature.KDCodeDownloadOpt>()

        if (KDNewDocsPreference.newDocsQuickPreview) {
            codeTypes.add(KDCodePkgDownloadV2Feature.KDCodeDownloadOpt.KDPhoneTemplateService)
        }
        if (isCompressKindSupportOffline()) {
            try {
                // The decompress package is requested only when an archive reader is available.
                KDExtensionApiService.archiveReaderApi?.let {
                    codeTypes.add(KDCodePkgDownloadV2Feature.KDCodeDownloadOpt.KDDocsMobileDecompress)
                }
                // clear leftover external decompress files
                KDFileUtils.delete(KDPathAbility.getOtherPath("decompress_external_path"))
            } catch (e: Exception) {
                // Any failure is only logged, so the V2 code path below still starts.
                KDDebugLog.e(e)
            }
        }

        KDCodePkgDownloadV2Feature.instance.startCodePath(codeTypes)

    }

    fun downloadCodePackage(types: List<KDFile.Kind>? = null) = checkGlobalEnable{
        // A null list passes through as null to downloadCodePackage, while a non-null list keeps
        // only kinds that support offline V1.
        types?.filter {
            it.extension().supportOfflineV1()
        }.also {
            KDDownloadCodeFeature.downloadCodePackage(it)
        }
    }

    fun downloadDataPackage(files: List<KDFile>) = checkGlobalEnable {
        // The filtered list is forwarded even when nothing matches.
        files.filter {
            it.fileKind.extension().supportLocalData()
        }.also {
            KDDownloadFileDataFeature.downloadDataPackage(it)
        }
    }

}
