/*
 * Models a chat search response that Gson fills from JSON. It has group, p2p and contacts buckets,
 * and each is a paged list of Chat hits. Each Chat carries a Highlight with the fragments that
 * matched the query. Its helper methods read those fragments to choose the text a result row shows
 * and to report which field was hit. getChatItemUserName prefers a highlighted remark name, then a
 * highlighted user name, then a highlighted custom field, and finally the plain name. The
 * isChatNameWith checks test fragments against its output.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class SearchChatResult {


    @SerializedName("group")
    @JvmField
    var group: GroupChats? = null
    @SerializedName("p2p")
    @JvmField
    var p2p: Chats? = null
    @SerializedName("contacts")
    @JvmField
    var contacts: Chats? = null

    open class  Chat {
        @SerializedName("id")
        @JvmField
        var id: Long = 0
        @SerializedName("chatid")
        @JvmField
        var chatId: Long = 0
        @SerializedName("highlight")
        @JvmField
        var highlight: Highlight? = null
        @SerializedName("dept")
        @JvmField
        var dept: String? = null
        @SerializedName("abs_dept")
        @JvmField
        var absDept: String? = null
        @SerializedName("department_id")
        @JvmField
        var departmentId: String? = null

        @SerializedName("dept_id_path")
        @JvmField
        var deptIdPath: String? = null
        @SerializedName("name")
        @JvmField
        var name: String? = null
        @SerializedName("remark_name")
        @JvmField
        var remarkName: String? = null
        @SerializedName("email")
        @JvmField
        var email: String? = null
        @SerializedName("avatar")
        @JvmField
        var avatar: AvatarBean? = null
        @SerializedName("corpid")
        @JvmField
        var corpid: Long = 0
        @SerializedName("chat_type")
        @JvmField
        var chatType: Int = 0
        @Deprecated("请用relation替代")
        @SerializedName("is_external")
        @JvmField
        var isExternal: Boolean? = false
        @SerializedName("is_all_staff")
        @JvmField
        var isAllStaff: Boolean? = false
        @SerializedName("status")
        @JvmField
        var status: String? = null
        @SerializedName("relation")
        @JvmField
        var relation: Relation? = null
        @Transient
        @JvmField
        var section: Int = -1
        /**
         * 是否是已离职的人
         * @return true / false
         */
        fun isDismission(): Boolean {
            // Only the exact strings "dimission" and "deleted" count; a null or any other status
            // returns false.
            return status == "dimission" || status == "deleted"
        }

        fun getChatName(): String {
            // Shows the first highlighted chat name; a missing highlight, a null list or an empty
            // list all give an empty string.
            return if (highlight?.chatName?.isNotEmpty() == true) {
                highlight!!.chatName!![0];
            } else ""
        }

        /**
         * 检测是否命中了
         * @return true 是,false 否
         */
        fun isHitRemarkName(): Boolean {
            return highlight?.isHitRemarkName() ?: false;
        }

        fun isHitEmail(): Boolean {
            return highlight?.isHitEmail() ?: false;
        }

        fun isChatNameWithEmail(): Boolean {
            // Tests the highlighted email fragments against the display name from
            // getChatItemUserName and returns whether the first fragment contained in that name is
            // non-empty; it is false when none is contained or there is no highlight. Example:
            // fragment "lic" against display name "Alice" gives true.
            return highlight?.email?.let { emails ->
                val name = getChatItemUserName()
                emails.firstOrNull { name.contains(it) }?.isNotEmpty()
            } ?: false;
        }

        /**
         * Same test as isChatNameWithEmail, using the highlighted remark name fragments instead.
         */
        fun isChatNameWithRemarkName(): Boolean {
            return highlight?.remarkName?.let { remarkNames ->
                val name = getChatItemUserName()
                remarkNames.firstOrNull { name.contains(it) }?.isNotEmpty()
            } ?: false
        }

        fun isChatNameWithSystemField(): Boolean {
            return highlight?.isSystemField() ?: false
        }

        fun getAvatarStr(): String {
            // Uses the first avatar entry; no avatar bean, a null list or an empty list yields an
            // empty string.
            return if (avatar?.list?.isNotEmpty() == true) {
                avatar?.list!![0]
            } else {
                ""
            }
        }


        /**
         * Worked cases: highlighted remark ["Bo"] gives "Bo"; highlighted user ["Alice"] with
         * remarkName "Al" gives "Alice(Al)"; only a custom field hit {"phone":["123"]} with no
         * remarkName and name "Alice" gives "Alice(123)"; no usable highlight gives name, or ""
         * when name is null.
         */
        fun getChatItemUserName(): String {
            // Reduces the highlight to three strings, each the first list element or "" when
            // absent, so the when below only tests emptiness; no highlight gives three empty
            // strings.
            val chatName = highlight?.let {
                // 取命中的用户名
                val userName = if (it.userName?.isNullOrEmpty() == false) it.userName!![0] else ""
                // 优先取备注名
                val remarkName = if (it.remarkName?.isNullOrEmpty() == false) it.remarkName!![0] else ""
                //自定义字段。
                val sysField = if (it.sysField?.isNotEmpty() == true) {
                    // Reads only the first map of sysField, the first value list that map yields,
                    // and that list's first element; later fields and fragments are ignored.
                    it.sysField!![0].values.firstOrNull()?.let {
                        if (it.isNotEmpty()) it[0] else ""
                    } ?: ""
                } else {
                    ""
                }
                // These keys must match the ones read just below, including "filed"; a mismatch
                // would quietly give empty strings through the elvis defaults.
                hashMapOf("userName" to userName, "remarkName" to remarkName, "filed" to sysField);
            } ?: hashMapOf("userName" to "", "remarkName" to "", "filed" to "");
            var userName = chatName["userName"] ?: ""
            val remarkName = chatName["remarkName"] ?: ""
            val filed = chatName["filed"] ?: ""
            
            // Branch order sets priority, so a highlighted remark name wins even when a user name
            // or custom field was also hit.
            userName = when {
                // 首选备注名
                remarkName.isNotEmpty() -> remarkName
                // 其次是用户名
                userName.isNotEmpty() -> {
                    // 有备注名时，使用用户名+备注名
                    val dept = if (!this@Chat.remarkName.isNullOrEmpty()) {
                        "(${this@Chat.remarkName})"
                    } else {
                        ""
                    }
                    userName + dept
                }
                // 命中自定义字段时，使用备注名或名称+自定义字段
                filed.isNotEmpty() -> {
                    // A custom field is never shown bare; it goes in parentheses after the stored
                    // remark name, or after name, giving "(123)" when both are null.
                    if (!this@Chat.remarkName.isNullOrEmpty()) {
                        "${this@Chat.remarkName}($filed)"
                    } else {
                        "${this@Chat.name ?: ""}($filed)"
                    }
                }
                else -> ""
            }
            // Also covers every branch yielding an empty string, so the row falls back to name.
            if (userName.isEmpty()) {
                userName = name ?: ""
            }
            return userName
        }


        /**
         * Compares ids, type, display fields and avatar, but not status, relation, section,
         * departmentId or the two flags. Highlight and AvatarBean do not override equals, so they
         * compare by reference, and two separately parsed hits that carry highlights are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val chat = other as Chat
            return (id == chat.id && chatId == chat.chatId && corpid == chat.corpid && chatType == chat.chatType
                    && highlight == chat.highlight && dept == chat.dept && absDept == chat.absDept
                    && deptIdPath == chat.deptIdPath && name == chat.name && remarkName == chat.remarkName
                    && email == chat.email && avatar == chat.avatar)
        }

        /**
         * Hashes exactly the fields equals compares, so equal objects get equal hashes.
         */
        override fun hashCode(): Int {
            return Objects.hash(id, chatId, highlight, dept, absDept, deptIdPath, name, remarkName, email, avatar, corpid, chatType)
        }
    }


    open class Relation{
        @SerializedName("dept_path")
        @JvmField
        var deptPath:String?=null
        @SerializedName("ext_contact_id")
        @JvmField
        var extContactId:Long?=null
        @SerializedName("relation_type")
        @JvmField
        var relationType:String?=null
    }

    /**
     * 高亮的字段，如果命中了，那么是有key且value有值，如果没有命中，那么是没有key的，
     * 即nil，那么会映射为null；
     */
    class Highlight {
        /**
         * 命中的用户名，就一个名字，所以取 [0],涉及到拼接的，用字符串来拼接的
         */
        @SerializedName("user_name")
        var userName: List<String>? = null
        @SerializedName("remark_name")
        var remarkName: List<String>? = null
        @SerializedName("login_name")
        var loginName: List<String>? = null
        /**
         * 命中的昵称，就一个昵称，所以取 [0],涉及到拼接的，用字符串来拼接的
         */
        @SerializedName("chat_name")
        var chatName: List<String>? = null
        @SerializedName("email")
        var email: List<String>? = null
        /**
         * Each element maps a custom field key to its highlighted fragments.
         */
        @SerializedName("sys_field")
        var sysField: List<Map<String, List<String>>>? = null
        /**
         * A hit needs a present, non-empty list, so an empty JSON array counts as no hit.
         */
        fun isHitEmail(): Boolean {
            return email != null && email!!.isNotEmpty()
        }

        fun isHitRemarkName(): Boolean {
            return remarkName != null && remarkName!!.isNotEmpty()
        }

        fun isSystemField(): Boolean {
            return sysField != null && sysField!!.isNotEmpty()
        }

    }

    class AvatarBean : Serializable {
        @SerializedName("list")
        var list: List<String>? = null
        @SerializedName("type")
        var type: String? = null

    }

    /**
     * nextPageToken starts as "" rather than null as in Chats, though an explicit JSON null still
     * overwrites it.
     */
    class GroupChats {
        /**
         * 下一个分页游标
         */
        @SerializedName("next_page_token")
        @JvmField
        var nextPageToken = ""

        /**
         * 是否还有下一页
         */
        @Deprecated("v3接口已废弃")
        @SerializedName("has_next")
        @JvmField
        var hasNext = false


        @Deprecated("v3接口已废弃")
        @SerializedName("next_offset")
        @JvmField
        var nextOffset: Long = 0

        @SerializedName("list")
        @JvmField
        var list: List<GroupChat>? = null
        @Deprecated("v3接口已废弃")
        @SerializedName("total")
        @JvmField
        var total = 0
    }

    class Chats {
        /**
         * 下一个分页游标
         */
        @SerializedName("next_page_token")
        @JvmField
        var nextPageToken: String? = null
        /**
         * 是否还有下一页
         */
        @Deprecated("v3接口已废弃")
        @SerializedName("has_next")
        @JvmField
        var hasNext = false


        @Deprecated("v3接口已废弃")
        @SerializedName("next_offset")
        @JvmField
        var nextOffset: Long = 0

        @SerializedName("list")
        @JvmField
        var list: List<Chat>? = null

        /**
         * Gson calls this no-arg constructor, so field initializers supply values for keys missing
         * from the JSON.
         */
        constructor()

        @Deprecated("v3接口已废弃")
        @SerializedName("total")
        @JvmField
        var total = 0
    }

    /**
     * Adds nothing to Chat, but its own runtime class makes equals treat a group hit as distinct
     * from a plain Chat.
     */
    class GroupChat : Chat()
}
