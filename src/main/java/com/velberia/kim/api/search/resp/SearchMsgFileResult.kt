/*
 * Holds a paged file-message search result read by Gson, with nextChatID and nextSeq as the cursor
 * for the following page. initResultCount forwards to each chat, and clone copies each chat
 * through its own clone.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.search.resp.data.SearchFileMsgChat

class SearchMsgFileResult {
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
    var chats: ArrayList<SearchFileMsgChat>? = ArrayList(0)

    fun initResultCount() {
        if (chats != null) {
            val size = chats!!.size
            for(i in 0 until size){
                chats!![i].initResultCount()
            }
        }
    }

    /**
     * A null chats becomes an empty list in the copy, and the copy's list is new, so adding or
     * removing chats leaves the original untouched.
     */
    fun clone():SearchMsgFileResult{
        val result=SearchMsgFileResult()
        val list=ArrayList<SearchFileMsgChat>()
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
