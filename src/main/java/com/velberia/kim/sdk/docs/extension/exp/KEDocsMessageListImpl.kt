/*
 * Customises the chat message list for docs. For every chat type except 3 it places the docs
 * service's floating entrance into the title bar's right icon container, and it allows quick reply
 * only for docs card messages.
 */
package com.velberia.kim.sdk.docs.extension.exp

import android.widget.LinearLayout

import androidx.fragment.app.findFragment

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.kit.message.MessageUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment

class KEDocsMessageListImpl : KIMExpMessageList() {
    override fun configureTitleBar(assumerId: String, chatType: Int, chatId: String, titleBar: KCommonTitleBarView) {
        val qLayout = titleBar.findViewById<LinearLayout>(R.id.ctb_ll_right_icons_container)
        if (chatType != 3) {
            val linkUpService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            val fragment = titleBar.findFragment<BaseFragment>()
            // When the docs service cannot be obtained the title bar stays unchanged; otherwise
            // the container is tagged not to fit the app font, then the entrance is shown and its
            // global rect updated.
            linkUpService?.let {
                qLayout.setTag(R.id.wui_kim_font_need_fit_app_font_tag, false)
                it.showFloatEntrance(qLayout, fragment, false)
                it.updateFloatGlobalRect(qLayout, true)
            }
        }
    }

    override fun supportQuickReply(message: KIMCoreMessage): Boolean {
        return MessageUtil.isKDocsCardMessage(message)
    }

}
