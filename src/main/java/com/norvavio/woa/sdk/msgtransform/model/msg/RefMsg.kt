/*
 * Holds a message that refers to another message, with its own text, the referenced RspMsg and
 * that message's id. It also keeps rich text and element lists. Every setter is private, so values
 * arrive only through Gson's reflective field filling.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.norvavio.woa.sdk.msgtransform.model.RspMsg
import com.norvavio.woa.sdk.msgtransform.model.tag.ElementBean
import java.io.Serializable

class RefMsg : Serializable {

    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("ref_msg")
    var refMsg: RspMsg? = null
        private set

    /**
     * Stays 0 when the JSON has no ref_msg_id.
     */
    @SerializedName("ref_msg_id")
    var refMsgId: Long = 0
        private set

    /**
     * The rich_text value is read through JsonObj2StringAdapter into a String field rather than a
     * typed object.
     */
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("rich_text")
    var richTextMsg: String? = null
        private set

    @SerializedName("elements")
    var elements: List<ElementBean>? = null
        private set

}
