/*
 * Decides whether a selected message section is a cloud document and finds that document's field
 * id. There are two paths. A plain highlight passes when its single KHighlightClickSpan has type
 * AT_TYPE_DOC and the whole section text matches the file name. A rich-text cloud-file span passes
 * when its cloud file name equals the trimmed section text; that span's class is loaded by name,
 * and its data is read through reflection. Reflection failures are rethrown in debug builds and
 * become null otherwise.
 */
package com.velberia.kim.sdk.collect.stick.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.velberia.kim.kit.ui.message.menu.model.MsgSectionData
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.sdk.collect.bookmark.model.KExtHighlight
import com.velberia.kim.sdk.collect.bookmark.model.KExtHighlightData
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan

class KMsgSectionDataWrapper(data: MsgSectionData) {

    companion object {
        /**
         * Loaded by name in clazzKMsgRTCloudFileSpan, so it must match that span class's full name
         * exactly.
         */
        private const val CLASS_KMsgRTCloudFileSpan = "com.velberia.kim.sdk.richtext.ui.spans.KMsgRTCloudFileSpan"
        /**
         * Shared by every instance through the companion; isCommonCloudFile compares the highlight
         * type against it.
         */
        var AT_TYPE_DOC = 2

    }

    var sectionText: CharSequence? = data.sectionText
    var selectedCloudFileSpan: IRTSpan? = null
    /**
     * Resolved once per instance on first use; in release builds a missing class yields null,
     * which disables the rich-text path.
     */
    val clazzKMsgRTCloudFileSpan: Class<IRTSpan>? by lazy {
        try {
            Class.forName(CLASS_KMsgRTCloudFileSpan) as? Class<IRTSpan>
        } catch (t: Exception) {
            if (WAppRuntime.isDebugable()) {
                throw t
            } else {
                null
            }
        }
    }

    /**
     * When the section holds several cloud-file spans, only the first is kept; with none, the
     * rich-text check stays false.
     */
    init {
        getRichTextCloudFile()?.takeIf { it.isNotEmpty() }?.let {
            selectedCloudFileSpan = it.first()
        }
    }


    val isCloudDoc: Boolean
        get() {
            return isCommonCloudFile || isRichTextCloudFileSelected
        }

    /**
     * Long.MIN_VALUE means no id; it is also the fallback passed to parseLong for the highlight's
     * id string.
     */
    val fieldId: Long
        get() {
            return when {
                // The plain highlight is checked first, so it wins when both paths apply.
                isCommonCloudFile -> {
                    WConvertUtil.parseLong(highlightBean?.id, Long.MIN_VALUE)
                }

                isRichTextCloudFileSelected -> {
                    getRichTextCloudFileFieldId(selectedCloudFileSpan) ?: Long.MIN_VALUE
                }

                else -> {
                    Long.MIN_VALUE
                }
            }
        }

    /**
     * Computed once at construction from the original text, so later changes to sectionText do not
     * update it.
     */
    var highlightBean: KExtHighlight? = sectionKimHighlight(data.sectionText)


    private fun getRichTextCloudFile(): Array<IRTSpan>? {
        clazzKMsgRTCloudFileSpan?.let {
            // Copies the text into a SpannableStringBuilder so spans can be queried whatever the
            // CharSequence type.
            val spannable = SpannableStringBuilder(sectionText)
            return spannable.getSpans(0, spannable.length, it)
        }
        return null
    }

    private val isRichTextCloudFileSelected: Boolean
        get() {
            val span = selectedCloudFileSpan ?: return false
            val cloudFileName = getRichTextCloudFileCloudFileName(span)
            val section = sectionText ?: return false
            // Trims space and control characters at both ends, then compares case-sensitively; a
            // null file name never matches.
            return section.toString().trim { it <= ' ' } == cloudFileName
        }

    private val isCommonCloudFile: Boolean
        get() = highlightBean?.type == AT_TYPE_DOC

    /**
     * 判断消息片段是否是@云文档：选中的文本 == @的文件名称
     */
    @Suppress("ReturnCount")
    private fun sectionKimHighlight(section: CharSequence?): KExtHighlight? {
        if (section !is Spanned) {
            return null
        }
        val spans = section.getSpans(0, section.length, KHighlightClickSpan::class.java)
        // Exactly one highlight span is required; two or more give null.
        if (spans.isNullOrEmpty() || spans.size != 1) {
            return null
        }
        val highlight = spans[0].highlight
            ?: return null
        // The match is case-insensitive and covers the whole text. For example, highlight text
        // "Plan.docx" gives "plan", and a section "#Plan " lowercases to "#plan ", which is in the
        // list.
        val str = WFileUtil.getFileNameNoExtension(highlight.text).lowercase()
        val list = ArrayList<String>()
        list.add(str)
        list.add("#$str")
        list.add("$str ")
        list.add("#$str ")
        val can = section.toString().lowercase()
        if (can in list) {
            // Copies the span's highlight fields and parses its JSON data into KExtHighlightData.
            return KExtHighlight().apply {
                name = highlight.text
                type = highlight.type
                id = highlight.id
                spanIndexes = highlight.spanIndexes
                index = highlight.index
                data = WJsonUtil.fromJson(highlight.data, KExtHighlightData::class.java)
            }
        } else {
            return null
        }
    }


    /**
     * Calls getCloudFileKMsg on the span and then getFieldId on the result; a null at either step,
     * or a result that is not a Long, gives null.
     */
    private fun getRichTextCloudFileFieldId(obj: IRTSpan?): Long? {
        if (obj == null) {
            return null
        }
        try {
            val clazz =
                clazzKMsgRTCloudFileSpan?.getDeclaredMethod("getCloudFileKMsg")
            if (clazz == null) {
                return null
            }
            clazz.isAccessible = true
            val cloudFileKmsg = clazz.invoke(obj)
            if (cloudFileKmsg == null) {
                return null
            }
            val method = cloudFileKmsg::class.java.getDeclaredMethod("getFieldId").apply {
                isAccessible = true
            }
            val result = method.invoke(cloudFileKmsg)
            clazz.isAccessible = false
            method.isAccessible = false
            return result as? Long
        } catch (t: Exception) {
            if (WAppRuntime.isDebugable()) {
                throw t
            }
        }
        return null
    }

    /**
     * Follows the same reflective chain as getRichTextCloudFileFieldId, but reads getCloudFileName
     * and casts the result to String.
     */
    private fun getRichTextCloudFileCloudFileName(obj: IRTSpan?): String? {
        if (obj == null) {
            return null
        }
        try {
            val clazz =
                clazzKMsgRTCloudFileSpan?.getDeclaredMethod("getCloudFileKMsg")
            if (clazz == null) {
                return null
            }
            clazz.isAccessible = true
            val cloudFileKmsg = clazz.invoke(obj)
            if (cloudFileKmsg == null) {
                return null
            }
            val method = cloudFileKmsg::class.java.getDeclaredMethod("getCloudFileName").apply {
                isAccessible = true
            }
            val result = method.invoke(cloudFileKmsg)
            clazz.isAccessible = false
            method.isAccessible = false
            return result as? String
        } catch (t: Exception) {
            if (WAppRuntime.isDebugable()) {
                throw t
            }
        }
        return null
    }
}
