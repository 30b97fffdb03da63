/*
 * Gson-mapped model of the sticker collection response: an optional list of collections, each with
 * display fields, a version string and an optional list of stickers carrying a name, a store key
 * and a height and width.
 */
package com.norvavio.woa.sdk.sticker.service.entity

import com.google.gson.annotations.SerializedName
import java.util.Objects

data class StickerCollection(
    @SerializedName("collection_list")
    val collectionList: List<Element>?
){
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
         * Hashes the same six fields that the generated equals compares, so equal elements still
         * hash alike; Objects.hash accepts the nullable fields.
         */
        override fun hashCode(): Int {
            return Objects.hash(cover, id, title, type, version, stickers)
        }
    }

    data class Sticker(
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
         * Same rule as Element: the hash covers exactly the four fields equals uses.
         */
        override fun hashCode(): Int {
            return Objects.hash(name, storeKey, height, width)
        }
    }
}
