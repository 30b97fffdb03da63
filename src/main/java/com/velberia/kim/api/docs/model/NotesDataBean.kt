/*
 * Gson-mapped models for notes API exchanges. The outer bean is a response envelope with msg and
 * result text, note payloads under both notes and data, message ids and a preview URL. NotesBean
 * describes one note by numeric ids, timestamps and codes, and links to a Data block of group,
 * session and file ids. Side beans and Req map single-field replies and a request body.
 */
package com.velberia.kim.api.docs.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field this Serializable class holds is itself serializable (String, NotesBean, ArrayList),
 * so the whole graph can go through Java serialization.
 */
class NotesDataBean : Serializable {
    @JvmField
    @SerializedName("msg")
    var msg:String?=null
    @JvmField
    @SerializedName("result")
    var result:String?=null
    @SerializedName("notes")
    var notes:NotesBean?=null
    @JvmField
    @SerializedName("data")
    var data: NotesBean?=null

    @JvmField
    @SerializedName("msg_ids")
    var msgIds : ArrayList<Int> ?=null

    @JvmField
    @SerializedName("preview_url")
    var previewUrl:String ?=null

    class NotesBean : Serializable {

        @SerializedName("setting")
        var setting: Long = 0L
        @SerializedName("ctime")
        var ctime: Long = 0L
        @SerializedName("compid")
        var compid: Long = 0L
        @SerializedName("mtime")
        var mtime: Long = 0L
        @SerializedName("file_id")
        var fileId: Long = 0L
        @SerializedName("name")
        var name: String? = null
        @SerializedName("noteid")
        var noteid: String? = null
        @SerializedName("userid")
        var userid: Long = 0L
        @SerializedName("data")
        var data: Data? = null
        @JvmField
        @SerializedName("id")
        var id: Long = 0
        @SerializedName("top")
        var top: Long = 0
        @SerializedName("status")
        var status: Long = 0
        @JvmField
        @SerializedName("bookid")
        var bookid: Long = 0

        /**
         * Numeric codes named for NotesBean's setting field (0, 1) and status field (0 to 3).
         */
        companion object {
            var NOTE_SETTING_UP: Long = 1
            var NOTE_SETTING_NORMAL: Long = 0
            var NOTE_STATUS_NORMAL: Long = 0
            var NOTE_STATUS_DELETE: Long = 1
            var NOTE_STATUS_NOT_EXIST: Long = 2
            var NOTE_STATUS_TO_DOC: Long = 3

            /**
             * Builds a fresh NotesBean with each field copied from data. The Data block is shared
             * by reference, so a change made to it through the copy also shows in the source.
             */
            fun newInstance(data: NotesBean): NotesBean {
                val bean = NotesBean()
                bean.id = data.id
                bean.name = data.name
                bean.userid = data.userid
                bean.noteid = data.noteid
                bean.top = data.top
                bean.bookid = data.bookid
                bean.fileId = data.fileId
                bean.compid = data.compid
                bean.ctime = data.ctime
                bean.mtime = data.mtime
                bean.compid = data.compid
                bean.status = data.status
                bean.setting = data.setting
                bean.data = data.data
                return bean
            }
        }

    }

    /**
     * This is an inner class, so each instance holds a hidden reference to an enclosing
     * NotesDataBean, and Java serialization writes that object along with it.
     */
    inner class Data : Serializable {
        @SerializedName("group_id")
        var groupId: Long? = null
        @SerializedName("sid")
        var sid: String? = null
        @SerializedName("file_id")
        var fileId: Long? = null
        @SerializedName("userid")
        var userid: Long? = null
    }

    /**
     * Reply beans with one field each, for bookid, mtime and user_permission. Unlike the classes
     * above, they are not Serializable.
     */
    class NoteBookIdBean {
        @SerializedName("bookid")
        var bookId: Long = 0
    }

    class NoteNotifyTimeBean {
        @SerializedName("mtime")
        var mtime: Long = 0
    }

    class NoteFileBean {
        @SerializedName("user_permission")
        var userPermission: String? = null
    }

    /**
     * Const string codes, inlined at each use as compile-time constants.
     */
    companion object {
        const val NOT_SUPPORT: String = "NOT_SUPPORT"

        const val SOME_NOT_SUPPORT: String = "SOME_NOT_SUPPORT"

        const val CHAT_NOT_SUPPORT: String = "CHAT_NOT_SUPPORT"

        const val TIMEOUT: String = "TIMEOUT"
    }
    /**
     * Request body: message_ids and chat_id stay null until set, and check defaults to false.
     */
    class Req {
        @JvmField
        @SerializedName("message_ids")
        var messageIds : List<Long> ?=null
        @JvmField
        @SerializedName("check")
        var check : Boolean = false
        @JvmField
        @SerializedName("chat_id")
        var chatId : Long ?=null
    }
}
