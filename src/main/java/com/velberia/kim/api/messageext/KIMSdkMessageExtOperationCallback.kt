/*
 * Callback type passed to setKIMMessageExtOperationCallback. Its one method receives a context, a
 * core message, a nullable notice id and an outer-entry flag.
 */
package com.velberia.kim.api.messageext

import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage

interface KIMSdkMessageExtOperationCallback {

    /**
     * 打开群公告详情页面
     */
    fun openGroupAnnouncementDetail(
        context: Context,
        coreMessage: KIMCoreMessage,
        noticeId: Long?,
        isFromOuter: Boolean
    )

}
