/*
 * Renders one @mention element of a message. It builds the label (the localized @all string or the
 * mention text, with the AT prefix for internal mentions), picks a colour, an optional icon and an
 * optional highlight background from the chat list config depending on who sent the message and
 * who is mentioned, and decides whether read status is shown. All of this goes to the controller
 * as one KMsgRTAtStyle.AtStyleMsg through insertStyleMsg.
 */
package com.velberia.kim.sdk.richtext.element

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineMention
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc
import com.norvavio.woa.lib.wui.richtext.style.KMsgRTAtStyle

class KMsgRTAtDesc(
    var richTextInlineMention: RichTextInlineMention,
    val message: MessageItem
) : IRTDesc() {
    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        val id = richTextInlineMention.id
        val corpId = richTextInlineMention.corpid
        val sb: StringBuilder
        val isOutsideAt = richTextInlineMention.isOutsideAt
        // A null mention text becomes an empty label rather than failing.
        sb = if (richTextInlineMention.isAiteAllUsers()) {
            StringBuilder(WResourcesUtil.getString(R.string.message_richtext_at_all))
        } else {
            StringBuilder(richTextInlineMention.text ?: "")
        }
        textView.currentTextColor
        val isMine = message.isMine
        val readStatus =
            message.message.readStatus
        // True only when read status is enabled globally, the message is mine, the mention is
        // neither outside, @all nor a robot, and a read status exists.
        val readStatusVisible =
            KIM.control.enableMessageReadStatus && isMine && !richTextInlineMention.isOutsideAt && !richTextInlineMention.isAiteAllUsers() && !richTextInlineMention.isAiteRobot() && readStatus != null
        val chatConfig = KIM.chatModule.chatMessageListConfig

        // 根据是否是自己的消息设置@的颜色
        var color = 0
        var drawable: Drawable? = null
        var background: Int? = null
        // Prefers the "receiverBizUid" extension attribute and falls back to assumeId.
        val receiverId = message.message.extAttrs?.get("receiverBizUid") ?: message.message.assumeId
        // In assumer chats with a non-empty receiverId, "me" means that receiver; otherwise it
        // means the logged-in user.
        val myId =
            if (message.message.isFromAssumerChat && receiverId.isNotEmpty()) receiverId else KIMCore.instance().userId
        // Internal mentions get the AT prefix at index 0; outside mentions get an icon instead,
        // sized to the text size.
        if (isMine) {//自己的消息
            color = WResourcesUtil.getColor(chatConfig.messageAtTextColorSend)
            if (!isOutsideAt) {
                sb.insert(0, KMsgRTConstants.AT)
            } else {
                drawable = getDrawableBySize(textView.context, R.drawable.ic_people_white,
                    textView.textSize.toInt(),
                    textView.textSize.toInt())
            }
        } else {//别人的消息
            color = WResourcesUtil.getColor(chatConfig.messageAtTextColorReceive)
            if (!isOutsideAt) {
                // The id is compared as a string, so a numeric id 42 matches a myId of "42". Only
                // received messages can get the highlight background.
                if (id.toString() == myId) { // 是@我的消息
                    color = WResourcesUtil.getColor(chatConfig.messageAtTextColorReceive)


                    background = WResourcesUtil.getColor(chatConfig.messageAtMeTextBackgroundColor) //设置@消息背景颜色
                }
                sb.insert(0, KMsgRTConstants.AT)
            } else {
                drawable = getDrawableBySize(textView.context, R.drawable.ic_people_blue,
                    textView.textSize.toInt(),
                    textView.textSize.toInt())
                // The icon is null when the resource cannot be loaded, so the tint is skipped in
                // that case.
                drawable?.setTint(WResourcesUtil.getColor(
                    R.color.kd_color_icon_woa))

            }
        }

        rtControllerInter.insertStyleMsg(
            KMsgRTAtStyle.AtStyleMsg(
                receiverId,
                id.toString(),
                corpId,
                sb.toString(),
                richTextInlineMention.isAiteAllUsers(),
                drawable,
                color,
                background,
                readStatusVisible,
                readStatus
            )
        )
    }

    /**
     * 按指定大小获取图片
     * @return 图片，获取不到时为null
     */
    private fun getDrawableBySize(context: Context, imgRes: Int, width: Int, height: Int): Drawable? {
        // Bounds are a square of the text size truncated to int; for example, a 42.5px text size
        // gives 42x42.
        val drawable: Drawable = ContextCompat.getDrawable(context, imgRes) ?: return null
        drawable.setBounds(0, 0, width, height)
        return drawable
    }

}
