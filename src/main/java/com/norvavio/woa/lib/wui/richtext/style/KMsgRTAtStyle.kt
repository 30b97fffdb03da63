/*
 * Inserts @-mention entries into an EditText and records where a typed @ ends. applyStyle only
 * stores that end position in a companion field shared by all instances. onStyleInsert writes
 * displayName into the bound textView and covers it with a mention span plus style and size spans
 * from the chat module's at-text font. A background color picks the span class. The no-background
 * path can also add a leading icon and a trailing dot mark, each carried by a zero-width space.
 */
package com.norvavio.woa.lib.wui.richtext.style

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.ui.spans.KAtUserNoBgSpan
import com.velberia.kim.sdk.richtext.ui.spans.KAtUserWithBgSpan
import com.velberia.kim.sdk.richtext.util.MentionUtil
import com.norvavio.woa.lib.wui.richtext.RTConstant

class KMsgRTAtStyle : RTInsertStyle<KMsgRTAtStyle.AtStyleMsg>() {

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
        // A TextView that is not an EditText records nothing.
        if (textView !is EditText) {
            return
        }

        // Only a range equal to one of the two @ constants counts: if the text at 4..5 equals AT,
        // AT_INSERT_POS becomes 5, just after it.
        if (end > start) {
            val insertText = editable.toString().substring(start, end)
            if (insertText == KMsgRTConstants.AT || insertText == KMsgRTConstants.AT_CN) {
                AT_INSERT_POS = end
            }
        }
    }

    override fun styleType(): String {
        return KMsgRTConstants.MsgRTStyle.AT_STYLE
    }

    override fun onStyleInsert(styleMsg: AtStyleMsg, insertIndex: Int) {
        if (styleMsg.bgColor != null) {
            //带背景
            setAtSpanWithBg(textView, styleMsg, insertIndex)
        } else {
            //不带背景
            setAtSpanNoBg(textView, styleMsg, insertIndex)
        }
    }

    /**
     * displayName is inserted at insertIndex, and the spans cover the inserted range.
     */
    private fun setAtSpanWithBg(editText: TextView, styleMsg: AtStyleMsg, insertIndex: Int) {
        val atSpan = KAtUserWithBgSpan(styleMsg)
        editText.editableText.insert(insertIndex, styleMsg.displayName)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span; displayName
        // "Ann" inserted at 5 is covered over 5..8.
        editText.editableText.setSpan(atSpan, insertIndex, insertIndex + styleMsg.displayName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val textFont = KIM.chatModule.chatMessageListConfig.messageAtTextFont
        //设置textSize
        val textSize = editText.resources.getDimension(textFont.textSize)
        // applyDimension with COMPLEX_UNIT_PX returns the pixel value unchanged, so this is the
        // dimension in pixels truncated to Int, which AbsoluteSizeSpan(int) reads as pixels.
        val textSizeSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, editText.resources.displayMetrics).toInt()

        //设置字体样式
        editText.editableText.setSpan(StyleSpan(textFont.textStyle), insertIndex, insertIndex + styleMsg.displayName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置字体大小
        editText.editableText.setSpan(AbsoluteSizeSpan(textSizeSp), insertIndex, insertIndex + styleMsg.displayName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setAtSpanNoBg(editText: TextView, styleMsg: AtStyleMsg, insertIndex: Int) {
        val atSpan = KAtUserNoBgSpan(styleMsg)
        //没有右上角标记时在文本后追加空格
        var atShowText: String = if (atSpan.mTextRightDotSpan == null) styleMsg.displayName + " " else styleMsg.displayName

        var atStartIndex = insertIndex
        //EditText的扩展icon
        val iconSpan = atSpan.mIconSpan
        // The icon sits on a zero-width space inserted at insertIndex. With insertIndex 5, the
        // icon covers 5..6 and the text starts at 6.
        iconSpan?.let {
            editText.editableText.insert(atStartIndex, RTConstant.ZERO_WIDTH_SPACE_STR)
            editText.editableText.setSpan(iconSpan, atStartIndex, atStartIndex + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            atStartIndex += RTConstant.ZERO_WIDTH_SPACE_STR.length
        }

        //显示@文本填充文字
        editText.editableText.insert(atStartIndex, atShowText)

        //set span KAtUserNoBgSpan
        editText.editableText.setSpan(atSpan, atStartIndex, atStartIndex + atShowText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val textFont = KIM.chatModule.chatMessageListConfig.messageAtTextFont
        //设置textSize
        val textSize = editText.resources.getDimension(textFont.textSize)
        val textSizeSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, editText.resources.displayMetrics).toInt()
        //设置字体样式
        editText.editableText.setSpan(StyleSpan(textFont.textStyle), atStartIndex, atStartIndex + atShowText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置字体大小
        editText.editableText.setSpan(AbsoluteSizeSpan(textSizeSp), atStartIndex, atStartIndex + atShowText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The dot starts right after the shown text: with insertIndex 5, an icon and "Ann", the
        // text spans 6..9 and the dot starts at 9.
        val textRightDotStartIndex = atStartIndex + atShowText.length
        val textRightDotSpan = atSpan.mTextRightDotSpan
        //@文本右上角Span
        textRightDotSpan?.let {
            // Both characters are inserted, but the span below covers only the zero-width one,
            // leaving the space unstyled between the mark and later text.
            editText.editableText.insert(textRightDotStartIndex, RTConstant.ZERO_WIDTH_SPACE_STR + " ")
            editText.editableText.setSpan(textRightDotSpan, textRightDotStartIndex, textRightDotStartIndex + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            editText.length()
        }
    }

    companion object {
        //输入@时记录@之后的位置
        private var AT_INSERT_POS = -1
    }

    class AtStyleMsg(var assumerId: String = "", var userId: String? = "", var corpId: String? = "", var displayName: String,
                     var isAtAll: Boolean, var outSideIcon: Drawable?, var textColor: Int, var bgColor: Int?,
                     var isShowReadStatus: Boolean, var msgReadStatus: KIMCoreMessage.KIMCoreMessageReadStatus?) : RTInsertStyle.InsertStyleMsg() {
        override fun styleType(): String {
            return KMsgRTConstants.MsgRTStyle.AT_STYLE
        }


        /**
         * Returns a drawable only when read status is shown and present. The user counts as read
         * if MentionUtil says so or if userId equals assumerId, which falls back to the current
         * KIMCore user when empty. Otherwise it returns null.
         */
        fun getAtReadStatusTag(): Drawable? {
            if (this.isShowReadStatus && this.msgReadStatus != null) {
                val assumerId: String = if (this.assumerId.isNotEmpty()) this.assumerId else KIMCore.instance().userId
                val hasRead = MentionUtil.atUserHasRead(this.userId
                        ?: "", this.msgReadStatus!!) || this.userId == assumerId
                return MentionUtil.getMentionReadDrawable(hasRead)
            }

            return null
        }
    }
}
