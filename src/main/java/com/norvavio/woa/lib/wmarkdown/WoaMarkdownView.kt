/*
 * Renders markdown in a TextView through one Markwon instance, built in the init block with a
 * LinkHandlerPlugin. Link clicks go to a single ItemClickListener, as do the image and blank-area
 * clicks that other code triggers through performImageClick and performWhiteSpaceClick.
 * setMarkdown and setMarkdownForMsgCard first replace the WoaMDConfig parameters that every view
 * shares, then initMarkdownContent preprocesses the string, turns it into spans and hands them to
 * Markwon. onMeasure passes the content width to MDImagesPlugin only when the stored string
 * contains an image, and setMaxLine truncates the rendered text once a layout exists.
 */
package com.norvavio.woa.lib.wmarkdown

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.handle.FontHandler
import com.norvavio.woa.lib.wmarkdown.plugin.LinkHandlerPlugin
import com.norvavio.woa.lib.wmarkdown.plugin.MDImagesPlugin
import com.norvavio.woa.lib.wmarkdown.span.MdMovementClickMethod
import com.norvavio.woa.lib.wmarkdown.span.WTagSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaImageSpan
import com.norvavio.woa.lib.wmarkdown.util.WoaMarkdownUtil
import io.noties.markwon.Markwon

class WoaMarkdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var mMarkdown: Markwon? = null
    private var mListener: ItemClickListener? = null
    var maxViewWidth = WDisplayUtil.dip2px(213f)
    /**
     * The preprocessed string last given to Markwon; onMeasure reads it to decide whether image
     * sizing applies, and it stays null until a setter runs.
     */
    private var mMarkdownStr: String? = null
    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    private fun init(context: Context) {
        val plugin = LinkHandlerPlugin()
        plugin.setListener(object : LinkHandlerPlugin.LinkClickListener {
            override fun onLinkClick(view: View, link: String, tag: Any?) {
                if (mListener != null) {
                    mListener!!.onLinkClick(link)
                }
            }
        })
        mMarkdown = WoaMarkdownUtil
            .getBaseWoaMarkdownBuilder(context, true)
            .usePlugin(plugin)
            .build()
        // A TextView passes touches to its spans only through its movement method, so links and
        // other clickable spans depend on this line to react.
        movementMethod = MdMovementClickMethod.getInstance()
    }

    fun performImageClick(isRetry: Boolean, index: Int, imgUrls: Array<String>?) {
        if (mListener != null) {
            mListener!!.onImageClick(isRetry, index, imgUrls)
        }
    }

    fun performWhiteSpaceClick() {
        if (mListener != null) {
            mListener!!.onWhiteSpaceClick()
        }
    }

    interface ItemClickListener {
        fun onImageClick(isRetry: Boolean, index: Int, urls: Array<String>?)

        fun onLinkClick(link: String)

        fun onWhiteSpaceClick()
    }

    /**
     * Order matters: the card parameters must be installed before BASE_TEXT_SIZE is read, and the
     * textSize setter takes the value as sp, so cards render at 14 sp.
     */
    fun setMarkdownForMsgCard(md: String) {
        WoaMDConfig.initParamForMsgCardMsg()
        textSize = WoaMDConfig.instance().BASE_TEXT_SIZE.toFloat()
        initMarkdownContent(md)
    }

    /**
     * Resetting to defaults also undoes an earlier card setup for every view reading the shared
     * parameters; spacing adds BASE_TEXT_LINE_SPACING_EXTRA pixels with multiplier 1.
     */
    fun setMarkdown(md: String) {
        WoaMDConfig.initParam()
        initMarkdownContent(md)
        setLineSpacing(WoaMDConfig.instance().BASE_TEXT_LINE_SPACING_EXTRA, 1f)
    }

    private fun initMarkdownContent(md: String) {
        // Images are parsed first, and insertLineSplit gets both that result and the raw input;
        // the at-me step then runs, and mMarkdownStr ends as its output.
        var markdownStr = WoaMarkdownUtil.insertLineSplit(WoaMarkdownUtil.parseImage(md), md)
        mMarkdownStr = markdownStr
        markdownStr = WoaMarkdownUtil.handleAtMe(markdownStr!!)
        mMarkdownStr = markdownStr
        val markdown = revertFontColorSpans(mMarkdownStr!!)
        mMarkdown!!.setParsedMarkdown(this, markdown)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val plugin: MDImagesPlugin? = mMarkdown!!.getPlugin(MDImagesPlugin::class.java)
        if (plugin == null || !WoaMarkdownUtil.isContainImage(mMarkdownStr)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Forcing EXACTLY makes the view as wide as offered rather than as wide as its text, e.g.
        // an AT_MOST 1080 spec becomes EXACTLY 1080.
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        super.onMeasure(childWidthMeasureSpec, heightMeasureSpec)
        val contentWidth = measuredWidth - paddingRight - paddingLeft
        //如果是图片消息，那么本身大小小于屏幕尺寸，那么直接使用testView的大小
        val needRemeasure =
            measuredWidth < WDisplayUtil.getScreenWidth() && (contentWidth < plugin.getImageWidth())
        // Example: 600 px measured, no padding, a 1080 px screen and image width 720 give 600 <
        // 720, so images shrink to 600; tablets and an unset width of 0 always take the content
        // width.
        if (WMultiScreenUtil.isTablet(context) || needRemeasure || plugin.getImageWidth() == 0) {
            plugin.setImageWidth(contentWidth)
        }
    }

    /**
     * Copies every span onto a fresh Spannable of the same text, adding FontColorSpan and WTagSpan
     * last so they follow all other spans in the new order; offsets stay valid because the text is
     * identical.
     */
    private fun revertFontColorSpans(text: String): Spannable {
        val spanned: Spanned = mMarkdown!!.toMarkdown(text)
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)
        val factorySpannable = Spannable.Factory.getInstance().newSpannable(spanned.toString())
        if (spans != null && spans.isNotEmpty()) {
            val mSpans = java.util.ArrayList<Any>()
            for (span in spans) {
                if (span is FontHandler.FontColorSpan || span is WTagSpan) {
                    mSpans.add(span)
                    continue
                } else {
                    factorySpannable.setSpan(
                        span,
                        spanned.getSpanStart(span),
                        spanned.getSpanEnd(span),
                        spanned.getSpanFlags(span)
                    )
                }
            }
            for (span1 in mSpans) {
                factorySpannable.setSpan(
                    span1,
                    spanned.getSpanStart(span1),
                    spanned.getSpanEnd(span1),
                    spanned.getSpanFlags(span1)
                )
            }
        }
        return factorySpannable
    }

    /**
     * 行数超过 maxLine 时截断显示的文本
     */
    fun setMaxLine(maxLine: Int) {
        // Zero or negative limits are ignored; the 150 ms delay lets the new text be laid out
        // first, since lineCount is 0 while there is no layout.
        if (maxLine <= 0) {
            return
        }
        postDelayed({
            if (lineCount > maxLine) {
                val spannable = text as Spannable
                val spans: Array<Any> = spannable.getSpans(0, spannable.length, Any::class.java)
                val mSpans = java.util.ArrayList<Any>(listOf(*spans))
                try {
                    val endIndex = layout.getLineEnd(maxLine - 1)
                    val subStr = text.toString().substring(0, endIndex)
                    //去掉首尾的空白字符
                    var startIndex = 0
                    // Hand-written trim: leading characters up to ' ' are skipped first, then
                    // trailing ones, so "  ab " becomes "ab".
                    var endIndex1 = subStr.length - 1
                    var start = true
                    while (startIndex <= endIndex1) {
                        val index = if (start) startIndex else endIndex1
                        val match = subStr[index] <= ' '
                        if (start) {
                            if (match) {
                                startIndex++
                            } else {
                                start = false
                            }
                        } else {
                            if (match) {
                                endIndex1--
                            } else {
                                break
                            }
                        }
                    }
                    val trimStr = subStr.subSequence(startIndex, endIndex1 + 1).toString()
                    val sourceStrLength = trimStr.length.coerceAtMost(endIndex)
                    val showStr = WoaMarkdownUtil.getShowStr(spannable, sourceStrLength, mSpans)
                    val renderSpannable = WoaMarkdownUtil.getRenderSpannable(
                        spannable, mSpans, sourceStrLength, showStr
                    )
                    setText(resetImageSpan(renderSpannable, mSpans, spannable))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 150)
    }

    /**
     * Puts WoaImageSpans back onto the shortened text; with no U+FFFC object replacement character
     * it does nothing, otherwise it keeps only spans whose original end is at most one past the
     * last U+FFFC, e.g. last at 10 keeps ends up to 11.
     */
    private fun resetImageSpan(
        newSpan: Spannable?,
        spans: List<Any>,
        spannable: Spannable
    ): Spannable? {
        if (newSpan == null || newSpan.indexOf("\ufffc") < 0) {
            return newSpan
        }
        for (span in spans) {
            if (span !is WoaImageSpan) {
                continue
            }
            val end = spannable.getSpanEnd(span)
            if (end <= newSpan.lastIndexOf("\ufffc") + 1) {
                newSpan.setSpan(
                    span,
                    spannable.getSpanStart(span),
                    end,
                    spannable.getSpanFlags(span)
                )
            }
        }
        return newSpan
    }

    /**
     * Left empty so scroll requests, including those the movement method makes, never move the
     * content.
     */
    override fun scrollTo(x: Int, y: Int) {}

    companion object {

        /**
         * The lookahead lets the lazy URL grow until its ')' is followed by non-')' text up to '('
         * or the end, so "[a](x(1)) b" matches through the second ')'; LINK_REGEX is the same
         * without '!'.
         */
        const val IMAGE_REGEX = "!\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))"
        const val LINK_REGEX = "\\[[^\\[]*?\\]\\(.*?\\)(?=[^\\)]*(\\(|$))"
        const val SINGLE_LINE_MAX_CHAR_LENGTH = 15
    }

    init {
        init(context)
    }
}
