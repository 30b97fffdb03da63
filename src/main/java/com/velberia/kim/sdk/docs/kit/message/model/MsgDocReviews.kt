/*
 * Gson model for a document review notice. Its companion declares the codes 1 through 6 that
 * notifyType is documented to hold. The class has a no-argument constructor, so any field missing
 * from the JSON stays 0.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class MsgDocReviews {
    companion object{
        const val DOCS_REVIEW_INVITE = 1                //邀请审核

        const val DOCS_REVIEW_PASS = 2                  //审核通过

        /**
         * Code 3 carries no description here.
         */
        const val DOCS_REVIEW_PROPOSE = 3

        const val DOCS_REVIEW_COMMENTS_COMPLETE = 4     //批注审核

        const val DOCS_REVIEW_REVISE = 5                //修订审核

        const val DOCS_REVIEW_NEXT_ROUND = 6            //进入下一轮
    }
    @SerializedName("segment_id")
    var segmentId = 0

    @SerializedName("seg_comment_id")
    var segCommentId = 0

    ///审核通知类型，取值见 DOCS_REVIEW_* 常量
    @SerializedName("notify_type")
    var notifyType = 0

    @SerializedName("order_id")
    var orderId = 0

    @SerializedName("node_number")
    var nodeNumber = 0
}
