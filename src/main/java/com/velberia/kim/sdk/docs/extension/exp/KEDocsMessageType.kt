/*
 * Classifies file messages as cloud files: a file that can go to the cloud or be previewed online
 * gets the type "kim-ext-file-cloud", while non-file content and other files return null.
 */
package com.velberia.kim.sdk.docs.extension.exp

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.sdk.docs.util.KDocsFileUtil
import com.velberia.kim.sdk.docs.util.KPreviewOnlineUtil

class KEDocsMessageType : KIMMessageType() {
    override fun getMessageType(message: KIMCoreMessage): String? {
        val fileMessage = message.content as? KIMCoreFileMessage ?: return null
        if (KDocsFileUtil.supportToCloud(fileMessage) || KPreviewOnlineUtil.supportPreviewOnline(fileMessage)) {
            return "kim-ext-file-cloud"
        }
        return null
    }
}
