/*
 * Parses a JSON batch of user profile changes and applies each change in two places. The change
 * goes first to the in-memory user info in KIMUserInfoManager on the calling thread. It is then
 * written to the contacts database as a task on the disk I/O executor. Entries without a user id
 * or value are skipped, and unknown field names are ignored. Corp name changes are stored as the
 * user name, and work status changes reach only the database.
 */
package com.velberia.kim.kit.contacts.event

import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.contacts.db.ContactsDatabase
import com.velberia.kim.kit.contacts.event.model.UserDepartmentInfo
import com.velberia.kim.kit.contacts.event.model.UserProfileEvent
import com.velberia.kim.kit.contacts.event.model.UserProfileEvents
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 用户信息更新事件订阅者
 */
object UserProfileEventHandler {
    const val EVENT = "user_profile_change"

    fun handle(msg: String) {
        val events = WJsonUtil.fromJson(msg, UserProfileEvents::class.java)
        // The list is declared non-null, but Gson fills Kotlin classes by reflection and leaves it
        // null when the user_profile key is missing, so the null check is needed.
        if (events.userProfileList.isNullOrEmpty()) return

        for (event in events.userProfileList) {
            // Both fields are nullable because they come straight from JSON; after this check they
            // smart-cast to Long and String for the update methods.
            if (event.userId == null || event.value == null) continue

            // A null or unrecognised field matches no constant and falls through to else.
            when (event.field) {
                UserProfileEvent.EVENT_AVATAR -> {
                    updateAvatar(event.userId, event.value)
                }
                UserProfileEvent.EVENT_CORP_NAME -> {
                    updateCorpName(event.userId, event.value)
                }
                UserProfileEvent.EVENT_USER_NAME -> {
                    updateUserName(event.userId, event.value)
                }
                UserProfileEvent.EVENT_WORKSTATUS -> {
                    updateWorkStatus(event.userId, event.value)
                }
                UserProfileEvent.EVENT_USER_DEPT_INFO -> {
                    updateDeptInfo(event.userId, event.value)
                }
                else -> {
                    // nothing
                }
            }
        }
    }

    private fun updateDeptInfo(userId: Long, value: String) {
        // An empty value leaves both the cache and the database unchanged.
        if (value.isEmpty()) return
        val info = WJsonUtil.fromJson(value, UserDepartmentInfo::class.java)
        // Missing department attributes become empty strings; if the departments key is absent,
        // null is passed on to the manager.
        val departments = info?.departments?.map {
            KIMUserInfo.Department(it.id ?: "", it.name ?: "", it.idPath ?: "", it.absPath ?: "")
        }
        KIMUserInfoManager.getInstance().updateUserDeptInfo(userId.toString(), departments?.toMutableList())
        ThreadManager.getInstance().diskIO().execute {
            // The database stores the raw JSON value, not the parsed department list.
            ContactsDatabase.getInstance().userDao().updateUserSummaryDepartments(userId, value)
        }
    }

    private fun updateCorpName(userId: Long, corpName: String) {
        // Both the cached name and the database user name are set to the corp name.
        updateUserName(userId, corpName)
    }

    private fun updateUserName(userId: Long, userName: String) {
        // The cache is updated at once, while the database write below runs later on the disk
        // executor.
        KIMUserInfoManager.getInstance().updateNameAndAvatar(userId.toString(), "", userName)
        ThreadManager.getInstance().diskIO().execute {
            ContactsDatabase.getInstance().userDao().updateUserName(userId, userName)
        }
    }

    private fun updateAvatar(userId: Long, avatarUrl: String) {
        KIMUserInfoManager.getInstance().updateAvatar(userId.toString(), avatarUrl)
        ThreadManager.getInstance().diskIO().execute {
            ContactsDatabase.getInstance().userDao().updateUserAvatar(userId, avatarUrl)
        }
    }

    /**
     * Work status is only persisted; no in-memory user info is updated.
     */
    private fun updateWorkStatus(userId: Long, workStatus: String) {
        ThreadManager.getInstance().diskIO().execute {
            ContactsDatabase.getInstance().userDao().updateUserWorkStatus(userId, workStatus)
        }
    }
}
