/*
 * Looks up a message's cloud upload state in the shared repository by chat id and message id. The
 * result may be null.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.sdk.docs.autocloud.KDocsRepository
import com.velberia.kim.sdk.docs.autocloud.UploadCloudState

fun KIMCoreMessage.uploadCloudStatusOf(): UploadCloudState? {
    return KDocsRepository.getInstance().findUploadCloudStatus(this.chatId, this.msgId)
}
