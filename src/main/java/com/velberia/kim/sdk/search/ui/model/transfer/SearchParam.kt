package com.velberia.kim.sdk.search.ui.model.transfer

/**
 *  搜索参数
 */
class SearchParam(
    /**
     * 关键词
     */
    var key: String
) {

    /**
     * 发送人ID
     */
    var senderId: Long = 0L

    /**
     * 消息接收者
     */
    var assumerId: String = ""

    /**
     * 开始时间
     */
    var startTime: Long = 0

    /**
     * 结束时间
     */
    var endTime: Long = 0

    /**
     * 来源是否为收藏
     */
    var fromFavorites: Boolean = false
}
