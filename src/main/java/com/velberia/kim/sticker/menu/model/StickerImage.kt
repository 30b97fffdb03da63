/*
 * Identifies a sticker by id, v and an optional key, read by Gson. isKing is true only when id is
 * 10002, and isKingGif only when id is 10004, matching the companion constants.
 */
package com.velberia.kim.sticker.menu.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StickerImage(
    //表情专属
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("v")
    var v: Int = 0,
    @SerializedName("key")
    var key: String? = null,
) : Serializable {
    val isKing: Boolean
        get() = id == KING_NORMAL
    val isKingGif: Boolean
        get() = id == KING_GIF

    companion object {
        val KING_NORMAL = 10002L
        val KING_GIF = 10004L
    }
}
