/*
 * Mirrors SearchMsgFileResult for message hits, with the same paging cursor fields and a per-chat
 * clone.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.search.resp.data.SearchMsgChat

class SearchMsgResult {
    //总共多少个chat
    @SerializedName("current_total")
    var currentTotal = 0

    //当前页的下一页的会话id
    @SerializedName("next_chatid")
    var nextChatID: Long = 0

    //当前页的下一页的消息seq
    @SerializedName("next_seq")
    var nextSeq: Long = 0

    @SerializedName("chats")
    var chats: ArrayList<SearchMsgChat>? = ArrayList(0)

    /**
     * Copies into a new list, so a null chats here becomes an empty list in the result.
     */
    fun clone():SearchMsgResult{
        val result=SearchMsgResult()
        val list=ArrayList<SearchMsgChat>()
        chats?.let {
            for(i in it){
                list.add(i.clone())
            }
        }
       result.chats=list
        result.nextSeq=nextSeq
        result.currentTotal=currentTotal
        result.nextChatID=nextChatID
        return result
    }
}
