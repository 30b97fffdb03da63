/*
 * Card message content, filled through the two create factories, which copy a header, element
 * list, link, config and i18n map into private Gson-serialized fields. A null element list becomes
 * an empty list, so getElementList never returns null, while the other parts may stay null. There
 * is no equals override, so two cards compare by identity.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.KIMCard
import com.velberia.kim.core.model.MessageType
import com.velberia.kim.core.service.model.CardMsg

class KIMCoreCardMessage : KIMCoreMessageContent() {

    @SerializedName("header")
    private var header: CardMsg.CardMsgHeader? = null

    @SerializedName("elements")
    private var elementList: List<CardMsg.CardMsgElement> = ArrayList()

    @SerializedName("link")
    private var link: CardMsg.CardMsgHrefUrlContent? = null

    @SerializedName("config")
    private var config: CardMsg.CardMsgConfig? = null

    @SerializedName("i18n")
    private var i18n: Map<String, CardMsg.CardMsgI18nItem>? = null

    /**
     * Serialized alongside the card fields as the ordinal of TYPE_CARD.
     */
    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    override fun type(): MessageType {
        return MessageType.TYPE_CARD
    }

    override fun userIds(): List<String> {
        return ArrayList()
    }

    companion object {
        @JvmStatic
        fun create(kimCard: KIMCard): KIMCoreCardMessage {
            val coreMessage = KIMCoreCardMessage()
            coreMessage.header = kimCard.header
            // KIMCard may supply a null element list; it is replaced by a fresh empty list.
            coreMessage.elementList = kimCard.elementList ?: arrayListOf()
            coreMessage.link = kimCard.link
            coreMessage.config = kimCard.config
            coreMessage.setI18n(kimCard.i18n)
            return coreMessage
        }

        /**
         * Same assembly as the KIMCard overload, but from separate parts for callers without a
         * KIMCard.
         */
        @JvmStatic
        fun create(
            header: CardMsg.CardMsgHeader?,
            elementList: List<CardMsg.CardMsgElement>?,
            link: CardMsg.CardMsgHrefUrlContent?,
            config: CardMsg.CardMsgConfig?,
            i18n: Map<String, CardMsg.CardMsgI18nItem>?
        ): KIMCoreCardMessage {
            val message = KIMCoreCardMessage()
            message.header = header
            message.elementList = elementList?:arrayListOf()
            message.link = link
            message.config = config
            message.setI18n(i18n)
            return message
        }
    }

    fun getHeader(): CardMsg.CardMsgHeader? {
        return header
    }

    fun getElementList(): List<CardMsg.CardMsgElement> {
        return elementList
    }

    fun getLink(): CardMsg.CardMsgHrefUrlContent? {
        return link
    }

    fun getConfig(): CardMsg.CardMsgConfig? {
        return config
    }

    fun getI18n(): Map<String, CardMsg.CardMsgI18nItem>? {
        return i18n
    }

    /**
     * Stores the map reference as given; null is kept and not replaced by an empty map.
     */
    fun setI18n(i18n: Map<String, CardMsg.CardMsgI18nItem>?) {
        this.i18n = i18n
    }
}
