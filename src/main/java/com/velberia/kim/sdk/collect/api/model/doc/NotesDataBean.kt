/*
 * Extends AbsResponse to describe a note record that can arrive under either the notes or the data
 * key, together with a preview URL and message ids, all mapped by Gson through @SerializedName
 * keys. NotesBean holds the note itself and can be shallow-copied with newInstance. Data, Req and
 * the small one-field beans carry further JSON bodies.
 */
package com.velberia.kim.sdk.collect.api.model.doc

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.AbsResponse
import java.io.Serializable

class NotesDataBean : AbsResponse(), Serializable {

    @SerializedName("notes")
    var notes: NotesBean? = null

    @SerializedName("data")
    var data: NotesBean? = null

    @SerializedName("preview_url")
    var previewUrl: String? = null

    @SerializedName("msg_ids")
    var msgIds: ArrayList<Int>? = null

    /**
     * Declared inner, so every Data instance keeps a reference to the NotesDataBean it was created
     * in.
     */
    inner class Data : Serializable {
        @SerializedName("group_id")
        var groupId: Long? = null

        @SerializedName("userid")
        var userid: Long? = null

        @SerializedName("sid")
        var sid: String? = null

        @SerializedName("file_id")
        var fileId: Long? = null
    }


    class NotesBean : Serializable {
        @SerializedName("bookid")
        var bookid: Long? = null

        @SerializedName("compid")
        var compid: Long? = null

        @SerializedName("ctime")
        var ctime: Long? = null

        @SerializedName("file_id")
        var fileId: Long? = null

        @SerializedName("id")
        var id: Long? = null

        @SerializedName("mtime")
        var mtime: Long? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("noteid")
        var noteid: String? = null

        @SerializedName("setting")
        var setting: Long? = null

        @SerializedName("status")
        var status: Long? = null

        @SerializedName("top")
        var top: Long? = null

        @SerializedName("userid")
        var userid: Long? = null

        @SerializedName("data")
        var data: Data? = null

        companion object {
            //是否设置置顶
            var NOTE_SETTING_NORMAL = 0L
            var NOTE_SETTING_UP = 1L

            /**
             * Status codes 0 to 3, of which only the last carries a note of its meaning; nothing
             * in this class reads them.
             */
            var NOTE_STATUS_NORMAL = 0L
            var NOTE_STATUS_DELETE = 1L
            var NOTE_STATUS_NOT_EXIST = 2L
            var NOTE_STATUS_TO_DOC = 3L //转换中

            /**
             * Copies each field one by one into a fresh NotesBean. The copy is shallow: data
             * points to the same Data object, so changing that object through either bean shows in
             * both.
             */
            fun newInstance(data: NotesBean): NotesBean {
                val newData: NotesBean = NotesBean()
                newData.id = data.id
                newData.name = data.name
                newData.userid = data.userid
                newData.noteid = data.noteid
                newData.top = data.top
                newData.bookid = data.bookid
                newData.fileId = data.fileId
                newData.compid = data.compid
                newData.ctime = data.ctime
                newData.mtime = data.mtime
                newData.compid = data.compid
                newData.status = data.status
                newData.setting = data.setting
                newData.data = data.data
                return newData
            }
        }
    }

    class NoteFileBean {
        @SerializedName("user_permission")
        var userPermission: String? = null
    }

    class NoteBookIdBean {
        /**
         * Non-null with a 0 default, so JSON without bookid leaves 0 here rather than null.
         */
        @SerializedName("bookid")
        var bookId: Long = 0L
    }

    class NoteNotifyTimeBean {
        @SerializedName("mtime")
        var mtime: Long = 0L
    }

    /**
     * Fixed string codes kept as constants; nothing in this class compares against them.
     */
    companion object {
        const val TIMEOUT = "TIMEOUT"
        const val NOT_SUPPORT = "NOT_SUPPORT"
        const val CHAT_NOT_SUPPORT = "CHAT_NOT_SUPPORT"
        const val SOME_NOT_SUPPORT = "SOME_NOT_SUPPORT"
    }

    /**
     * A missing check key leaves check at false, while missing chat_id or message_ids stay null.
     */
    class Req {
        @SerializedName("chat_id")
        var chatId: Long? = null

        @SerializedName("check")
        var check: Boolean = false

        @SerializedName("message_ids")
        var messageIds: List<Long>? = null
    }

}
