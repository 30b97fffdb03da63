/*
 * Supplies the long-press menu for messages whose press type is "docs_card", through a processor
 * that both trims and handles that menu. The menu framework matches the factory by pressType() and
 * gets a processor from newProcessor(). The processor offers six items in getSupportMenuItem().
 * filterSupportItem() then drops the AI summary item when the card's file type is unsupported or
 * the web-app service reports the feature off. onMenuItemClick() handles only copy and AI summary:
 * copy puts the card's link on the clipboard, and AI summary posts work that starts a summary when
 * none is already running.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMAIDocSummaryMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.kit.message.ai.DocToAISupportHandler
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KEDocsCardPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    companion object {
        private const val TAG = "KEDocsCardPressTypeProcessorFactory"
        const val DOCS_CARD_PRESS_TYPE = "docs_card"
    }

    /**
     * Menu requests whose press type equals this constant are routed to this factory.
     */
    override fun pressType(): String = DOCS_CARD_PRESS_TYPE

    override fun newProcessor() = KDocsCardPressTypeProcessor()

    class KDocsCardPressTypeProcessor : KIMMessageMenuProcessor() {
        // Returns true after a copy. For AI summary it returns the Boolean from view.post, which
        // is true when the runnable was queued. Any other item returns false, leaving it to other
        // handlers.
        override fun onMenuItemClick(menuItem: KIMMessageMenuItem, message: KIMCoreMessage, view: View, extData: Any?): Boolean {
            return when (menuItem) {
                is KIMCopyMenuItem -> {
                    // The card content is parsed again from the message on each click. The link is
                    // passed through WpsUrlUtil.replacePlaceholder before it is copied.
                    val content = MessageUtil.getKDocsCardContent(message)
                    val linkUrl = content.linkUrl
                    AppUtil.copy2Clipboard(
                        "text",
                        WpsUrlUtil.replacePlaceholder(linkUrl)
                    )
                    WToastUtil.show(R.string.kim_ui_copy_success)
                    true
                }
                is KIMAIDocSummaryMenuItem -> {
                    // The summary work runs later on the view's UI thread, not inside this click
                    // call.
                    view.post {
                        var fragment: BaseFragment? = null
                        var activity: FragmentActivity? = null
                        // findFragment throws when the view is not hosted in a fragment, or when
                        // the host is not a BaseFragment. Any such failure is swallowed and leaves
                        // fragment null.
                        try {
                            fragment =  view.findFragment()
                        } catch (e: Exception) {
                        }
                        try {
                            // A failure here leaves activity null as well; both may reach
                            // handleDocAISummary as null.
                            activity =  view.findActivity()
                        } catch (e: Exception) {
                        }
                        val content = MessageUtil.getKDocsCardContent(message)
                        // The statistic is recorded before the busy check, so a click that is
                        // later rejected is still counted.
                        DocsStat.trackingAISummaryStat(
                            ImageUtils.getFileType(content.linkType,
                                ImageUtils.getExt(content.fileName))
                        )

                        // 判断是否有正在生成AI摘要的任务
                        if (KAIDocSummaryManager.hasProcessingState()) {
                            // Only one summary may be in progress. A second click shows a toast
                            // and ends the runnable early.
                            WToastUtil.show(R.string.docs_ai_summary_has_process)
                            WLog.log(TAG, "KIMAIDocSummaryMenuItem return")
                            return@post
                        }

                        KAIDocSummaryManager.handleDocAISummary(activity, fragment, message, content)
                    }
                }
                else -> false
            }
        }

        // These are the most items the card can show; filterSupportItem may remove the AI summary
        // entry.
        override fun getSupportMenuItem() = arrayListOf<KIMMessageMenuItem>(
            KIMCopyMenuItem,
            KIMReplyMenuItem,
            KIMForwardMenuItem,
            KIMMultiSelectMenuItem,
            KIMRecallMenuItem,
            KIMAIDocSummaryMenuItem
        )

        override fun filterSupportItem(
            source: MutableList<KIMMessageMenuItem>,
            chatType: Int,
            message: KIMCoreMessage,
            myRole: Int
        ): List<KIMMessageMenuItem> {
            // The base filter edits source first. The list it returns is not used, so only its
            // in-place changes carry forward.
            super.filterSupportItem(source, chatType, message, myRole)
            // 是否支持文生文
            val content = MessageUtil.getKDocsCardContent(message)
            // The file type is derived from the card's link type together with the extension of
            // its file name.
            val fileType = ImageUtils.getFileType(
                content.linkType,
                ImageUtils.getExt(content.fileName)
            )

            WLog.log(TAG, "KIMAIMenuItem fileType:$fileType")

            val docToAISupportHandler = DocToAISupportHandler.Companion
            if (!docToAISupportHandler.isSupportDocToAI(fileType)) {
                WLog.log(TAG, "KIMAIMenuItem isNotSupportDocToAI fileType:$fileType")
                source.removeAll { it is KIMAIDocSummaryMenuItem }
            }

            // 是否开启AI摘要
            val isAiSummaryEnable = KIM.getService()
                .getLinkUpService(KIMISdkWebAppService::class.java)?.isAiSummaryEnable() ?: true
            // When the service is absent, the elvis default is true, so the item is removed only
            // when a service exists and reports false.
            if (isAiSummaryEnable.not()) {
                WLog.log(TAG, "KIMAIMenuItem isAiSummaryEnable false")
                source.removeAll { it is KIMAIDocSummaryMenuItem }
            }

            // Returns a copy, although source itself has already been changed by the removals
            // above.
            return source.toList()
        }
    }
}
