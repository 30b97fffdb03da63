/*
 * Gson-mapped content of an inline document reference. Copy exposes only the url after
 * WpsUrlUtil.replacePlaceholder. Summary builds a bracketed localized docs label followed by a
 * file name taken from name or text, with the extension removed.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class RichTextInlineDoc(
        @SerializedName("type")
        var type: Int?,
        @SerializedName("text")
        var text: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("id")
        var id: Long?,
        @SerializedName("url")
        var url: String?,
        @SerializedName("security_flag")
        var securityFlag: Boolean?,
        @SerializedName("corpid")
        var corpid: Long?,
        @SerializedName("linkid")
        var linkid: String?
) : RichTextElementContent {
    val copy: String get() {
        // Only url is used here, and name and text are ignored.
        return WpsUrlUtil.replacePlaceholder(url)
    }

    val summary: String get() {
        // name为空时使用text字段作为文件名称
        var summary: String = if (!name.isNullOrEmpty()) {
            // A non-empty name wins even when text is also set, and
            // WFileUtil.getFileNameNoExtension strips its extension.
            WFileUtil.getFileNameNoExtension(name)
        } else {
            if (!text.isNullOrEmpty()) {
                WFileUtil.getFileNameNoExtension(text)
            } else {
                ""
            }
        }
        // A trailing space is always appended, so with both name and text empty the result is the
        // bracketed label followed by one space.
        return "[" + WResourcesUtil.getString(R.string.message_richtext_docs) + "]" +
                summary +
                " "
    }

}
