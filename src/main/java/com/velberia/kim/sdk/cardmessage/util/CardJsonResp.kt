/*
 * Gson-mapped model of a card message JSON payload, parsed by JSON key name through each
 * @SerializedName. The root holds a header, an element list, a config, a per-language i18n map and
 * a card link, and the nested classes build the tree beneath them. Shared pieces such as
 * CardMsgText, CardMsgTextContent and CardMsgHrefUrlContent are reused at many depths. Every class
 * implements Serializable, so the whole tree can be Java-serialized. Any new nested type must be
 * Serializable too, or serializing the root fails at runtime.
 */
package com.velberia.kim.sdk.cardmessage.util

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a reader must null-check at each level. The top-level fields sit
 * after the nested classes in the source, and that order has no effect, because Gson matches
 * fields by key name.
 */
class CardJsonResp : Serializable {


    class CardMsgVideo : Serializable {
        @SerializedName("content")
        var content: CardMsgVideoContent? = null
    }

    /**
     * A modal pairs a plain string header with a list of textarea definitions, and CardMsgButton
     * opens it.
     */
    class CardMsgModal : Serializable {
        @SerializedName("header")
        var header: String? = null

        @SerializedName("body")
        var body: List<CardMsgTextarea>? = null
    }

    /**
     * The tag string is copied from the JSON as is. Nothing here checks that it agrees with which
     * of the nullable fields below is filled, so a reader should pick the field by tag and still
     * null-check it.
     */
    class CardMsgElement : Serializable {
        @SerializedName("tag")
        var tag: String? = null

        @SerializedName("text")
        var text: CardMsgText? = null

        @SerializedName("img")
        var image: CardMsgImage? = null

        @SerializedName("video")
        var video: CardMsgVideo? = null

        @SerializedName("picText")
        var picText: CardMsgPicTextTitle? = null

        @SerializedName("hr")
        var hr: CardMsgElemHR? = null

        @SerializedName("div")
        var div: CardMsgDiv? = null

        @SerializedName("action")
        var action: CardMsgAction? = null

        @SerializedName("note")
        var note: CardMsgNote? = null

        @SerializedName("carousel")
        var carousel: CardMsgCarousel? = null
    }

    /**
     * This uses the same tag-plus-one-field pattern as CardMsgElement, for the interactive items
     * inside a CardMsgAction.
     */
    class CardMsgActionElement : Serializable {
        @SerializedName("tag")
        var tag: String? = null

        @SerializedName("button")
        var button: CardMsgButton? = null

        @SerializedName("input")
        var input: CardMsgInput? = null

        @SerializedName("datePicker")
        var datePicker: CardMsgDatePicker? = null

        @SerializedName("selection")
        var selection: CardMsgSelection? = null
    }

    class CardMsgTextarea : Serializable {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("placeholder")
        var placeholder: String? = null

        /**
         * The size starts at 0, so a missing key reads as 0. An explicit JSON null can still set
         * it to null, because the boxed type accepts it.
         */
        @SerializedName("size")
        var size: Int? = 0
    }

    /**
     * This lists the client types that cannot show the card, together with the text to display in
     * their place.
     */
    class CardNonSupportClient: Serializable {
        @SerializedName("client_type")
        var clientType: List<String>? = null
        @SerializedName("describe")
        var describe: String? = null
    }

    class CardMsgConfig : Serializable {
        @SerializedName("nonsupport_client")
        var nonsupportClient: CardNonSupportClient? = null

        /**
         * This defaults to false when the key is absent, unlike the null defaults of the other
         * config fields.
         */
        @SerializedName("update_single")
        var updateSingle: Boolean? = false

        /**
         * The Kotlin name differs from the JSON key, so a rename must keep the annotation for
         * parsing to work.
         */
        @SerializedName("operator_allow")
        var operatorAllowList: List<Int>? = null

        @SerializedName("filter_key")
        var filterKey: String? = null

        @SerializedName("todo_switch")
        var todoSwitch: String? = null
    }

    class CardMsgFieldLink : Serializable {
        @SerializedName("content")
        var content: CardMsgTextContent? = null

        @SerializedName("url")
        var url: String? = null
    }

    class CardMsgDivAlignment : Serializable {
        @SerializedName("div_left")
        var divLeft: String? = null

        @SerializedName("div_right")
        var divRight: String? = null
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
    }

    /**
     * A div can carry its own link, left and right alignment strings, and a list of text fields.
     */
    class CardMsgDiv : Serializable {
        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null

        @SerializedName("alignment")
        var alignment: CardMsgDivAlignment? = null

        @SerializedName("division")
        var division: String? = null

        @SerializedName("fields")
        var fields: List<CardMsgText>? = null
    }

    class CardMsgInput : Serializable {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("config")
        var config: CardMsgActionConfig? = null

        @SerializedName("content")
        var content: CardMsgActionContent? = null

        /**
         * Unlike the Int size on CardMsgTextarea, this size is a Long that defaults to 0L.
         */
        @SerializedName("size")
        var size: Long? = 0L
    }

    class CardMsgSelection : Serializable {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("config")
        var config: CardMsgActionConfig? = null

        @SerializedName("content")
        var content: CardMsgActionContent? = null

        @SerializedName("options")
        var options: List<CardMsgSelectionOption>? = null
    }

    class CardMsgText : Serializable {
        @SerializedName("content")
        var content: CardMsgTextContent? = null

        /**
         * This maps string keys to link sets, and CardMsgButton holds a map of the same shape.
         */
        @SerializedName("href")
        var href: Map<String, CardMsgHrefUrlContent>? = null

        /**
         * This stays null when absent, not 0, so a reader can tell an unset row limit from a zero
         * one.
         */
        @SerializedName("limit_rows")
        var limitRows: Int? = null

        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null
    }

    class CardMsgNoteElement : Serializable {
        @SerializedName("tag")
        var tag: String? = null

        @SerializedName("img")
        var img: CardMsgImage? = null

        @SerializedName("text")
        var text: CardMsgText? = null
    }

    class CardMsgSelectionOption : Serializable {
        @SerializedName("value")
        var value: String? = null //选项的key

        @SerializedName("content")
        var content: String? = null  //选项显示的文本
    }

    class CardMsgDatePicker : Serializable {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("config")
        var config: CardMsgActionConfig? = null

        @SerializedName("content")
        var content: CardMsgActionContent? = null
    }

    /**
     * The image is referenced by a store key rather than a URL. An optional link makes it
     * clickable.
     */
    class CardMsgImage : Serializable {
        @SerializedName("content")
        var content: CardMsgImageContent? = null

        @SerializedName("link")
        var link: CardMsgHrefUrlContent? = null
    }

    /**
     * The title and subtitle are full CardMsgText objects, so they can carry links and row limits
     * like body text.
     */
    class CardMsgHeader : Serializable {
        @SerializedName("title")
        var title: CardMsgText? = null

        @SerializedName("subtitle")
        var subTitle: CardMsgText? = null
    }

    class CardMsgImageContent : Serializable {
        @SerializedName("store_key")
        var storeKey: String? = null
    }

    class CardMsgNote : Serializable {
        @SerializedName("elements")
        var elements: List<CardMsgNoteElement>? = null
    }

    @SerializedName("header")
    var header: CardMsgHeader? = null  //卡片头
    @SerializedName("elements")
    var elementList: List<CardMsgElement>? = null  //卡片元素列表
    @SerializedName("config")
    var config: CardMsgConfig? = null //卡片配置
    /**
     * Each value mirrors only the header and element list of the root. The config and link are
     * never localized here.
     */
    @SerializedName("i18n")
    var i18n: Map<String, CardMsgI18nItem>? = null //卡片内容国际化
    @SerializedName("link")
    var link:CardMsgHrefUrlContent? = null //卡片跳转超链接


    class CardMsgButton : Serializable {
        @SerializedName("key")
        var key: String? = null  //按钮的key

        @SerializedName("style")
        var style: String? = null //按钮的样式

        @SerializedName("url")
        var url: String? = null //按钮点击跳转的url

        @SerializedName("content")
        var content: CardMsgTextContent? = null //按钮内容

        /**
         * The modal, when present, describes the dialog this button opens through CardMsgModal.
         */
        @SerializedName("modal")
        var modal: CardMsgModal? = null

        @SerializedName("href")
        var href: Map<String, CardMsgHrefUrlContent>? = null
    }

    class CardMsgCarousel : Serializable {
        @SerializedName("elements")
        var elements: List<CardMsgImage>? = null
    }

    class CardMsgAction : Serializable {
        @SerializedName("actions")
        var actions: List<CardMsgActionElement>? = null
    }

    /**
     * The video is referenced by two separate store keys, one for its cover frame and one for the
     * video itself.
     */
    class CardMsgVideoContent:Serializable {
        @SerializedName("cover_store_key")
        var coverStoreKey:String? = null

        @SerializedName("video_store_key")
        var videoStoreKey: String? = null
    }

    class CardMsgElemHR : Serializable {
        @SerializedName("style")
        var style: String? = null
    }

    class CardMsgPicTextTitle : Serializable {
        @SerializedName("text")
        var text: CardMsgTextContent? = null

        @SerializedName("img")
        var img: CardMsgImageContent? = null
    }

    class CardMsgTextContent : Serializable {
        @SerializedName("text")
        var text: String? = null

        @SerializedName("type")
        var type: String? = null
    }

    class CardMsgActionConfig : Serializable {
        /**
         * This defaults to false, so an input, selection or date picker stays enabled unless the
         * JSON says otherwise.
         */
        @SerializedName("disable")
        var disable: Boolean? = false
    }

    class CardMsgActionContent : Serializable {
        @SerializedName("placeholder")
        var placeholder: String? = null

        @SerializedName("value")
        var value: String? = null
    }

    /**
     * This holds a per-language override of the root header and element list, keyed by the string
     * in the root i18n map.
     */
    class CardMsgI18nItem : Serializable {
        @SerializedName("header")
        var header: CardMsgHeader? = null

        @SerializedName("elements")
        var elementList: List<CardMsgElement>? = null
    }
}
