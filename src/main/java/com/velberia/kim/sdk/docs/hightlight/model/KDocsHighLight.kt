/*
 * Adds a document-specific data model to KHighlight; the nested Data class maps icon, url and two
 * flags from JSON.
 */
package com.velberia.kim.sdk.docs.hightlight.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KDocsHighLight : KHighlight() {
    /**
     * Has no SerializedName, so Gson would match a key named dataModel; otherwise it stays null
     * until set.
     */
    var dataModel: Data? = null

    class Data {
        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("url")
        var url: String? = null

        /**
         * When the key is missing, the initializer's false is kept.
         */
        @SerializedName("securityFlag")
        var security = false

        @SerializedName("is_outside_at")
        var outSide = false
    }

    companion object {
        const val TYPE_DOCS = 2

        const val TYPE_TEAM = 4

        const val TYPE_CARD_LINK = 6 // 链接分享
        const val TYPE_FOLDER = 7 // 文件夹
    }
}
