/*
 * Recovers cloud document share info from a rich-text section. The section must be a Spanned that
 * holds exactly one KMsgRTCloudFileSpan. Its whole text must equal the document name without its
 * extension, optionally with a leading # and leading or trailing spaces. On a match, the span's
 * fields are copied into a new KDocsShareInfo; otherwise the result is null.
 */
package com.velberia.kim.sdk.richtext.extension

import android.text.Spanned

import com.velberia.kim.api.docs.KISdkDocsFileParseExt
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTCloudFileSpan
import com.norvavio.woa.lib.utils.WFileUtil

class KSdkDocsFileParseExtImpl : KISdkDocsFileParseExt {

    // 解析分段构造出的云文档信息
    override fun parseCloudInfo(section: CharSequence?): KDocsShareInfo? {
        if (section is Spanned) {
            // 选择范围内必须是云文档
            val spans = section.getSpans(0, section.length, KMsgRTCloudFileSpan::class.java)
            // A section with zero cloud-file spans is rejected, and so is a section with several.
            if (spans == null || spans.size != 1) {
                return null
            }
            val cloudFileBean = spans[0].cloudFileKMsg

            // 如果解析出标签内容就是云文档名字的前后拼接，那么就依然解析为云文档
            val fileName = WFileUtil.getFileNameNoExtension(cloudFileBean.cloudFileName)
            // Example: if the name without extension is report, then "report", " report " and
            // "#report " match, while "my report" and "#report#" do not.
            val matchList = arrayListOf(
                fileName,
                " $fileName ",
                " $fileName",
                "$fileName ",
                "#$fileName",
                "$fileName ",
                "#$fileName "
            )
            if (!matchList.contains(section.toString())) {
                // 内容不匹配直接返回空
                return null
            }
            return KDocsShareInfo().apply {
                // A null fieldId becomes 0; the name, url and linkId are copied as they are.
                fileId = cloudFileBean.fieldId ?: 0
                this.fileName = cloudFileBean.fullName
                linkUrl = cloudFileBean.url
                linkId = cloudFileBean.linkId
            }
        }
        return null
    }

}
