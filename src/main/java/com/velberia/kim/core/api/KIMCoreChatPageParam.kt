package com.velberia.kim.core.api

import java.io.Serializable

/**
 * 获取消息列表或会话列表的配置参数
 */
data class KIMCoreChatPageParam @JvmOverloads constructor(
    /**
     * 默认 10.
     */
    var count: Int = 10,

    /**
     * 下一页时间, 默认 0.
     */
    var nextTime: Long = 0,

    /**
     * 请求会话列表，是否带有置顶数据 默认 true.
     */
    var hasStickied: Boolean = true
) : Serializable
