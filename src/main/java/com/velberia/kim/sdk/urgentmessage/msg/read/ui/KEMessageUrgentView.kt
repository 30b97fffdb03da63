/*
 * Renders an urgent-message read receipt row in the chat list. On bind, a row whose content is an
 * UrgentReadMessage is shown or collapsed according to its canShow and isEnd flags. A shown row
 * resolves display names and hands them to setUrgentMsgHint: the single operator's name in chat
 * type 1, otherwise the names of the group members in userList. setUrgentMsgHint builds the
 * localized hint, puts an UrgentMessageLocationSpan over its trailing tag and enables taps on the
 * text.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgListItemBinding
import com.velberia.kim.sdk.urgentmessage.msg.read.model.UrgentReadMessage
import com.norvavio.woa.lib.utils.WResourcesUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class KEMessageUrgentView(val binding: UrgentMsgListItemBinding) : KIMExpMessageBaseItemView<UrgentData>(binding.root),
    CoroutineScope by MainScope() {

    private val config = KIM.chatModule.chatMessageListConfig

    init {
        applyStyle()
    }

    /**
     * Applies the list config's system-message font and colour once, at construction, so every
     * bound row shares the same hint style.
     */
    private fun applyStyle() {
        val textStyle = TextStyle(config.messageSystemTextFont.textStyle,
            config.messageSystemTextFont.textSize,
            config.messageSystemTextColor)
        binding.urgentMsgHintTv.setTextStyle(textStyle)
    }

    override fun onBindData(data: UrgentData, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // Returns early when the payload diff reports no content change, leaving the previous text
        // and layout untouched.
        if (!getDiff(payloads).contentChanged) {
            return
        }
        val urgentContent = data.item.message.content
        if (urgentContent is UrgentReadMessage) {
            // Hidden rows use INVISIBLE and are also collapsed through the layout height set
            // below.
            itemView.visibility = if (urgentContent.canShow) View.VISIBLE else View.INVISIBLE
            val lp = itemView.layoutParams
            if (urgentContent.canShow) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                val msgSeq = urgentContent.readMsg.urgentMsgSeq
                // Chat type 1 names only the operator of this receipt; other chat types list every
                // member in the grouped userList.
                if (data.item.chatType == 1) {
                    KIMUserInfoManager.getInstance().getUserInfo(urgentContent.readMsg.operator).observe(this) {
                        val name = it?.displayName()
                        setUrgentMsgHint(name, msgSeq)
                    }
                } else {
                    KIMGroupMemberManager.getInstance().getGroupMemberList(
                        data.item.message.chatId,
                        urgentContent.userList
                    ).observe(this) {
                        val builder = StringBuilder()
                        for (member in it) {
                            val name = member?.displayName()
                            if (!TextUtils.isEmpty(name)) {
                                // Each non-empty name gets a trailing separator, e.g. "Ann、Bo、",
                                // and getName later strips the last one.
                                builder.append(name).append("、")
                            }
                        }
                        setUrgentMsgHint(builder.toString(), msgSeq)
                    }
                }
            } else {
                // The last hidden row of a group keeps a height of 1 pixel, while the other hidden
                // rows collapse to zero.
                if (urgentContent.isEnd) {
                    lp.height = 1
                } else {
                    lp.height = 0
                }
            }
            itemView.layoutParams = lp
        }
    }

    /**
     * Does nothing on null or empty names, so the text view keeps whatever it showed before.
     */
    private fun setUrgentMsgHint(names: String?, urgentMsgSeq: Long) {
        if (!TextUtils.isEmpty(names)) {
            val ssb = SpannableStringBuilder()
            val urgentMsg = WResourcesUtil.getString(
                R.string.urgent_msg_already_read,
                *arrayOf(getName(names!!))
            )
            ssb.append(urgentMsg)
            val urgentTag = WResourcesUtil.getString(R.string.urgent_msg_tag)
            // The span runs from the last occurrence of the tag to the end of the hint, and it is
            // attached only when that occurrence starts after the first character.
            val index = ssb.lastIndexOf(urgentTag)
            if (index > 0) {
                val urgentMessageLocationSpan =
                    UrgentMessageLocationSpan(data.item.message.assumeId, data.item.message.chatId, urgentMsgSeq)
                ssb.setSpan(urgentMessageLocationSpan, index, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.urgentMsgHintTv.text = ssb
            // LinkMovementMethod lets taps reach the spans in the text, and the transparent
            // highlight hides the press colour.
            binding.urgentMsgHintTv.movementMethod = LinkMovementMethod.getInstance()
            binding.urgentMsgHintTv.highlightColor = WResourcesUtil.getColor(android.R.color.transparent)
        }
    }

    /**
     * Drops one trailing separator, so "Ann、Bo、" becomes "Ann、Bo"; any other string is returned
     * unchanged.
     */
    private fun getName(names: String): String {
        return if (names.endsWith("、")) {
            names.substring(0, names.length - 1)
        } else {
            names
        }
    }
}
