/*
 * Shows a search snippet with highlighted terms and, when the last line is ellipsized, rewrites
 * the text so the first highlight stays visible. Either setTextWithHighLight overload builds a
 * highlighted SpannableStringBuilder through DocsHighLightUtil, records the first highlight's
 * start and the highlight length, and sets it as the text. On a later onDraw, if the last line is
 * cut and a start is recorded, the builder is edited in place around the highlight, set again, and
 * the start is cleared so the rewrite happens once per text.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.util.DocsHighLightUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 文档搜索用到的view
 * 1.用于展示展示搜索片段
 * 2.文档展示搜索时当文字长度过大时,避免出现文档过长时关键字被省略需要处理相关显示方式
 *
 */
class DocsSearchTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Exactly one character long, which is why the trimming code below shifts indices by one
         * after inserting it.
         */
        private const val ELLIPSIS_NORMAL: String = "…"

        const val TAG = "DocsSearchTextView"
    }

    /**
     * The highlighted text last set, kept so onDraw can delete from it and insert ellipses into it
     * directly.
     */
    private var mContentSpannedStringBuilder: SpannableStringBuilder? = null
    //高亮字词个数
    private var mHighLightLength = 0
    //第一个高亮字词的起始index
    private var mFirstHighLightIndex = -1

    /**
     * With a null list the first item is null, the special case fails, and the else branch leaves
     * the start at -1 and the length at 0, so onDraw never trims.
     */
    fun setTextWithHighLight(content: String?,highLightList: List<DocsNativeSearchContentBean.DocsNativeSearchHighLightBean>?) {
        if (content == null) {
            return
        }
        mHighLightLength = 0
        val firstHighLight = highLightList?.firstOrNull()
        if (firstHighLight?.start == ((-1)) && firstHighLight.start == firstHighLight.end) {
            //起止位置都为-1时按高亮文本本身进行匹配
            setTextWithHighLight(content, firstHighLight.highLightText)
        } else {
            mFirstHighLightIndex = -1
            // Only the first item's start is kept, but the lengths of all items are summed, so
            // highlights "ab" and "cde" give a length of 5.
            highLightList?.forEachIndexed { index, s ->  if(index == 0) mFirstHighLightIndex = s.start
                mHighLightLength += s.highLightText.length }
            mContentSpannedStringBuilder = DocsHighLightUtil.matcherSearchContent(content, highLightList)
            setText(mContentSpannedStringBuilder)
        }
    }

    fun setTextWithHighLight(content: String?,highLight: String?) {
        if (content == null) {
            return
        }
        // A highlight that is not found gives -1 here, which turns off trimming in onDraw.
        mFirstHighLightIndex = content.indexOf(highLight?:"")
        mHighLightLength = highLight?.length?:0
        mContentSpannedStringBuilder = DocsHighLightUtil.matcherSearchContentWithString(content,listOf(highLight?:""))
        setText(mContentSpannedStringBuilder)
    }

    override fun onDraw(canvas: Canvas) {
        // Only the last line's ellipsis count is checked, so this reacts only when the layout cuts
        // the text at its end.
        val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
        //已经有省略号做截断了
        if (ellipsisCount > 0) {
            val contentCharacterLength = text.length
            //被省略的第一个字符的index
            val displayStartIndex = contentCharacterLength - ellipsisCount
            if(mFirstHighLightIndex > -1) {
                try {
                    //此处做三个判断 判断高亮字词是否在实际可显示范围(截断显示省略号的只显示字符串的范围)内
                    val isOverEndHighLight = contentCharacterLength - mFirstHighLightIndex < displayStartIndex
                    val isInBeforeHighLight = mFirstHighLightIndex < displayStartIndex
                    when {
                        isOverEndHighLight -> {
                            mContentSpannedStringBuilder?.delete(0, contentCharacterLength - displayStartIndex)?.insert(0, ELLIPSIS_NORMAL)
                        }
                        isInBeforeHighLight -> {
                            //在可显示范围末尾插入省略号并删除其后的字符
                            mContentSpannedStringBuilder?.insert(displayStartIndex, ELLIPSIS_NORMAL)?.delete(displayStartIndex + 1, contentCharacterLength + 1)
                        }
                        else ->{
                            val ellipsisLength = 1
                            if(displayStartIndex > mHighLightLength) {
                                //需要截头和截尾不替换高亮词汇
                                var restCharacterLength = displayStartIndex - mHighLightLength
                                //前面保留剩余长度的一半
                                val beforeHighLightEllipsisStartIndex = mFirstHighLightIndex - restCharacterLength / 2
                                //后面保留剩余长度的一半（如果是奇数 后面多留一位）
                                val afterHighLightEllipsisStartIndex = mFirstHighLightIndex + mHighLightLength + ((restCharacterLength / 2).let { i -> if(restCharacterLength % 2 != 0) i+1 else i })

                                // The tail is deleted before the head so the computed indices
                                // still point into the unshifted text; in the example, [73, 100)
                                // goes first and then [0, 33), leaving 40 characters between two
                                // ellipses.
                                mContentSpannedStringBuilder?.delete(afterHighLightEllipsisStartIndex,contentCharacterLength)
                                    ?.delete(0, beforeHighLightEllipsisStartIndex)?.insert(0, ELLIPSIS_NORMAL)?.append(ELLIPSIS_NORMAL)
                            } else {
                                //高亮词汇超出可显示长度,前后各截去超出部分的一半
                                val overflowLength = mHighLightLength - displayStartIndex
                                val halfOverflowLength = overflowLength / 2

                                // Example: shown 10, highlight at 50 of length 15: the overflow is
                                // 5 and the half is 2, so the end becomes 65 - 3 = 62 and the
                                // start becomes 52, leaving characters 52 to 61.
                                val afterHighLightEndIndex = (mFirstHighLightIndex + mHighLightLength).let { if(it >= contentCharacterLength) contentCharacterLength else it } - if(overflowLength % 2 != 0) halfOverflowLength + 1 else halfOverflowLength
                                val beforeHighLightEllipsisStartIndex = mFirstHighLightIndex + halfOverflowLength
                                //先开始插入截断
                                mContentSpannedStringBuilder?.insert(afterHighLightEndIndex,ELLIPSIS_NORMAL)?.delete(afterHighLightEndIndex+ellipsisLength, contentCharacterLength+ellipsisLength)
                                    ?.delete(0, beforeHighLightEllipsisStartIndex)?.insert(0, ELLIPSIS_NORMAL)
                            }
                        }
                    }
                } catch (e: Exception) {
                    WLog.log(TAG, "deal str exception:${e.message}")
                } finally {
                    // Clearing the start keeps the redraw caused by setText from trimming the
                    // already trimmed text again; this runs even when an edit throws.
                    mFirstHighLightIndex = -1
                    setText(mContentSpannedStringBuilder)
                }
            }
        }
        super.onDraw(canvas)
    }
}
