/*
 * Extension helpers turn parsed card message parts into UI. They bind card text to a TextView with
 * optional highlights, map each element tag to a KCardItem for the card adapter, resolve link
 * targets and check which actions and operator permissions a card supports. isSupport and
 * isActionSupport decide which action elements become ActionItem rows in toCardItem.
 */
package com.velberia.kim.sdk.cardmessage

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod

fun CardMsg.CardMsgText.bindToTextView(
    textView: TextView, message: KIMCoreMessage?,
    messageTextTransformer: KChatMessageTextTransformer
) {
    // Highlights are read from the JSON in extra. They are applied only when that JSON gives a
    // non-empty highlight list, the text is non-empty and a message is present; otherwise the
    // plain-text path at the end runs.
    if (!extra.isNullOrEmpty()) {
        val highlights = WJsonUtil
            .fromJson(extra, KChatMsgExtraContent::class.java)?.ext?.highlights
        if (!highlights.isNullOrEmpty() && !content?.text.isNullOrEmpty() && message != null) {
            val text = KMsgHighlightManager.instance.updateHighlight(
                SpannableStringBuilder(content?.text ?: ""),
                highlights,
                textView,
                message,
                KMsgHighlightManager.Params().apply {
                    highlightColor = WResourcesUtil.getColor(R.color.kd_color_text_brand)
                    needDecorate = false
                }
            )
            messageTextTransformer.transformAndApply(
                textView = textView,
                content = text
            )
            // Only the highlight path sets this movement method; the plain-text path leaves
            // movementMethod as it was.
            textView.movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
            return
        }
    }
    messageTextTransformer.transformAndApply(
        textView = textView,
        content = content?.text ?: ""
    )
}

fun CardMsg.CardMsgElement.toCardItem(message: KIMCoreMessage?): KCardItem {
    // Each tag maps to its item only when the matching field is non-null. An unknown tag, a
    // missing field, or an action element with no supported action becomes UnSupportItem.
    return when {
        tag == "text" && text != null -> KCardItem.TextItem(message, text)
        tag == "picText" && picText != null ->
            KCardItem.PicTextItem(message, picText)
        tag == "hr" && hr != null -> KCardItem.ElemHRItem(hr)
        tag == "note" && note != null -> KCardItem.NoteItem(message, note)
        tag == "action" && action.isSupport() ->
            KCardItem.ActionItem(message, action)
        tag == "div" && div != null ->
            KCardItem.ColumnTextItem(message, div)
        tag == "img" && image != null ->
            KCardItem.ImageItem(message, image)
        tag == "video" && video != null ->
            KCardItem.VideoItem(message, video)
        tag == "carousel" && carousel != null -> KCardItem.CarouselItem(message, carousel)
        else -> KCardItem.UnSupportItem("")
    }
}

fun CardMsg.CardMsgHrefUrlContent?.realUrl(): String?  {
    this ?: return null
    // A non-blank androidUrl wins, trimmed; a blank one falls back to the trimmed url, which may
    // itself be empty.
    return androidUrl.trim().takeIf { it.isNotEmpty() } ?: url.trim()
}

fun CardMsg.CardMsgText.linkClickRealLink(link: String, realUrlListener: (String) -> Unit) {
    // Links starting with "$" name an entry in href: for "$doc" the key "doc" is looked up and its
    // realUrl is emitted. Plain links, and "$" links when href is null or empty, are emitted
    // unchanged. If href has entries but none matches with a non-empty URL, the listener is not
    // called.
    if (link.startsWith("$")) {
        val linkProperty = href
        if (linkProperty.isNullOrEmpty()) {
            realUrlListener(link)
            return
        }
        val linkName = link.substring(1)
        linkProperty.forEach { (key, value) ->
            if (key == linkName &&  !value.realUrl().isNullOrEmpty()) {
                realUrlListener(value.realUrl()!!)
                return
            }
        }
    }else{
        realUrlListener(link)
    }

}

fun CardMsg.CardMsgVideo.videoName(): String {
    // The name is the uppercased WMD5Util encoding of the store key, so equal keys give equal
    // names.
    return WMD5Util.encode(content.videoStoreKey).uppercase()
}

fun KIMCoreCardMessage.hasActions(): Boolean {
    // True if any element carries an action block, supported or not; false when the element list
    // is null.
    return getElementList()?.any { it.action != null } ?: false
}

fun CardMsg.CardMsgAction?.isSupport(): Boolean {
    this ?: return false
    // An action group counts as supported when at least one action has a tag accepted by
    // isActionSupport; a null tag counts as unsupported.
    actions?.let {  list ->
        return list.any { isActionSupport(it.tag ?: "") }
    }
    return false
}

fun isActionSupport(actionType: String): Boolean {
    return when (actionType) {
        "selection" -> true
        "button" -> true
        "dropdown" -> true
        "link" -> true
        "input" -> true
        "datePicker" -> true
        else -> false
    }
}

internal fun KIMCoreCardMessage.hasAllowPermission(value: Int): Boolean {
    // False when the config or its operatorAllowList is null; otherwise true only if value is in
    // that list.
    return this.getConfig()?.operatorAllowList?.let {
        value in it
    } ?: false
}
