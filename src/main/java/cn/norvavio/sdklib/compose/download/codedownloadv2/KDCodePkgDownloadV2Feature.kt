/*
 * Maps each kind of code package to its own download pipeline and starts those pipelines. Each
 * option in the sealed class builds a new KDCodePkgDownloadV2 from four parts: a config creator,
 * an acquirer, a zip unpacker and a download kind. startCodePath turns a list of options into
 * tasks and runs each one in its own coroutine on the shared app scope. The single feature object
 * is reached through instance.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.basicability.network.model.KDCloudVersionKeyType
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.launch

class KDCodePkgDownloadV2Feature {

    /**
     * The set of options is closed. createDownloadTask is internal, so outside callers pick an
     * option and pass it to startCodePath. Each call returns a new task.
     */
    sealed class KDCodeDownloadOpt {
        internal abstract fun createDownloadTask(): KDCodePkgDownloadV2

        /**
         * Options built on KDCodePkgConfigV2PublicPageServiceCreator pair a cloud version key with
         * KDCodePkgServiceAcquirer, so the package is downloaded over the network.
         */
        object KDPadHome : KDCodeDownloadOpt() {
            override fun createDownloadTask(): KDCodePkgDownloadV2 {
                return KDCodePkgDownloadV2(
                    KDCodePkgConfigV2PublicPageServiceCreator(KDCloudVersionKeyType.padHome),
                    KDCodePkgServiceAcquirer(),
                    KDCodePkgZipUnpacker(),
                    KDWebUrl.UrlKind.PadHome.applyDownloadKind()
                )
            }
        }

        object KDPadTemplateService : KDCodeDownloadOpt() {
            override fun createDownloadTask(): KDCodePkgDownloadV2 {
                return KDCodePkgDownloadV2(
                    KDCodePkgConfigV2PublicPageServiceCreator(KDCloudVersionKeyType.padnewdocs),
                    KDCodePkgServiceAcquirer(),
                    KDCodePkgZipUnpacker(),
                    KDWebUrl.UrlKind.PadTemplate.applyDownloadKind()
                )
            }
        }

        object KDPhoneTemplateService : KDCodeDownloadOpt() {
            override fun createDownloadTask(): KDCodePkgDownloadV2 {
                return KDCodePkgDownloadV2(
                    KDCodePkgConfigV2PublicPageServiceCreator(KDCloudVersionKeyType.mobilenewdocs),
                    KDCodePkgServiceAcquirer(),
                    KDCodePkgZipUnpacker(),
                    KDWebUrl.UrlKind.PhoneTemplate.applyDownloadKind()
                )
            }
        }

        /**
         * Docs template options use the assets template creator (true here, false for the phone
         * variant) with KDCodePkgPublishAssetsAcquirer, which copies the package from the app's
         * bundled assets.
         */
        object KDDocsPadTemplate : KDCodeDownloadOpt() {
            override fun createDownloadTask(): KDCodePkgDownloadV2 {
                return KDCodePkgDownloadV2(
                    KDCodePkgConfigV2PublicAssetsTemplateCreator(true),
                    KDCodePkgPublishAssetsAcquirer(),
                    KDCodePkgZipUnpacker(),
                    KDWebUrl.UrlKind.PadTemplate.applyDownloadKind()
                )
            }
        }

        object KDDocsPhoneTemplate : KDCodeDownloadOpt() {
            override fun createDownloadTask(): KDCodePkgDownloadV2 {
                return KDCodePkgDownloadV2(
                    KDCodePkgConfigV2PublicAssetsTemplateCreator(false),
                    KDCodePkgPublishAssetsAcquirer(),
                    KDCodePkgZipUnpacker(),
                    KDWebUrl.UrlKind.PhoneTemplate.applyDownloadKind()
                )
            }
        }

        object KDDocsMobileDecompress : KDCodeDownloadOpt() {
            override fun createDownloadTask(): KDCodePkgDownloadV2 {
                return KDCodePkgDownloadV2(
                    KDCodePkgConfigV2PublicPageServiceCreator(KDCloudVersionKeyType.mobiledecompress),
                    KDCodePkgServiceAcquirer(),
                    KDCodePkgZipUnpacker(),
                    KDWebUrl.UrlKind.MobileDecompress.applyDownloadKind()
                )
            }
        }
    }

    /**
     * Returns at once after launching the tasks, so they run concurrently in no fixed order and
     * report nothing back to the caller. A repeated option creates two separate tasks.
     */
    fun startCodePath(tasks: List<KDCodeDownloadOpt>) {
        tasks.forEach { opt ->
            kdAppScope.launch {
                opt.createDownloadTask().startDownLoadCode()
            }
        }
    }

    companion object {
        val instance: KDCodePkgDownloadV2Feature
            get() = Holder.holder
    }

    /**
     * Holder is initialised on first access to instance, so the feature object is created lazily.
     */
    private object Holder {
        val holder = KDCodePkgDownloadV2Feature()
    }
}
