/*
 * Message extension payload of mention Longs, highlights and an optional review notice, each null
 * when absent.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class NewTmpExtData {
    @SerializedName("mention")
    var mention: List<Long>? = null
    @SerializedName("highlights")
    var highlights: List<NewTmpHighLight>? = null
    @SerializedName("msg_doc_reviews")
    var msgDocReviews: MsgDocReviews? = null
}
