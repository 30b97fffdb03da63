/*
 * Gson model of a message search response, holding a list of messages that each carry a ctime.
 */
package com.velberia.kim.sdk.search.api.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchMsgRsp {


    @SerializedName("msgs")
    private var mMsgList: MutableList<Msg>? = null

    /**
     * A missing msgs key yields a fresh empty list on each call, so anything added to that list is
     * lost.
     */
    fun getMsgList(): MutableList<Msg> {
        return if (mMsgList == null) ArrayList(0) else mMsgList!!
    }


    class Msg : Serializable {


        @SerializedName("ctime")
        val ctime = 0L
    }
}
