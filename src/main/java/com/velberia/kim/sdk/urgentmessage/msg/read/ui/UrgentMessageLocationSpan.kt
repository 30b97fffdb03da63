/*
 * A clickable text span drawn in a fixed resource color without underline. When tapped, it opens
 * the chat given by its constructor ids at the stored seq. The chat opens from whichever activity
 * is currently on top.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.suspend.window.util.ActivityUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class UrgentMessageLocationSpan(private val assuemrId:String, private val chatID:String,
                                private val seq:Long) : ClickableSpan() {

    /**
     * The color is resolved once, when the companion is first used, and every span instance shares
     * it.
     */
    companion object {
        private val spanTextColor =
            WResourcesUtil.getColor(R.color.urgent_msg_color_417FF9)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = spanTextColor
        // 设置是否为下划线
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // With no top activity, the click does nothing.
        val tempActivity: Activity? = ActivityUtil.getTopActivity()
        if (tempActivity != null) {
            val isdkKitService =
                KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
            // The service lookup may return null, in which case nothing opens. An empty string is
            // passed as the fourth argument.
            isdkKitService?.openChat(
                tempActivity,
                assuemrId,
                chatID,
                "",
                seq
            )
        }
    }
}
