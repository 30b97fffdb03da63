/*
 * Wraps one message section and checks whether its text is a lone document highlight. The
 * constructor runs sectionKimHighlight once and stores the result in highlightBean. isCloudDoc and
 * getFieldId then read only that stored bean, so changing sectionText later does not refresh them.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import android.text.Spanned
import com.velberia.kim.kit.ui.message.menu.model.MsgSectionData
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KDocMsgSectionDataWrapper(data: MsgSectionData) {
    var sectionText: CharSequence? = data.sectionText
    var highlightBean: KDocsHighLight? = null

    init {
        this.highlightBean = sectionKimHighlight(data.sectionText)
    }

    fun isCloudDoc(): Boolean {
        return isCommonCloudFile()
    }

    fun getFieldId(): Long {
        val wrapper = this
        // Non-document highlights and sections without a usable highlight both return
        // Long.MIN_VALUE, and that value is also the fallback passed to parseLong.
        if (wrapper.isCommonCloudFile()) {
            return WConvertUtil.parseLong(wrapper.highlightBean?.id, Long.MIN_VALUE)
        }
        return Long.MIN_VALUE
    }

    private fun isCommonCloudFile(): Boolean {
        return this@KDocMsgSectionDataWrapper.highlightBean?.let {
            // Compares against the current value of the mutable AT_TYPE_DOC, and a null bean
            // counts as false.
            it.type == AT_TYPE_DOC
        } ?: false
    }

    @Suppress("LocalVariableName")
    private fun sectionKimHighlight(section: CharSequence?): KDocsHighLight? {
        // Plain, unstyled text such as a String has no spans, so it can never qualify.
        if (section is Spanned) {
            val spans: Array<KHighlightClickSpan>? =
                section?.getSpans(0, section.length, KHighlightClickSpan::class.java)
            // Exactly one highlight span is required. Zero spans or several spans yield null.
            if (spans == null || spans.size != 1) {
                return null
            }
            val highlight: KHighlight = spans.get(0).highlight ?: return null
            val fileName = WFileUtil.getFileNameNoExtension(highlight.text).lowercase()
            // the section must consist of the file name alone, optionally with "#" and a trailing space
            val list = mutableListOf<String>()
            list.add(fileName)
            list.add("#$fileName")
            list.add("$fileName ")
            list.add("#$fileName ")
            // If fileName is "report", only "report", "#report", "report " and "#report " qualify.
            // "#Report " matches after lowercasing, but "see report" does not.
            val sectionString = section.toString().lowercase()
            if (list.contains(sectionString)){
                val higLight = KDocsHighLight()
                higLight.text = highlight.text
                higLight.type = highlight.type
                higLight.id = highlight.id
                higLight.spanIndexes = highlight.spanIndexes
                higLight.index = highlight.index
                // Copies the highlight's fields and parses its data JSON into a
                // KDocsHighLight.Data.
                higLight.dataModel = WJsonUtil.fromJson(highlight.data, KDocsHighLight.Data::class.java)
                return higLight
            }
            return null
        }
        return null
    }

    companion object {
        /**
         * Declared var, so assigning it elsewhere changes what isCommonCloudFile accepts.
         */
        var AT_TYPE_DOC = 2
    }
}
