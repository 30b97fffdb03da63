/*
 * Custom message carrying a group announcement, with fields mapped from snake_case JSON keys by
 * Gson; every field is nullable, so a payload missing any key still maps.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KGroupAnnouncementMsg(
        /** 公告 id */
        @SerializedName("id")
        var noticeId: Long?,
        /** 创建者 */
        @SerializedName("creator")
        var creator: Long?,
        /** 创建时间戳 */
        @SerializedName("ctime")
        var ctime: Long?,
        /** 置顶操作者 */
        @SerializedName("top_setter")
        var topSetter: Long?,
        /** 公告标题*/
        @SerializedName("name")
        var name: String?,
	    /** 公告是否重新编辑或创建 */
        @SerializedName("name_changed")
        var nameChanged: Boolean?
) : KIMCoreCustomizeMessage() {

    /**
     * Returns the title, substituting an empty string when name is null.
     */
    fun getTitle(): String {
        return name.orEmpty()
    }
}
