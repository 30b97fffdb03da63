/*
 * Base message holding a content type, a text body and an optional file status, all mapped to JSON
 * keys for Gson. The type() method returns 0 for the IMsg interface. The predicates classify a
 * message by the markup that wraps its text or by its type string.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.IMsg
import com.norvavio.woa.sdk.msgtransform.model.file.FileStatus

open class CommonMsg : IMsg {
    @SerializedName("type")
    var type = "plainText"

    @SerializedName("text")
    var text = ""

    @SerializedName("file_status")
    var fileStatus: FileStatus? = null

    /**
     * A common image and a custom expression differ only in whether the text contains both
     * "category" and "emoji". An x-img text holding just one of those words matches neither check,
     * so isCommonText reports it as text.
     */
    fun isCommonImage(): Boolean {
        return text.startsWith("<x-img") && text.endsWith("/x-img>") && !text.contains("category") && !text.contains("emoji")
    }

    fun isStickerImage(): Boolean {
        return text.startsWith("<x-sticker") && text.endsWith("/x-sticker>")
    }

    fun isCustomExpression(): Boolean {
        return text.startsWith("<x-img") && text.endsWith("/x-img>") && text.contains("category") && text.contains("emoji")
    }

    fun isFile(): Boolean {
        return text.startsWith("<x-file") && text.endsWith("/x-file>")
    }

    fun isMarkdown(): Boolean {
        return TextUtils.equals("markdown", type)
    }

    fun isHtml(): Boolean {
        return TextUtils.equals("html", type)
    }

    fun isCommonText(): Boolean {
        return !isCommonImage() && !isStickerImage() && !isFile() && !isMarkdown() && !isCustomExpression() && !isHtml()
    }

    override fun type(): Int {
        return 0
    }

    fun getContentType() = type

}
