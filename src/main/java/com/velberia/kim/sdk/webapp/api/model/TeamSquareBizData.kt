package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the response keep their defaults: 0 for sequences and counts, null for
 * linkUrl.
 */
class TeamSquareBizData {

    /**
     * 业务方最后序号
     */
    @SerializedName("biz_last_seq")
    var bizLastSeq = 0L

    /**
     * 业务方最后已读序号
     */
    @SerializedName("biz_last_read_seq")
    var bizLastReadSeq = 0L

    /**
     * 业务方未读数
     */
    @SerializedName("biz_unread_count")
    var bizUnreadCount = 0

    /**
     * 最后序号
     */
    @SerializedName("last_seq")
    var lastSeq = 0L

    /**
     * 未读数
     */
    @SerializedName("unread_count")
    var unreadCount: Int = 0

    /**
     * 链接
     */
    @SerializedName("link_url")
    var linkUrl: String? = null

}
