/*
 * Describes a search response that Gson fills from JSON, split into a deprecated p2p bucket, a
 * group bucket and a contacts bucket. Each bucket is a page holding a list plus a next_page_token,
 * next to deprecated total, has_next and next_offset fields. Every entry is a Chat; GroupChat adds
 * nothing to it. A Chat's highlight decides which fields matched, and its avatar supplies a
 * display image. Each class has a no-argument constructor, so field initializers act as defaults
 * when a key is missing from the JSON.
 */
package com.velberia.kim.kit.contacts.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Deprecated("请使用search组件的SearchChatResult代替")
class ChatSearchResult {
    @SerializedName("p2p")
    @Deprecated("v3接口已废弃")
    @JvmField
    var p2p: Chats? = null

    @SerializedName("group")
    @JvmField
    var group: GroupChats? = null

    @SerializedName("contacts")
    @JvmField
    var contacts: Chats? = null

    /**
     * One page of person results, in which nextPageToken is the only paging field not marked
     * deprecated.
     */
    class Chats {
        @SerializedName("total")
        @Deprecated("v3接口已废弃")
        @JvmField
        var total = 0

        @SerializedName("list")
        @JvmField
        var list: MutableList<Chat>? = null

        @SerializedName("has_next")
        @Deprecated("v3接口已废弃")
        @JvmField
        var hasNext = false

        @SerializedName("next_offset")
        @Deprecated("v3接口已废弃")
        @JvmField
        var nextOffset = 0L

        /**
         * Stays null when the response has no next_page_token, unlike GroupChats, which defaults
         * it to an empty string.
         */
        @SerializedName("next_page_token")
        @JvmField
        var nextPageToken: String? = null


    }

    /**
     * Open so GroupChat can reuse all its fields and overridable getters unchanged.
     */
    open class Chat {
        @SerializedName("id")
        @JvmField
        var id = 0L

        @SerializedName("name")
        @JvmField
        var name: String? = null

        @SerializedName("email")
        @JvmField
        var email: String? = null

        @SerializedName("login_name")
        @JvmField
        var loginName: String? = null

        @SerializedName("remark_name")
        @JvmField
        var remarkName: String? = null

        @SerializedName("highlight")
        @JvmField
        var highlight: Highlight? = null

        @SerializedName("corpid")
        @JvmField
        var corpid = 0L

        @SerializedName("avatar")
        @JvmField
        var avatar: AvatarBean? = null

        @SerializedName("chatid")
        @JvmField
        var chatId = 0L

        @SerializedName("dept")
        @JvmField
        var dept: String? = null

        @SerializedName("dept_id_path")
        @JvmField
        var deptIdPath: String? = null

        @SerializedName("abs_dept")
        @JvmField
        var absDept: String? = null

        @SerializedName("chat_type")
        @JvmField
        var chatType = 0

        @SerializedName("status")
        @JvmField
        var status: String? = null
        /**
         * 是否是公司全员个人群
         */
        @SerializedName("is_all_staff")
        @JvmField
        var isAllStaff = false

        /**
         * 是否是外部用户
         */
        @SerializedName("is_external")
        @Deprecated("请用relation替代")
        @JvmField
        var isExternal = false

        @SerializedName("relation")
        @JvmField
        var relation: Relation? = null

        /**
         * Non-null, with an empty-string default for responses that omit department_id.
         */
        @SerializedName("department_id")
        @JvmField
        var departmentId: String = ""



        /**
         * Marked transient, so Gson neither reads nor writes it, and it keeps -1 until set in
         * code.
         */
        @Transient
        @JvmField
        var section = -1

        /**
         * Defaults to true, so a hit whose JSON lacks has_chat_pri reads as true.
         */
        @SerializedName("has_chat_pri")
        @JvmField
        var hasChatPri = true

        /**
         * Each isHit getter is false when there is no highlight and otherwise defers to the
         * matching Highlight check, so a missing highlight means no field matched.
         */
        open val isHitEmail: Boolean
            get() = highlight != null && highlight!!.isHitEmail

        open val isHitRemarkName: Boolean
            get() = highlight != null && highlight!!.isHitRemarkName

        open val isHitLoginName: Boolean
            get() = highlight != null && highlight!!.isHitLoginName


        /**
         * Returns the first entry of avatar.list, or an empty string when avatar, its list or a
         * first entry is missing; for example, an avatar with a type and an empty list yields "".
         */
        open val customAvatar: String
            get() {
                var list: MutableList<String>? = null
                if (avatar != null) {
                    list = avatar!!.list
                }
                return list?.firstOrNull() ?: ""
            }

        /**
         * True only for status "dimission" or "deleted"; TextUtils.equals returns false for a null
         * status, so a hit without a status is not treated as dismissed.
         */
        fun isDimission(): Boolean {
            return TextUtils.equals("dimission", status)
                    || TextUtils.equals("deleted", status)
        }
    }

    class GroupChats {
        @SerializedName("total")
        @Deprecated("v3接口已废弃")
        @JvmField
        var total = 0

        @SerializedName("list")
        @JvmField
        var list: MutableList<GroupChat>? = null

        @SerializedName("has_next")
        @Deprecated("v3接口已废弃")
        @JvmField
        var hasNext = false

        @SerializedName("next_offset")
        @Deprecated("v3接口已废弃")
        @JvmField
        var nextOffset: Long = 0
        /**
         * Defaults to an empty string rather than null when next_page_token is missing.
         */
        @SerializedName("next_page_token")
        @JvmField
        var  nextPageToken = ""
    }

    /**
     * Inherits every field and getter of Chat unchanged, giving group hits their own element type
     * for Gson.
     */
    class GroupChat : Chat()

    /**
     * Per-field string lists from the highlight object; a field counts as hit only when its list
     * exists and has at least one element.
     */
    class Highlight {
        @SerializedName("email")
        @JvmField
        var email: MutableList<String>? = null

        @SerializedName("remark_name")
        @JvmField
        var remarkName: MutableList<String>? = null

        @SerializedName("login_name")
        @JvmField
        var loginName: MutableList<String>? = null

        @SerializedName("user_name")
        @JvmField
        var userName: MutableList<String>? = null

        @SerializedName("chat_name")
        @JvmField
        var chatName: MutableList<String>? = null

        /**
         * Each element maps a key to its own list of strings; none of the hit getters reads this
         * field.
         */
        @SerializedName("sys_field")
        @JvmField
        var sysField: MutableList<MutableMap<String, MutableList<String>>>? = null

        /**
         * Example: email null or [] gives false, ["a"] gives true; the other two getters apply the
         * same rule to their own lists.
         */
        val isHitEmail: Boolean
            get() = email != null && !email!!.isEmpty()
        val isHitRemarkName: Boolean
            get() = remarkName != null && !remarkName!!.isEmpty()
        val isHitLoginName: Boolean
            get() = loginName != null && !loginName!!.isEmpty()
    }

    /**
     * Serializable, unlike the other classes here, and compared by value, so two avatars with
     * equal type and list are equal.
     */
    class AvatarBean : Serializable {
        @SerializedName("type")
        @JvmField
        var type: String? = null

        @SerializedName("list")
        @JvmField
        var list: MutableList<String>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects null and any object of another class before the cast below.
            if (javaClass != other?.javaClass) return false

            // After the class check, other cannot be null here, so the !! below cannot throw.
            other as AvatarBean?

            if (type != other!!.type) return false
            // Lists compare element by element in order, so the same entries in a different order
            // are unequal.
            if (list != other.list) return false


            return true
        }

        /**
         * Built from the same two fields as equals, so equal beans hash alike; for example, both
         * null gives 0, and a null type with a list gives 31 * 0 plus the list's hash.
         */
        override fun hashCode(): Int {
            var result = type?.hashCode() ?: 0
            result = 31 * result + (list?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Open class; extContactId is a nullable Long, so it stays null when the JSON omits
     * ext_contact_id.
     */
    open class Relation {
        @SerializedName("relation_type")
        @JvmField
        var relationType: String? = null

        @SerializedName("dept_path")
        @JvmField
        var deptPath: String? = null

        @SerializedName("ext_contact_id")
        @JvmField
        var extContactId: Long? = null

    }

}
