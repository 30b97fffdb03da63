package com.velberia.kim.kit.group.msg

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

/**
 * Placard payload read from customize message JSON through the SerializedName keys. It also
 * extends KIMCoreCustomizeMessage, so a message's content may already be this type.
 */
class PlacardMsg(
    /** 公告id */
    @SerializedName("id")
    val noticeId: Long,
    /** 创建者 */
    @SerializedName("creator")
    val creator: Long,
    /** 创建时间 */
    @SerializedName("ctime")
    val ctime: Long,
    /** 置顶者 */
    @SerializedName("top_setter")
    val topSetter: Long,
    /** 公告内容 */
    @SerializedName("name")
    val name: String?,
    /** 是否通知群成员公告更改 */
    @SerializedName("name_changed")
    val nameChanged: Boolean
) : KIMCoreCustomizeMessage() {

}
