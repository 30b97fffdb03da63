/*
 * Gson-mapped response holding a page of contacts, a next_seq value and a has_stickied flag. Each
 * Contact is Comparable, so a sorted list puts sticky contacts first and then orders by newest
 * ctime.
 */
package com.velberia.kim.kit.contacts.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class Contacts : AbsResponse() {
    @JvmField
    @SerializedName("contacts")
    var contacts: List<Contact>? = null

    @JvmField
    @SerializedName("next_seq")
    var nextSeq: Long = 0

    @JvmField
    @SerializedName("has_stickied")
    var hasStickied = false

    class Contact : Comparable<Contact>{
        @JvmField
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("status")
        var status: String? = null

        @SerializedName("chatid")
        var chatId: Long = 0

        @JvmField
        @SerializedName("name")
        var name: String? = null

        @SerializedName("chat_type")
        var chatType: Int = 0

        @JvmField
        @SerializedName("corpid")
        var corpid: Long = 0

        @JvmField
        @SerializedName("is_external")
        @kotlin.Deprecated("使用relation替代，请勿再使用此字段")
        var isExternal = false

        @JvmField
        @SerializedName("relation")
        var relation: String? = null

        @SerializedName("stickied")
        var stickied = false

        /**
         * Defaults to true, and Gson keeps that default when the JSON omits has_chat_pri, because
         * Contact has a no-argument constructor.
         */
        @JvmField
        @SerializedName("has_chat_pri")
        var hasChatPri = true

        @SerializedName("ctime")
        var ctime: Long = 0

        @SerializedName("mtime")
        var mtime: Long = 0

        @JvmField
        @SerializedName("avatar")
        var avatar: ChatSearchResult.AvatarBean? = null

        @JvmField
        @SerializedName("is_all_staff")
        var isAllStaff = false

        @SerializedName("dept_id_path")
        var deptIdPath: String? = null

        @JvmField
        @SerializedName("dept")
        var dept: String? = null

        @JvmField
        @SerializedName("abs_dept")
        var absDept: String? = null

        @JvmField
        @SerializedName("department_id")
        var departmentId: String = ""

        /**
         * Sticky contacts always come before non-sticky ones. Within each group, a larger ctime
         * comes first: non-sticky ctimes 5 and 9 sort as 9, 5. Two contacts in the same group with
         * equal ctime compare as 0.
         */
        override fun compareTo(o: Contact): Int {
            val thisId = ctime
            val otherId  = o.ctime
            if(stickied && o.stickied){
                return (otherId).compareTo(thisId)
            }else if(stickied){
                return -1
            }else if(o.stickied){
                return 1
            }

            return (otherId).compareTo(thisId)
        }

        /**
         * 是否离职
         */
        fun isDimission():Boolean{
            // Only "dimission" counts here, unlike ContactUserStatus.isDimission, so "deleted"
            // returns false; a null status also returns false.
            return TextUtils.equals("dimission", status)
        }
    }
}
