/*
 * Groups the serializable request and response shapes for quick replies. Body and Result describe
 * a single reply, while PageBody and PageResult page through replies by a next-page id.
 */
package com.velberia.kim.core.api

import java.io.Serializable

/**
 * 快捷回复相关
 */
class KIMCoreQuickReplyRequest : Serializable {

    class Body(
        val replyId: Long,
        val replyCid: String,
        val isAdd : Boolean) : Serializable

    class Result(
        val replyId : Long,
        val replyCid: String?,
        val createTime : Long) : Serializable


    /**
     * Requests count items starting at nextPageId, with desc choosing the order.
     */
    class PageBody(val replyId: Long,
                   val nextPageId: Long,
                   val count: Int,
                   val desc: Boolean) : Serializable


    class PageResult(val nextPageId: Long,
                     val replyInfo: KIMCoreMessageQuickReply.Item) : Serializable

}
