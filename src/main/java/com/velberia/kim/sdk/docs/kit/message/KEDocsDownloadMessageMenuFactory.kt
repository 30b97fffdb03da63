/*
 * Adds the download press processor only for cloud-document card messages whose file extension is
 * not blocked. Any other message content gets no download extension.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor

class KEDocsDownloadMessageMenuFactory : KIMExpMessageMenuExtFactory() {

    /**
     * 金山文档按照文件名尾称拦截，不支持下载
     */
    private val unSupportDownloadYunDocType = arrayOf("otl", "kw", "ckt", "dbt", "pom", "pof", "ksheet", "woanote")

    companion object {
        const val TAG = "KEDocsDownloadMessageMenuFactory"
    }

    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        // Content of any other type makes isSupport return false.
        if (message.content is KDocsCardMessage) {
            val msg = message.content as? KDocsCardMessage
            // substringAfterLast returns the whole name when there is no dot. "plan.otl" gives
            // "otl" and is rejected, while "report" gives "report" and is allowed. A null fileName
            // yields null, which the list never contains, so it is allowed.
            val fileFormat = msg?.fileName?.substringAfterLast(".")
            return unSupportDownloadYunDocType.contains(fileFormat).not()
        }
        return false
    }

    override fun newExtProcessor(): KIMMessagePressExtProcessor = KEDocsDownloadMessageProcessor()

}
