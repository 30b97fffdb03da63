package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

class TeamSquareOpMsg {

    /**
     * TARGET values match the target field and OPERATION values match OpData.operation. Only the
     * TARGET values are compile-time constants.
     */
    companion object {
        /**
         * 目标：消息互动
         */
        const val TARGET_MSG_INTERACTION = "msg_interaction"

        /**
         * 目标：消息盒子
         */
        const val TARGET_MSG_BOX = "box"

        /**
         * 点赞
         */
        val OPERATION_LIKE = "like"

        /**
         * 取消点赞
         */
        val OPERATION_CANCEL_LIKE = "cancel_like"

        /**
         * 评论
         */
        val OPERATION_COMMENT = "comment"

        /**
         * 删除评论
         */
        val OPERATION_DELETE_COMMENT = "delete_comment"

        /**
         * 业务已读
         */
        val OPERATION_BIZ_READ = "biz_read"
    }

    /**
     * 操作的目标类型
     */
    @SerializedName("target")
    var target: String? = null

    /**
     * 操作类型
     */
    @SerializedName("type")
    var type = 0

    /**
     * 操作数据
     */
    @SerializedName("data")
    var data: OpData? = null

    /**
     * operation defaults to an empty string when absent. like and comment stay null unless their
     * keys are present. chatid is Int here, while seq is Long.
     */
    class OpData {
        /**
         * 操作类型：例如like或comment
         */
        @SerializedName("operation")
        var operation = ""

        /**
         * 顺序标识
         */
        @SerializedName("seq")
        var seq = 0L

        /**
         * 会话id
         */
        @SerializedName("chatid")
        var chatid = 0

        /**
         * 点赞数据
         */
        @SerializedName("like")
        var like: LikeData? = null

        /**
         * 评论数据
         */
        @SerializedName("comment")
        var comment: CommentData? = null
    }

    class LikeData {
        @SerializedName("userid")
        var userId = 0L
    }

    class CommentData {
        @SerializedName("sender")
        var sender = 0L
    }
}
