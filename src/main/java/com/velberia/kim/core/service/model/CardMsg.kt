package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The SDK form of a card message, copied from the proto card. It is stored as JSON with the
 * message and read back as KIMCard, so the JSON names match that class.
 */
class CardMsg : Serializable {

    @SerializedName("header")
    var header: CardMsgHeader? = null

    @SerializedName("elements")
    var elementList: List<CardMsgElement> = ArrayList()

    @SerializedName("config")
    var config: CardMsgConfig? = null

    @SerializedName("i18n")
    var i18n: Map<String, CardMsgI18nItem>? = null

    @SerializedName("link")
    var link: CardMsgHrefUrlContent? = null

    constructor()

    constructor(card: com.velberia.kim.proto.kim.msg.v3.CardMsg) {
        header = if (card.hasHeader()) CardMsgHeader(card.header) else null
        elementList = card.elementsList.map { CardMsgElement(it) }
        config = if (card.hasConfig()) CardMsgConfig(card.config) else null
        link = if (card.hasLink()) CardMsgHrefUrlContent(card.link) else null
    }

    /**
     * The card's header and elements in one language.
     */
    class CardMsgI18nItem(
        @SerializedName("header") var header: CardMsgHeader?,
        @SerializedName("elements") var elementList: List<CardMsgElement>?
    ) : Serializable

    class CardMsgHeader : Serializable {
        @SerializedName("title")
        var title: CardMsgText? = null

        @SerializedName("sub_title")
        var subTitle: CardMsgText? = null

        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null

        @SerializedName("template")
        var template: String? = null

        constructor()

        constructor(header: com.velberia.kim.proto.kim.msg.v3.CardMsgHeader) {
            title = if (header.hasTitle()) CardMsgText(header.title) else null
            subTitle = if (header.hasSubTitle()) CardMsgText(header.subTitle) else null
            link = if (header.hasLink()) CardMsgHrefUrlContent(header.link) else null
            template = header.template
        }
    }

    class CardMsgConfig : Serializable {
        @SerializedName("operator_allow")
        var operatorAllowList: List<Int>? = null

        @SerializedName("update_single")
        var updateSingle: Boolean = false

        @SerializedName("u_type")
        var uType: Int = 0

        @SerializedName("card_style")
        var cardStyle: Int = 0

        @SerializedName("mention_ids")
        var mentionIds: List<String>? = null

        @SerializedName("kv")
        var kv: Map<String, String>? = null

        @SerializedName("mention_all")
        var mentionAll: Boolean = false

        @SerializedName("extra")
        var extra: String? = null

        @SerializedName("disable_adaptive")
        var disableAdaptive: Boolean = false

        @SerializedName("processing_state")
        var processingState: Int = 0

        constructor()

        constructor(config: com.velberia.kim.proto.kim.msg.v3.CardMsgConfig) {
            operatorAllowList = ArrayList(config.operatorAllowValueList)
            updateSingle = config.updateSingle
            uType = config.uType
            cardStyle = config.cardStyle
            mentionIds = ArrayList(config.mentionIdsList)
            kv = HashMap(config.kvMap)
            mentionAll = config.mentionAll
            extra = config.extra
            disableAdaptive = config.disableAdaptive
            processingState = config.processingStateValue
        }
    }

    class CardMsgElement : Serializable {
        @SerializedName("tag")
        var tag: String? = null

        @SerializedName("text")
        var text: CardMsgText? = null

        @SerializedName("div")
        var div: CardMsgDiv? = null

        @SerializedName("img")
        var image: CardMsgImage? = null

        @SerializedName("carousel")
        var carousel: CardMsgCarousel? = null

        @SerializedName("video")
        var video: CardMsgVideo? = null

        @SerializedName("picText")
        var picText: CardMsgPicTextTitle? = null

        @SerializedName("note")
        var note: CardMsgNote? = null

        @SerializedName("hr")
        var hr: CardMsgElemHR? = null

        @SerializedName("action")
        var action: CardMsgAction? = null

        @SerializedName("extra")
        var extra: String? = null

        constructor()

        constructor(element: com.velberia.kim.proto.kim.msg.v3.CardMsgElement) {
            tag = element.tag
            text = if (element.hasText()) CardMsgText(element.text) else null
            div = if (element.hasDiv()) CardMsgDiv(element.div) else null
            image = if (element.hasImage()) CardMsgImage(element.image) else null
            carousel = if (element.hasCarousel()) CardMsgCarousel(element.carousel) else null
            video = if (element.hasVideo()) CardMsgVideo(element.video) else null
            picText = if (element.hasPicText()) CardMsgPicTextTitle(element.picText) else null
            note = if (element.hasNote()) CardMsgNote() else null
            hr = if (element.hasHr()) CardMsgElemHR(element.hr) else null
            action = if (element.hasAction()) CardMsgAction() else null
            extra = element.extra
        }
    }

    class CardMsgTextContent : Serializable {
        @SerializedName("text")
        var text: String? = null

        @SerializedName("type")
        var type: String? = null

        constructor()

        constructor(content: com.velberia.kim.proto.kim.msg.v3.CardMsgTextContent) {
            text = content.text
            type = content.type
        }
    }

    class CardMsgHrefUrlContent : Serializable {
        @SerializedName("url")
        var url: String? = null

        @SerializedName("pc_url")
        var pcUrl: String? = null

        @SerializedName("ios_url")
        var iosUrl: String? = null

        @SerializedName("android_url")
        var androidUrl: String? = null

        constructor()

        constructor(content: com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent) {
            url = content.url
            pcUrl = content.pcUrl
            iosUrl = content.iosUrl
            androidUrl = content.androidUrl
        }
    }

    class CardMsgImageContent : Serializable {
        @SerializedName("store_key")
        var storeKey: String? = null

        constructor()

        constructor(content: com.velberia.kim.proto.kim.msg.v3.CardMsgImageContent) {
            storeKey = content.storeKey
        }
    }

    class CardMsgVideoContent : Serializable {
        @SerializedName("video_store_key")
        var videoStoreKey: String? = null

        @SerializedName("cover_store_key")
        var coverStoreKey: String? = null

        @SerializedName("method")
        var method: Int = 0

        constructor()

        constructor(content: com.velberia.kim.proto.kim.msg.v3.CardMsgVideoContent) {
            videoStoreKey = content.videoStoreKey
            coverStoreKey = content.coverStoreKey
            method = content.method
        }
    }

    class CardMsgText : Serializable {
        @SerializedName("content")
        var content: CardMsgTextContent? = null

        @SerializedName("href")
        var href: Map<String, CardMsgHrefUrlContent>? = null

        @SerializedName("limit_rows")
        var limitRows: Int = 0

        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null

        constructor()

        constructor(text: com.velberia.kim.proto.kim.msg.v3.CardMsgText) {
            content = if (text.hasContent()) CardMsgTextContent(text.content) else null
            href = text.hrefMap.mapValues { CardMsgHrefUrlContent(it.value) }
            limitRows = text.limitRows
            link = if (text.hasLink()) CardMsgHrefUrlContent(text.link) else null
        }
    }

    class CardMsgImage : Serializable {
        @SerializedName("content")
        var content: CardMsgImageContent? = null

        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null

        constructor()

        constructor(image: com.velberia.kim.proto.kim.msg.v3.CardMsgImage) {
            content = if (image.hasContent()) CardMsgImageContent(image.content) else null
            link = if (image.hasLink()) CardMsgHrefUrlContent(image.link) else null
        }
    }

    class CardMsgDiv : Serializable {
        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null

        @SerializedName("division")
        var division: String? = null

        @SerializedName("fields")
        var fields: List<CardMsgText>? = null

        var alignment: CardMsgDivAlignment? = null

        constructor()

        constructor(div: com.velberia.kim.proto.kim.msg.v3.CardMsgDiv) {
            link = if (div.hasLink()) CardMsgHrefUrlContent(div.link) else null
            division = div.division
            fields = div.fieldsList.map { CardMsgText(it) }
        }
    }

    class CardMsgCarousel : Serializable {
        @SerializedName("elements")
        var elements: List<CardMsgImage>? = null

        constructor()

        constructor(carousel: com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel) {
            elements = carousel.elementsList.map { CardMsgImage(it) }
        }
    }

    class CardMsgVideo : Serializable {
        @SerializedName("content")
        var content: CardMsgVideoContent? = null

        constructor()

        constructor(video: com.velberia.kim.proto.kim.msg.v3.CardMsgVideo) {
            content = if (video.hasContent()) CardMsgVideoContent(video.content) else null
        }
    }

    class CardMsgPicTextTitle : Serializable {
        @SerializedName("text")
        var text: CardMsgTextContent? = null

        @SerializedName("img")
        var img: CardMsgImageContent? = null

        constructor()

        constructor(picText: com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle) {
            text = if (picText.hasText()) CardMsgTextContent(picText.text) else null
            img = if (picText.hasImg()) CardMsgImageContent(picText.img) else null
        }
    }

    class CardMsgElemHR : Serializable {
        @SerializedName("style")
        var style: String? = null

        constructor()

        constructor(hr: com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR) {
            style = hr.style
        }
    }

    class CardMsgNote : Serializable {
        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null

        @SerializedName("extra")
        var extra: String? = null

        var elements: List<CardMsgNoteElement>? = null
    }

    class CardMsgNoteElement : Serializable {
        var tag: String? = null

        var text: CardMsgText? = null

        var img: CardMsgImage? = null
    }

    /**
     * The interactive part of a card: its elements, laid out by layout in the given style.
     */
    class CardMsgAction : Serializable {
        var actions: List<CardMsgActionElement?>? = null

        var layout: String? = null

        var style: String? = null
    }

    /**
     * One interactive element; tag tells which of button, selection, datePicker or input it holds.
     */
    class CardMsgActionElement : Serializable {
        var tag: String? = null

        var button: CardMsgButton? = null

        var selection: CardMsgSelection? = null

        var datePicker: CardMsgDatePicker? = null

        var input: CardMsgInput? = null
    }

    class CardMsgButton : Serializable {
        var key: String? = null

        var content: CardMsgTextContent? = null

        var style: String? = null

        var modal: CardMsgModal? = null

        var url: String? = null

        var href: Map<String, CardMsgHrefUrlContent>? = null
    }

    /**
     * The dialog a button opens; each textarea of body is one input field.
     */
    class CardMsgModal : Serializable {
        var header: String? = null

        var body: List<CardMsgTextarea>? = null
    }

    class CardMsgTextarea : Serializable {
        var name: String? = null

        var placeholder: String? = null

        var size: Int = 0
    }

    class CardMsgActionContent : Serializable {
        var placeholder: String? = null

        var value: String? = null
    }

    class CardMsgActionConfig : Serializable {
        var disable: Boolean = false
    }

    class CardMsgSelectionOption : Serializable {
        var value: String? = null

        var content: String? = null
    }

    class CardMsgSelection : Serializable {
        var key: String? = null

        var content: CardMsgActionContent? = null

        var config: CardMsgActionConfig? = null

        var options: List<CardMsgSelectionOption>? = null
    }

    class CardMsgDatePicker : Serializable {
        var key: String? = null

        var content: CardMsgActionContent? = null

        var config: CardMsgActionConfig? = null
    }

    class CardMsgInput : Serializable {
        var key: String? = null

        var content: CardMsgActionContent? = null

        var config: CardMsgActionConfig? = null

        var size: Long = 0L
    }

    class CardMsgDivAlignment : Serializable {
        var divLeft: String? = null

        var divRight: String? = null
    }
}
