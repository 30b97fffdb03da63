/*
 * Reads and writes cached user records in the kit's local database and refreshes them from KIM's
 * user fetcher. Lookups map stored UserEntity rows to KIMUserInfo. Fetches pull fresh data from
 * the info provider, stamp it with the current time and write it back through updateUser, so a
 * successful fetch also refreshes the cache. Every database access gets KitDatabase from the
 * application when it is needed, and no reference is kept.
 */
package com.velberia.kim.kit.info

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.UserEntity
import com.norvavio.woa.lib.utils.WAppRuntime

class KUserRepository private constructor() {
    companion object {
        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: KUserRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KUserRepository()
        }
    }

    /**
     * Returns null when no row exists for the id.
     */
    fun findUser(userId: String): KIMUserInfo? {
            val userEntity = database.userDao().findUser(userId)
        return userEntity?.let { toUserInfo(it) }
    }

    fun findUsers(uids: List<String>): List<KIMUserInfo> {
       return database.userDao().findUsers(uids).map { toUserInfo(it) }
    }

    /**
     * Returns null when no info provider or user fetcher is set, or when the fetch yields nothing;
     * in those cases nothing is written.
     */
    fun fetchUser(uid: String): KIMUserInfo? {
        val kittkimUserInfo = KIM.getControl().infoProvider?.userFetcher()?.fetchUserInfo(
            uid
        )
        if (kittkimUserInfo != null) {
            kittkimUserInfo.uTime = System.currentTimeMillis()
            updateUser(kittkimUserInfo)
        }
        return kittkimUserInfo
    }

    /**
     * All fetched users share one timestamp; an empty list is returned as it is, without touching
     * the database.
     */
    fun fetchUser(uids: List<String>): List<KIMUserInfo>? {
        val kittkimUserInfo = KIM.getControl().infoProvider?.userFetcher()?.fetchUserInfo(uids)
        if (kittkimUserInfo != null && kittkimUserInfo.isNotEmpty()) {
            val utime = System.currentTimeMillis()
            kittkimUserInfo.forEach { it.uTime = utime }
            updateUser(kittkimUserInfo)
        }
        return kittkimUserInfo
    }

    /**
     * The stored update time is the clock at write time, not userInfo.uTime, and a null isExternal
     * is saved as false.
     */
    fun updateUser(userInfo: KIMUserInfo) {
        database.userDao().insertUser(
            UserEntity(
                userInfo.uid,
                userInfo.name,
                userInfo.avatar,
                userInfo.nickName,
                userInfo.markName,
                userInfo.extra,
                System.currentTimeMillis(),
                userInfo.type,
                userInfo.status,
                userInfo.workStatus,
                userInfo.isExternal ?: false,
                userInfo.onLineStatus,
                userInfo.departments,
                userInfo.relation
            )
        )
    }

    /**
     * Each entity reads the clock separately, so timestamps within one batch can differ slightly.
     */
    fun updateUser(users: List<KIMUserInfo>) {
        database.userDao().insertUser(
            users.map {
                UserEntity(
                    it.uid,
                    it.name,
                    it.avatar,
                    it.nickName,
                    it.markName,
                    it.extra,
                    System.currentTimeMillis(),
                    it.type,
                    it.status,
                    it.workStatus,
                    it.isExternal ?: false,
                    it.onLineStatus,
                    it.departments,
                    it.relation
                )
            }
        )
    }

    /**
     * Returns the users that the DAO's findLatestUpdate query selects for the given count.
     */
    fun loadLatestUser(count: Int): List<KIMUserInfo> {
        return database.userDao().findLatestUpdate(count).map { toUserInfo(it) }
    }

    fun updateAvatar(userId: String, avatar: String) {
        database.userDao().updateAvatar(userId, avatar)
    }

    fun updateExternalLabel(userId: String, isAdd: Boolean) {
        database.userDao().updateExternalLabel(userId, isAdd)
    }

    fun updateRelation(userId: String, relation: String?) {
        database.userDao().updateRelation(userId, relation)
    }

    private val database: KitDatabase
        get() = KitDatabase.getInstance(WAppRuntime.getApplication())

    /**
     * A null departments column becomes an empty list, so converted users never carry null
     * departments.
     */
    private fun toUserInfo(userEntity: UserEntity) = KIMUserInfo(
        userEntity.uid, userEntity.name, userEntity.avatar, userEntity.nickName, userEntity.markName,
        userEntity.extra, userEntity.uTime, userEntity.type, userEntity.status, userEntity.isExternal, userEntity.workStatus, userEntity.onlineStatus,
        userEntity.departments ?: emptyList(), userEntity.relation)
}
