/*
 * Holds a Gson-parsed list of users and converts each one into a UserEntity. turn copies the
 * fields one by one: it encodes the work status as JSON, flattens the external flag to 1 or 0 and
 * takes the status from the nested corp user. turn2Entity applies turn to the whole list in order,
 * and getUserNames joins the display names.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.contacts.db.entity.UserEntity
import com.velberia.kim.kit.userinfo.service.model.WorkStatus
import com.norvavio.woa.lib.utils.WJsonUtil

class Contact {
    @SerializedName("users")
    var users: MutableList<User> = ArrayList<User>()

    class User {
        @SerializedName("type")
        var type: Int = 0
            // Private setter, so only this class or Gson's reflection writes type.
            private set

        @SerializedName("corpid")
        var companyid: Long = 0
        @SerializedName("name")
        var name: String? = null
        @SerializedName("avatar")
        var pic: String? = null
        @SerializedName("userid")
        var userid: Long = 0
        @SerializedName("work_status")
        var workStatus: WorkStatus? = null
        @SerializedName("utime")
        var uTime: Long = 0
        //------------废弃字段
        @SerializedName("is_external")
        @Deprecated("请用relation字段替代")
        var isExternal: Boolean? = false

        @SerializedName("corp_user")
        var corpUser: CorpUser? = null
            // Likewise writable only by this class or Gson.
            private set

        @SerializedName("status")
        var status: String? = null

        @SerializedName("relation")
        var relation: String? = null

        // Reads the top-level status and matches only "dimission", while the status copied into
        // UserEntity comes from corpUser instead.
        val isDimission: Boolean
            get() = "dimission" == status

        class CorpUser {
            @SerializedName("status")
            var status: String? = null
        }
    }

    /**
     * Maps users in order, one entity per user; an empty list yields an empty result.
     */
    fun turn2Entity(): MutableList<UserEntity> {
        val entities = ArrayList<UserEntity>()
        if (users != null && users!!.size != 0) {
            for (i in users!!.indices) {
                entities.add(turn(users!![i]))
            }
        }
        return entities
    }

    companion object {
        /**
         * Joins names with no separator, then trims leading and trailing characters up to and
         * including space; for example, "Ann" and "Bo " give "AnnBo".
         */
        fun getUserNames(users: MutableList<User>): String {
            val stringBuilder = StringBuilder()
            for (i in users.indices) {
                stringBuilder.append(users[i].name)
            }
            return stringBuilder.toString().trim { it <= ' ' }
        }
        fun turn(user: User): UserEntity {
            val entity = UserEntity()
            entity.setType(user.type)
            entity.companyid = user.companyid
            entity.name = user.name
            entity.pic = user.pic
            entity.userid = user.userid
            // workStatus is stored as the JSON string WJsonUtil produces rather than as an object.
            entity.setWorkStatus(WJsonUtil.toJson(user.workStatus))
            entity.uTime = user.uTime
            // Null and false both become 0, and only true becomes 1.
            entity.isExternal = if (user.isExternal == true) 1 else 0
            entity.relation = user.relation
            // Without a corp user, the entity's status keeps the UserEntity default; the top-level
            // status field is never copied.
            if (user.corpUser != null) {
                entity.status = user.corpUser!!.status
            }
            return entity
        }

    }
}
