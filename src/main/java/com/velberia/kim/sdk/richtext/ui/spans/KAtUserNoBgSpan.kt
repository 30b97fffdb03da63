/*
 * Colours an @-mention with the style's text colour and builds two helper spans in `init` for
 * other code to place. When the style has an outside icon, that icon is wrapped in a
 * `CenterImageSpan` with horizontal padding of 10. A read-status dot span is also built from the
 * style's read-status tag. The span draws nothing itself. The stored style supplies the user id,
 * the corp id and the at-all flag.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import com.norvavio.woa.lib.wui.richtext.style.KMsgRTAtStyle
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan

/**
 * Description @用户样式Span
 *
 */

class KAtUserNoBgSpan(atStyleMsg: KMsgRTAtStyle.AtStyleMsg) :
    ForegroundColorSpan(atStyleMsg.textColor), IRTClickableSpan, IRTSpan {
    private var mStyleMsg: KMsgRTAtStyle.AtStyleMsg
    var mIconSpan: ImageSpan? = null
    private var mWidth: Float = -1f
    var mTextRightDotSpan: TextRightDotSpan? = null

    init {
        this.mStyleMsg = atStyleMsg
        // The icon span is created only when `outSideIcon` is non-null; otherwise `mIconSpan`
        // stays null.
        atStyleMsg.outSideIcon?.let {
            mIconSpan = CenterImageSpan(it).also {
                it.setPaddingInHorizontal(10)
            }
        }
        generateDotSpan(mStyleMsg)
    }

    override fun destory() {
        super.destory()
    }

    /**
     * The method is public, so it can run again after `init`; a later call that finds no tag or
     * fails to build leaves the previous `mTextRightDotSpan` in place.
     */
    fun generateDotSpan(styleMsg: KMsgRTAtStyle.AtStyleMsg) {
        // A null tag skips building and only writes a log line; a builder exception is caught and
        // logged, so construction of the span never fails here.
        styleMsg.getAtReadStatusTag()?.let {
            try {
                mTextRightDotSpan = TextRightDotSpan.Builder().build(it)
            } catch (e: Exception) {
                WLog.debugErrorLog("KIMMediaPreview-KAtUserNoBgSpan", WExceptionUtils.getStackTrace(e))
            }
        } ?: run { WLog.log("at已读未读drawable创建失败") }
    }

    /**
     * `orEmpty` turns a null user id into an empty string; `userCorpId` below does the same for a
     * null corp id.
     */
    val userId: String
        get() = mStyleMsg.userId.orEmpty()

    val userCorpId: String
        get() = mStyleMsg.corpId.orEmpty()

    val isAtAll: Boolean
        get() = mStyleMsg.isAtAll

    /**
     * Always returns false.
     */
    override fun onRTClick(view: View): Boolean {
        return false
    }

    companion object {
        private const val FONT_MARGIN = 4
    }
}
