/*
 * Gson-mapped inline link with plain-text renderings. When url or urlTitle is missing, both copy
 * and getSummary fall back to text after placeholder replacement. Otherwise they produce a
 * bracketed localized link label with the title. Copy always appends the resolved url, while
 * getSummary does so only on request.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class RichTextInlineLink(
        @SerializedName("url")
        var url: String?,
        @SerializedName("text")
        var text: String?,
        @SerializedName("url_title")
        var urlTitle: String?
) : RichTextElementContent {
    val copy: String get() {
        // Either field being empty triggers the fallback, so a link with a url but no title
        // renders as its text plus a space.
        if (url.isNullOrEmpty() || urlTitle.isNullOrEmpty()) {
            return WpsUrlUtil.replacePlaceholder(text) + " "
        }
        return "[" + WResourcesUtil.getString(R.string.message_richtext_link) + "]" +
                urlTitle!! +
                " " +
                WpsUrlUtil.replacePlaceholder(url) +
                " "
    }

    /**
     * The default omits the url; passing true yields exactly the same string as copy.
     */
    fun getSummary(isNeedLink: Boolean = false): String {
        if (url.isNullOrEmpty() || urlTitle.isNullOrEmpty()) {
            return WpsUrlUtil.replacePlaceholder(text) + " "
        }
        return if (isNeedLink) {
            "[" + WResourcesUtil.getString(R.string.message_richtext_link) + "]" +
                    urlTitle!! +
                    " " +
                    WpsUrlUtil.replacePlaceholder(url) +
                    " "

        } else {
            "[" + WResourcesUtil.getString(R.string.message_richtext_link) + "]" +
                    urlTitle!! +
                    " "

        }

    }
}
