/*
 * Declares a linkup-service contract with two UI entry points. One takes a view, a source-type
 * string and a core message. The other takes a context, a file name, a size, a download URL and an
 * optional extra map. extraInfo defaults to null, so callers may omit it.
 */
package com.velberia.kim.api.messageext

import android.content.Context
import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMDetailPageExtService : KIMISdkLinkupService {
    /**
     * 展示消息详情页面长按弹窗
     */
    fun showDetailPageLongClickMenu(view: View, sourceType: String, coreMessage: KIMCoreMessage)

    /**
     * 打开本地文件预览页面
     */
    fun openLocalFilePreviewPage(
        context: Context,
        fileName: String,
        size: Long,
        downloadUrl: String,
        extraInfo: Map<String, Any>? = null
    )
}
