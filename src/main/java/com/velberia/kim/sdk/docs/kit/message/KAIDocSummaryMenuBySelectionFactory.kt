/*
 * Decides whether a text-selection press on a message offers the AI summary menu item, and
 * supplies the processor that runs it. isSupport resolves a KDocsShareInfo from the selected
 * section. It uses the cloud-doc wrapper or the file-parse extensions, then checks that the file
 * type supports summaries and that AI summary is enabled. The result is cached in an instance
 * field that newExtProcessor hands over, so isSupport has to run before newExtProcessor.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.KISdkDocsFileParseExt
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.velberia.kim.sdk.docs.kit.message.model.KDocMsgSectionDataWrapper
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.wlog.WLog

class KAIDocSummaryMenuBySelectionFactory : KIMExpMessageMenuExtFactory() {

    /**
     * Written by each isSupport call for a section press, even one that returns false, and read by
     * newExtProcessor.
     */
    private var docsShareInfo: KDocsShareInfo? = null

    /**
     * The overload without extData always returns false.
     */
    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        return false
    }

    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage,
        extData: Any?
    ): Boolean {
        // Local messages never get the item.
        if (message.isLocalMsg()) {
            return false
        }
        if (pressType == TYPE_MSG_SECTION) {
            if (extData is MenuExtData) {
                val sectionData = extData.sectionData ?: return false
                val dataWrapper =
                    KDocMsgSectionDataWrapper(sectionData)
                if (dataWrapper.isCloudDoc()) {
                    // For cloud docs the info is built from the wrapper's field id, the
                    // highlighted text and the highlight's url.
                    docsShareInfo = KDocsShareInfo(
                        dataWrapper.getFieldId(),
                        dataWrapper.highlightBean?.text,
                        linkUrl = dataWrapper.highlightBean?.dataModel?.url
                    )
                } else {
                    // Reset first, then every extension is asked. forEach does not stop, so the
                    // last non-null parse result wins.
                    docsShareInfo = null
                    KIM.getService().getMeatsOnBone(KISdkDocsFileParseExt::class.java)
                        .forEach {
                            val parseCloudInfo =
                                it.parseCloudInfo(sectionData.sectionText)
                            if (parseCloudInfo != null) {
                                docsShareInfo = parseCloudInfo
                            }
                        }
                }

                // fileType comes from linkType and the extension of fileName. The stat is tracked
                // before the support checks, so it is recorded even when the item is then refused.
                docsShareInfo?.let {
                    val fileType = ImageUtils.getFileType(it.linkType, ImageUtils.getExt(it.fileName))
                    DocsStat.trackingAISummaryStat(fileType)
                    WLog.log(TAG, "isSupport fileType:$fileType")
                    // Without a docs service the let is skipped and the method ends with false.
                    // Without a web app service the enable check is skipped and true is returned.
                    KIM.getService()
                        .getLinkUpService(KIMISdkDocsService::class.java)?.let { service ->
                            if (!service.isSupportDocSummary(fileType)) {
                                return false
                            }
                            KIM.getService()
                                .getLinkUpService(KIMISdkWebAppService::class.java)?.let { service2 ->
                                    if (!service2.isAiSummaryEnable()) {
                                        WLog.log(
                                            TAG,
                                            "KIMAIMenuItem isAiSummaryEnable false"
                                        )
                                        return false
                                    }
                                }
                            return true
                        }
                }
            }
        }
        return false
    }

    /**
     * Passes the cached info, which may be null if no selection resolved to a document.
     */
    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return KAIDocSummaryMenuBySelectionProcessor(docsShareInfo)
    }

    companion object {
        private const val TAG = "KAIDocSummaryMenuBySelectionFactory"

        /**
         * Press type that this factory answers; any other pressType returns false.
         */
        private const val TYPE_MSG_SECTION = "text-selection"
    }
}
