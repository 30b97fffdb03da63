/*
 * Gson model of the sticker-collection response. Each Element carries one collection's metadata
 * and its Sticker list, and each Sticker carries a name, a store key and its pixel size. The
 * hand-written equals and hashCode use the same fields, so equal objects hash equally. Element
 * equality compares its stickers lists element by element through Sticker.equals.
 */
package com.velberia.kim.sticker.remote.service.entity

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 *    desc   : 表情包详情
 */
data class StickerCollection(
    @SerializedName("collection_list")
    val collectionList: List<Element>?
) {
    /**
     * One collection as returned by the server; id is the key that version records and cache
     * checks use.
     */
    data class Element(
        @SerializedName("cover")
        val cover: String?,
        @SerializedName("id")
        val id: Long,
        @SerializedName("title")
        val title: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("version")
        val version: String?,
        @SerializedName("stickers")
        val stickers: List<Sticker>?
    ) {
        /**
         * Hashes exactly the fields that equals compares, so the equals/hashCode contract holds.
         */
        override fun hashCode(): Int {
            return Objects.hash(cover, id, title, type, version, stickers)
        }

        /**
         * Null or a non-Element gives false; the stickers lists are equal only when they have the
         * same size and order.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Element) return false
            return cover == other.cover && id == other.id && title == other.title &&
                type == other.type && version == other.version && stickers == other.stickers
        }
    }

    /**
     * Single sticker entry; its height and width are primitive ints, so they are never null after
     * parsing.
     */
    data class Sticker(
        /**
         * 表情名字
         */
        @SerializedName("name")
        val name: String?,
        @SerializedName("store_key")
        val storeKey: String?,
        @SerializedName("height")
        val height: Int,
        @SerializedName("width")
        val width: Int
    ) {
        /**
         * Mirrors the fields checked in equals.
         */
        override fun hashCode(): Int {
            return Objects.hash(name, storeKey, height, width)
        }

        /**
         * All four fields must match; two null names or keys count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Sticker) return false
            return name == other.name && storeKey == other.storeKey &&
                height == other.height && width == other.width
        }
    }
}
