/*
 * Forward reply that adds the forwarded messages to the failure lists it inherits from
 * BaseForwardResp. Every MsgsBean field is nullable with a null default, so absent keys stay null
 * instead of becoming 0.
 */
package com.velberia.kim.sdk.collect.api.model.stick

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.JsonObj2StringAdapter

import java.io.Serializable

class ForwardBatchResp : BaseForwardResp(), Serializable {
    @SerializedName("msgs")
    var msgs: List<MsgsBean>? = null

    class MsgsBean : Serializable {
        @SerializedName("id")
        var id: Long? = null
        @SerializedName("sender")
        var sender: Long? = null
        /**
         * Read through JsonObj2StringAdapter into a String, the same way as CollectMsg content.
         */
        @SerializedName("content")
        @JsonAdapter(JsonObj2StringAdapter::class)
        var content: String? = null
        @SerializedName("seq")
        var seq: Long? = null
        @SerializedName("ctime")
        var ctime: Long? = null
        @SerializedName("chatid")
        var chatid: Long? = null
        @SerializedName("type")
        var type: Int? = null
    }
}
