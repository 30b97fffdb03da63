package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 获取多个会话对象, 用于 api 返回
 */
class KIMCoreChats : Serializable {
    /**
     * 是否带有置顶数据
     */
    @SerializedName("hasStickied")
    var hasStickied: Boolean = false

    /**
     * 多个会话数据中的下一页时间
     */
    @JvmField
    @SerializedName("nextOffset")
    var nextOffset: Long = 0

    /**
     * 多个会话对象数据
     */
    @JvmField
    @SerializedName("kimCoreChatList")
    var kimCoreChatList: List<KIMCoreChat> = emptyList()
}
