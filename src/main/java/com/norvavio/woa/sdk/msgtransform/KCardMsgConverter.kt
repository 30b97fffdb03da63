/*
 * Converts a template-card model into the core card message that `KIMCoreCardMessage.create`
 * consumes. `turnCoreMessage` is the entry point. It passes the header, element list, link, config
 * and each i18n entry through a family of private `turn` overloads, and each overload builds one
 * `CardMsg` node by copying fields. Element subtypes are dispatched with `when` to a tag string
 * plus the one matching field. Subtypes the dispatch does not recognise are dropped rather than
 * raising an error. No state is shared between calls, and every call builds fresh objects, so the
 * overloads can run in any order.
 */
package com.norvavio.woa.sdk.msgtransform

import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.norvavio.woa.sdk.msgtransform.model.templatecard.TemplateCardMsg
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.ActionsElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.CardMsgI18nItem
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.CarouselElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.DivElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.Element
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.HeaderElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.HrElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.ImageElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.NoteElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.PicTextElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.TextElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.VideoElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.ButtonElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.DatePickerElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.InputElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.SelectionElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.modal.Modal
import com.norvavio.woa.sdk.msgtransform.model.templatecard.modal.TextModalElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Config
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Href
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Image
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Text
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Video
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.ActionConfig
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.InputContent

/**
 * A null receiver still yields a card message, built with all five `create` arguments null, so
 * callers never receive null from this function.
 */
fun TemplateCardMsg?.turnCoreMessage(): KIMCoreCardMessage {
    if (this == null) {
        return KIMCoreCardMessage.create(null, null, null, null, null)
    }
    val header = this.headerElement.turn()
    val elementList = this.elements.turn()
    val href = this.urlVal.turn()
    val config = this.config.turn()

    // The i18n map is created even when the source has no i18n, so `create` gets an empty map
    // rather than null in that case. Each locale key gets its own header and element list,
    // converted the same way as the top level. A null item still produces an entry, with both
    // header and list null.
    val i18nMap: MutableMap<String, CardMsg.CardMsgI18nItem> = HashMap<String, CardMsg.CardMsgI18nItem>()
    val i18n = this.i18n
    if (i18n != null) {
        for (entry in i18n.entries) {
            val i18nKey: String = entry.key
            val i18nItem: CardMsgI18nItem? = entry.value
            val i18nHeader: CardMsg.CardMsgHeader? = i18nItem?.header.turn()
            val i18nElementList: MutableList<CardMsg.CardMsgElement>? = i18nItem?.elementList.turn()
            i18nMap[i18nKey] = CardMsg.CardMsgI18nItem(i18nHeader, i18nElementList)
        }
    }

    return KIMCoreCardMessage.create(header, elementList, href, config, i18nMap)
}

/**
 * Each recognised subtype becomes a `CardMsgElement` whose tag names the single field that is
 * filled, e.g. an `ImageElement` gives tag "img" with `image` set. Any other element type maps to
 * null and `mapNotNull` removes it, so the output can be shorter than the input. A null list stays
 * null, and an empty list gives an empty mutable list.
 */
private fun List<Element>?.turn(): MutableList<CardMsg.CardMsgElement>? {
    if (this == null) return null
    return this.mapNotNull {
        when (it) {
            is TextElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "text"
                    text = it.turn()
                }
            }
            is PicTextElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "picText"
                    picText = it.turn()
                }
            }
            is HrElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "hr"
                    hr = it.turn()
                }
            }
            is NoteElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "note"
                    note = it.turn()
                }
            }
            is ActionsElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "action"
                    action = it.turn()
                }
            }
            is DivElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "div"
                    div = it.turn()
                }
            }
            is ImageElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "img"
                    image = it.turn()
                }
            }
            is VideoElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "video"
                    video = it.turn()
                }
            }
            is CarouselElement -> {
                CardMsg.CardMsgElement().apply {
                    tag = "carousel"
                    carousel = it.turn()
                }
            }
            else -> null
        }
    }.toMutableList()
}

/**
 * Title and subtitle are kept only when they are `TextElement` instances. An element of any other
 * type ends up as null in those fields.
 */
private fun HeaderElement?.turn(): CardMsg.CardMsgHeader? {
    if (this == null) return null
    return CardMsg.CardMsgHeader().apply {
        title = (this@turn.title as? TextElement)?.turn()
        subTitle = (this@turn.subtitle as? TextElement)?.turn()
        link = this@turn.urlVal.turn()
        template = this@turn.template
    }
}

/**
 * The text content, the raw ext string (wrapped by `turnExtra`), the single link and the keyed
 * link map are each converted by their own overload.
 */
private fun TextElement?.turn(): CardMsg.CardMsgText? {
    if (this == null) return null
    return CardMsg.CardMsgText().apply {
        content = this@turn.content.turn()
        extra = this@turn.ext.turnExtra()
        link = this@turn.urlVal.turn()
        href = this@turn.urlValMap.turn()
    }
}

private fun Text?.turn(): CardMsg.CardMsgTextContent? {
    if (this == null) return null
    return CardMsg.CardMsgTextContent().apply {
        text = this@turn.text
        type = this@turn.type
    }
}

/**
 * Wraps the raw ext value into a JSON object under the "ext" key.
 */
fun String?.turnExtra(): String? {
    if (this == null) return null
    // The value is inserted unquoted, so the result only parses as JSON if the input is already a
    // JSON value. For example, input `{"a":1}` gives ` { "ext" : {"a":1} } `, including the
    // surrounding spaces.
    return " { \"ext\" : $this } "
}

/**
 * Entries whose `UrlVal` is null are left out. The result is a new `HashMap`, so the source map's
 * ordering is not carried over.
 */
private fun Map<String, UrlVal?>?.turn(): MutableMap<String, CardMsg.CardMsgHrefUrlContent>? {
    if (this == null) return null
    val map = HashMap<String, CardMsg.CardMsgHrefUrlContent>()
    for (key in this.keys) {
        this[key].turn()?.let {
            map[key] = it
        }
    }
    return map
}

/**
 * The generic, Android, iOS and PC URLs are copied one to one, with no fallback between them.
 */
private fun UrlVal?.turn(): CardMsg.CardMsgHrefUrlContent? {
    if (this == null) return null
    return CardMsg.CardMsgHrefUrlContent().apply {
        url = this@turn.url
        androidUrl = this@turn.androidUrl
        iosUrl = this@turn.iosUrl
        pcUrl = this@turn.pcUrl
    }
}

/**
 * The image is converted only when present. The ext string is wrapped by `turnExtra` just as it is
 * for text elements.
 */
private fun PicTextElement.turn(): CardMsg.CardMsgPicTextTitle? {
    return CardMsg.CardMsgPicTextTitle().apply {
        text = this@turn.text.turn()
        img = this@turn.img?.turn()
        extra = this@turn.ext.turnExtra()
        link = this@turn.urlVal.turn()
    }
}

/**
 * `content` is assigned only when the source has image content, so otherwise it keeps whatever
 * default `CardMsgImage` has.
 */
private fun ImageElement.turn(): CardMsg.CardMsgImage {
    return CardMsg.CardMsgImage().apply {
        val orgContent = this@turn.content
        if (orgContent != null) {
            content = orgContent.turn()
        }
        link = this@turn.urlVal.turn()
    }
}

private fun Image.turn(): CardMsg.CardMsgImageContent {
    return CardMsg.CardMsgImageContent().apply {
        type = this@turn.type
        // Prefer the store key, fall back to the plain url
        storeKey = if (this@turn.storeKey.isNullOrEmpty()) {
            this@turn.url
        } else {
            this@turn.storeKey
        }
    }
}

private fun HrElement.turn(): CardMsg.CardMsgElemHR {
    return CardMsg.CardMsgElemHR().apply {
        style = this@turn.style
    }
}

/**
 * A note only carries text and image children, tagged "text" and "img". Children of other types
 * are dropped, and a null children list leaves `elements` null.
 */
private fun NoteElement.turn(): CardMsg.CardMsgNote {
    return CardMsg.CardMsgNote().apply {
        link = this@turn.urlVal.turn()
        elements = this@turn.elements?.mapNotNull {
            when (it) {
                is TextElement -> {
                    CardMsg.CardMsgNoteElement().apply {
                        tag = "text"
                        text = it.turn()
                    }
                }
                is ImageElement -> {
                    CardMsg.CardMsgNoteElement().apply {
                        tag = "img"
                        img = it.turn()
                    }
                }
                else -> null
            }
        }?.toMutableList()
    }
}

/**
 * Only buttons, selections, date pickers and inputs are mapped, each tagged with its own name.
 * Other action types are dropped, and a null source list leaves `actions` null.
 */
private fun ActionsElement.turn(): CardMsg.CardMsgAction {
    return CardMsg.CardMsgAction().apply {
        actions = elements?.mapNotNull {
            when (it) {
                is ButtonElement -> {
                    CardMsg.CardMsgActionElement().apply {
                        tag = "button"
                        button = it.turn()
                    }
                }
                is SelectionElement -> {
                    CardMsg.CardMsgActionElement().apply {
                        tag = "selection"
                        selection = it.turn()
                    }
                }
                is DatePickerElement -> {
                    CardMsg.CardMsgActionElement().apply {
                        tag = "datePicker"
                        datePicker = it.turn()
                    }
                }
                is InputElement -> {
                    CardMsg.CardMsgActionElement().apply {
                        tag = "input"
                        input = it.turn()
                    }
                }
                else -> null
            }
        }?.toMutableList()
    }
}

private fun ButtonElement.turn(): CardMsg.CardMsgButton {
    return CardMsg.CardMsgButton().apply {
        content = this@turn.content.turn()
        this.style = this@turn.style
        url = this@turn.url
        // Only the `urlVal` inside `href` is used, and it is stored under the single key
        // "url_val". If `href` or its `urlVal` is null, the button's `href` stays null rather than
        // becoming an empty map.
        this.href = this@turn.href?.urlVal?.let {
            val href = mutableMapOf<String, CardMsg.CardMsgHrefUrlContent>()
            it.turn()?.let { href["url_val"] = it }
            href
        }
        key = this@turn.key
        modal = this@turn.modal.turn()
    }
}

/**
 * Options are converted one by one, and null options are removed by `mapNotNull`, so the output
 * list has no null entries.
 */
private fun SelectionElement.turn(): CardMsg.CardMsgSelection {
    return CardMsg.CardMsgSelection().apply {
        key = this@turn.key
        content = this@turn.content.turn()
        config = this@turn.config.turn()
        options = this@turn.options?.mapNotNull {
            it.turn()
        }?.toMutableList()
    }
}

private fun DatePickerElement.turn(): CardMsg.CardMsgDatePicker {
    return CardMsg.CardMsgDatePicker().apply {
        key = this@turn.key
        config = this@turn.config.turn()
        content = this@turn.content.turn()
    }
}

/**
 * The key, content and config are copied as for the other actions, and `size` is converted to Long
 * for the core model.
 */
private fun InputElement.turn(): CardMsg.CardMsgInput? {
    return CardMsg.CardMsgInput().apply {
        content = this@turn.content.turn()
        config = this@turn.config.turn()
        key = this@turn.key
        size = this@turn.size.toLong()
    }
}

/**
 * Each body entry becomes a textarea carrying its placeholder, name and size. The body list is
 * mapped without filtering, so it keeps the source's length.
 */
private fun Modal?.turn(): CardMsg.CardMsgModal? {
    if (this == null) return null
    return CardMsg.CardMsgModal().apply {
        header = this@turn.header
        body = this@turn.body?.map {
            CardMsg.CardMsgTextarea().apply {
                placeholder = it.placeHolder
                name = it.name
                size = it.size
            }
        }?.toMutableList()
    }
}

private fun InputContent?.turn(): CardMsg.CardMsgActionContent? {
    if (this == null) return null
    return CardMsg.CardMsgActionContent().apply {
        placeholder = this@turn.placeholder
        value = this@turn.value
    }
}

private fun ActionConfig?.turn(): CardMsg.CardMsgActionConfig? {
    if (this == null) return null
    return CardMsg.CardMsgActionConfig().apply {
        disable = this@turn.disable
    }
}

private fun SelectionElement.Option?.turn(): CardMsg.CardMsgSelectionOption? {
    if (this == null) return null
    return CardMsg.CardMsgSelectionOption().apply {
        content = this@turn.content
        value = this@turn.value
    }
}

/**
 * Fields that are not `TextElement` become null through the safe cast and are then dropped.
 * Alignment is always created, even without source alignment, in which case both sides are null.
 */
private fun DivElement.turn(): CardMsg.CardMsgDiv {
    return CardMsg.CardMsgDiv().apply {
        link = this@turn.urlVal.turn()
        division = this@turn.division
        fields = this@turn.fields?.mapNotNull {
            (it as? TextElement).turn()
        }?.toMutableList()
        alignment = CardMsg.CardMsgDivAlignment().apply {
            divLeft = this@turn.alignment?.divLeft
            divRight = this@turn.alignment?.divRight
        }
    }
}

private fun VideoElement.turn(): CardMsg.CardMsgVideo? {
    return CardMsg.CardMsgVideo().apply {
        content = this@turn.video.turn()
    }
}

/**
 * The video and cover keys are copied into the store-key fields. A null video leaves the
 * `CardMsgVideo` content null.
 */
private fun Video?.turn(): CardMsg.CardMsgVideoContent? {
    if (this == null)  return null
    return CardMsg.CardMsgVideoContent().apply {
        videoStoreKey = this@turn.videoKey
        coverStoreKey = this@turn.coverKey
    }
}

private fun CarouselElement.turn(): CardMsg.CardMsgCarousel {
    return CardMsg.CardMsgCarousel().apply {
        // Null images are skipped; the rest are mapped with ImageElement.turn.
        elements = this@turn.images?.mapNotNull {
            it?.turn()
        }?.toMutableList()
    }
}

/**
 * A missing operator allow list becomes an empty mutable list rather than null. `extra` is
 * produced by `getExtraStr` from the config's `nonSupportClient` value.
 */
private fun Config?.turn(): CardMsg.CardMsgConfig? {
    if (this == null) return null
    return CardMsg.CardMsgConfig().apply {
        operatorAllowList = this@turn.operatorAllow?.toMutableList() ?: mutableListOf()
        cardStyle = this@turn.cardStyle
        extra = this@turn.getExtraStr(this@turn.nonSupportClient)
    }
}
