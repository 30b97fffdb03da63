/*
 * Describes one member shown by the group member picker: identity, role, status, departments, an
 * optional relation tag and the names used for search. The nested bean joins the remark name,
 * group nickname and real name in that order. It maps a match range on the joined string back onto
 * the highest-priority name for highlighting.
 */
package com.velberia.kim.kit.group.member.model

import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.userinfo.service.model.UserInfo

data class GroupPickMember(

    var uid: String = "",

    var displayName: String = "",

    var avatar: String = "",

    var role: Int  = 0,

    var cTime : Long = 0L,

    var onLineStatus: Int = -1,

    var isExternal: Boolean = false,

    var workStatus : UserInfo.User.WorkStatus? = null,

    var departments: List<KIMUserInfo.Department> = emptyList(),

    var robotType: Int? = null,

    @Relation var relation: String? = null,

    var displaySearchNameSource: UserLocalNameSourceBean? = null
) {

    companion object {
        const val LOCAL_AT_ALL_ID = "-1"
    }

    /**
     * 是不是外部用户
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Relation {
        companion object {
            const val EXT_CORP = "ext_corp"
            const val EXT_CONTACT = "ext_contact"
        }
    }

    fun isDepartmentMember(departmentId: String?): Boolean {
        if (departmentId ==  null) {
            return false
        }
        // The check matches whole comma-separated segments of each idPath, not substrings: the
        // path "1,5,9" matches "5" but not "59".
        return departments.any {
            it.idPath.split(",").contains(departmentId)
        }
    }

    /**
     * 搜索会显示的名称, 以及高亮的字段
     */
    data class UserLocalNameSourceBean(
        // 用户的真实名称
        var userRelName :String? = "",
        // 用户的备注名称
        var userRemarkName : String? = "",
        // 用户在群聊中的昵称
        var userGroupNickName : String? = "",
    ) {

        // 按备注名、群昵称、真实名称的顺序拼接非空名称
        fun getSearchNameSourceStr(): String {
            // The order here must match getPriorityName, because the highlight offsets refer to
            // this joined string.
            val candidates = listOf(userRemarkName, userGroupNickName, userRelName)
                .filterNot { it.isNullOrEmpty() }

            return candidates.joinToString("")
        }

        // 高亮的参数
        fun getDisplaySearchHighlight(matchIndex: IntArray): Pair<String, IntRange> {
            // matchIndex needs at least two entries, a start and an end offset into the joined
            // name string.
            val matchStart = matchIndex[0]
            val matchEnd = matchIndex[1]

            var accumulatedLength = 0
            val candidates = listOf(userRemarkName, userGroupNickName, userRelName)

            for (candidate in candidates) {
                if (!candidate.isNullOrEmpty()) {
                    val nextAccumulatedLength = accumulatedLength + candidate.length

                    // The match must lie entirely inside one candidate's span. With remark "Al"
                    // and nickname "Bob", the joined string is "AlBob": [0,1] falls in Al's span
                    // and returns ("Al", 0..1).
                    if (matchStart >= accumulatedLength && matchEnd <= nextAccumulatedLength) {
                        val startIndex = matchStart - accumulatedLength
                        val endIndex = matchEnd - accumulatedLength

                        // Only the top-priority name can return a range. In the example above,
                        // [2,4] falls inside "Bob" but "Al" has priority, so the result is the
                        // fallback.
                        if (endIndex >= startIndex && candidate == getPriorityName()) {
                            return candidate to IntRange(startIndex, endIndex)
                        }
                    }
                    accumulatedLength = nextAccumulatedLength
                }
            }

            // The fallback is the priority name with 0..0, a range that holds index 0, not an
            // empty one.
            return getPriorityName() to IntRange(0, 0)
        }
        /**
         * 取其优先中的名字
         */
        private fun getPriorityName(): String{
            // 备注名称优先级最高
            if (!userRemarkName.isNullOrEmpty()) {
                return userRemarkName ?: ""
            }
            if (!userGroupNickName.isNullOrEmpty()) {
                return userGroupNickName ?: ""

            }
            if (!userRelName.isNullOrEmpty()) {
                return userRelName ?: ""
            }
            // An empty string is returned when all three names are null or empty.
            return ""
        }
    }
}
