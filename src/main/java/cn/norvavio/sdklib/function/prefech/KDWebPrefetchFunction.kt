package cn.norvavio.sdklib.function.prefech

import cn.norvavio.sdklib.compose.download.codedownloadv2.KDCodePkgDownloadV2Feature
import cn.norvavio.sdklib.compose.download.codedownloadv2.KDCodePkgDownloadV2Feature.KDCodeDownloadOpt
import cn.norvavio.sdklib.data.KDWebUrl

/**
 * 网页（平板首页、新建模板、解压预览）的离线代码包预取
 */
class KDWebPrefetchFunction {

    /**
     * 按链接类型下载对应的代码包，不支持离线代码的类型跳过
     */
    fun prefetch(webUrls: List<KDWebUrl>) {
        val opts = webUrls.mapNotNull {
            when (it.kind) {
                KDWebUrl.UrlKind.PadHome -> KDCodeDownloadOpt.KDPadHome
                KDWebUrl.UrlKind.PadTemplate -> KDCodeDownloadOpt.KDPadTemplateService
                KDWebUrl.UrlKind.PhoneTemplate -> KDCodeDownloadOpt.KDPhoneTemplateService
                KDWebUrl.UrlKind.MobileDecompress -> KDCodeDownloadOpt.KDDocsMobileDecompress
                else -> null
            }
        }.distinct()
        KDCodePkgDownloadV2Feature.instance.startCodePath(opts)
    }
}
