/*
 * A sealed set of card items, each holding one CardMsg part and, in most cases, an optional
 * KIMCoreMessage, so a `when` over KCardItem can list every case without an else branch.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg

sealed class KCardItem {

    /**
     * The message defaults to null, so an item can be built from its CardMsg part alone, and
     * data-class equality compares both fields.
     */
    data class HeaderItem(
        val message: KIMCoreMessage? = null,
        val header: CardMsg.CardMsgHeader) : KCardItem()
    data class TextItem(
        val message: KIMCoreMessage? = null,
        val text: CardMsg.CardMsgText) : KCardItem()

    data class ColumnTextItem(
        val message: KIMCoreMessage? = null,
        val div: CardMsg.CardMsgDiv) : KCardItem()

    data class ImageItem(
        val message: KIMCoreMessage? = null,
        val image: CardMsg.CardMsgImage) : KCardItem()

    data class CarouselItem(
        val message: KIMCoreMessage? = null,
        val carousel: CardMsg.CardMsgCarousel) : KCardItem()


    data class VideoItem(
        val message: KIMCoreMessage? = null,
        val video: CardMsg.CardMsgVideo) : KCardItem()


    data class PicTextItem(
        val message: KIMCoreMessage? = null,
        val picText: CardMsg.CardMsgPicTextTitle) : KCardItem()


    data class NoteItem(
        val message: KIMCoreMessage? = null,
        val note: CardMsg.CardMsgNote) : KCardItem()


    /**
     * Unlike most items, ElemHRItem has no message field and holds only its CardMsg part.
     */
    data class ElemHRItem(
        val elemHR: CardMsg.CardMsgElemHR) : KCardItem(){
        companion object {
            /**
             * A compile-time constant, usable as KCardItem.ElemHRItem.DASHED without an instance.
             */
            const val DASHED = "dashed"
        }
    }


    data class ActionItem(
        val message: KIMCoreMessage?=null,
        val action: CardMsg.CardMsgAction) : KCardItem()

    /**
     * The only case with neither a message nor a CardMsg part, holding just a description string.
     */
    data class UnSupportItem(
        val description: String) : KCardItem()
}
