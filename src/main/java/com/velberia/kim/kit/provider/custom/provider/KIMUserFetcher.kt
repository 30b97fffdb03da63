/*
 * Fetches user profiles by id through the service, blocking until each network result arrives, and
 * converts them into the kit's user info type. The batch method drops ids that parse as zero and
 * loads the users in one call. For external users, or those whose online status is below zero, it
 * then loads online status in a second call and writes it back onto the same user objects before
 * conversion. Any exception gives null, and the single-id method returns the batch call's first
 * entry.
 */
package com.velberia.kim.kit.provider.custom.provider

import com.velberia.kim.kit.api.KIMIUserInfoFetcher
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.provider.api.WoaService
import com.velberia.kim.kit.provider.api.user.Department
import com.velberia.kim.kit.provider.api.user.Users
import com.velberia.kim.kit.service.model.WorkStatus
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import kotlin.Throws

class KIMUserFetcher : KIMIUserInfoFetcher {

    /**
     * A null list gives an empty list, and null fields become empty strings.
     */
    private fun convert(list: List<Department>?): MutableList<KIMUserInfo.Department> {
        return list?.let { go ->
            mutableListOf<KIMUserInfo.Department>().apply {
                go.forEach {
                    this.add(
                        KIMUserInfo.Department(it.id ?: "", it.name ?: "", it.idPath ?: "", it.absPath ?: "")
                    )
                }
            }
        } ?: mutableListOf()
    }

    @Throws(WCommonError::class)
    private fun fillOnlineStatus(list: List<Users.User>) {
        val userIds = list.mapNotNull { it.userid }.joinToString(",")
        if (userIds.isEmpty()) {
            return
        }
        val onlineLabels = WResultUtil.blockingGet(WoaService.INSTANCE.getUserOnlineStatus(userIds))
        // Keyed by id text, so each user's userid can look up its status.
        val onlineLabelsMap = onlineLabels.associate { it.userId.toString() to it.onlineStatus() }
        list.forEach {
            // Users missing from the map keep their current status, and return@forEach only skips
            // to the next user.
            it.onLineStatus = onlineLabelsMap[it.userid] ?: return@forEach
        }
    }

    private fun turn2UserInfo(users: Users?): List<KIMUserInfo> {
        val userInfos = mutableListOf<KIMUserInfo>()
        if (!users?.users.isNullOrEmpty()) {
            users?.users?.forEach {
                userInfos.add(
                    KIMUserInfo(it.userid.toString(), it.name ?: "", it.pic ?: "", it.nickName, it.mark?.markName,
                        type = it.type, status = it.status, isExternal = it.isExternal, workStatus = WorkStatus(
                            it.workStatus?.emoji ?: "", it.workStatus?.text ?: ""
                        ), onLineStatus = it.onLineStatus, departments = convert(it.departments), relation = it.relation)
                )
            }
        }
        return userInfos
    }

    override fun fetchUserInfo(uid: String): KIMUserInfo? {
        // Only ids that parse to exactly 0 are rejected; non-numeric ids give null from
        // toLongOrNull and go on to the lookup.
        if (uid.toLongOrNull() == 0L) {
            return null
        }
        val fetchUserInfo = fetchUserInfo(listOf(uid))
        if (fetchUserInfo.isNullOrEmpty()) {
            return null
        }
        return fetchUserInfo[0]
    }

    override fun fetchUserInfo(uids: List<String>): List<KIMUserInfo>? {
        return try {
            var users: Users? = null
            val joinToString = uids.filter { it.toLongOrNull() != 0L }.joinToString(",")
            if (joinToString.isEmpty()) {
                return null
            } else {
                users = WResultUtil.blockingGet(WoaService.INSTANCE.getUserInfo(joinToString))
                users.users?.let { go ->
                    val filter = mutableListOf<Users.User>()
                    go.forEach {
                        // For users with relations "ext_corp", "" and "" and statuses 1, -1 and 2,
                        // the first and second are refetched.
                        if (it.relation == "ext_corp" || it.relation == "ext_contact" || it.onLineStatus < 0) {
                            filter.add(it)
                        }
                    }
                    fillOnlineStatus(filter)
                }
            }
            turn2UserInfo(users)
        } catch (e: Exception) {
            // Also catches WCommonError from the blocking calls, so a failed request returns null
            // just as an empty id list does.
            return null
        }
    }
}
