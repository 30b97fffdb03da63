/*
 * In-memory cache of contact lookups kept in mutable maps, plus single slots for companies, the
 * main company's associate group and the root level view. Each kind of query builds its own key
 * from its arguments, so getX finds what setX stored only when called with exactly the same
 * arguments. No code here removes entries. The overloads that take a MutableLiveData publish a hit
 * into it and return true; on false the LiveData is left untouched, so the caller knows to load
 * the data.
 */
package com.velberia.kim.kit.contacts.repository

import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.contacts.model.AssociateGroupResult
import com.velberia.kim.kit.contacts.model.Companies
import com.velberia.kim.kit.contacts.model.Contacts
import com.velberia.kim.kit.contacts.model.Levels
import com.velberia.kim.kit.contacts.model.RootLevelViewResult
import com.velberia.kim.kit.contacts.model.UserDirectDepartmentInfo
import com.velberia.kim.kit.contacts.model.Users
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.norvavio.woa.sdk.login.LoginDataProvider

class ContactsDataCache {

    /**
     * Keys are lists built by listOf, which compare element by element and by type. listOf(1L,
     * "0") matches another listOf(1L, "0") but not listOf(1, "0").
     */
    private val levelsCache = mutableMapOf<List<Any>, Levels>()

    private val usersCache = mutableMapOf<List<Any>, Users>()

    private val recentContactsCache = mutableMapOf<List<Any>, Contacts>()

    /**
     * Keyed by the logged-in user id, read at each call. After an account switch the previous
     * user's entry stays in the map but is no longer returned.
     */
    private var mUserDirectDepartmentInfoCache = mutableMapOf<Long, UserDirectDepartmentInfo>()

    private val departmentUsersCache = mutableMapOf<String, List<ContactUser>>()

    fun cacheDepartmentUsers(companyId: Long, deptId: Long, users: List<ContactUser>) {
        // The key joins both ids with an underscore: company 12 and department 5 give "12_5".
        departmentUsersCache["${companyId}_${deptId}"] = users
    }

    fun cacheUserDirectDepartment(userDirectDepartmentInfo: UserDirectDepartmentInfo?) {
        // A null argument is ignored and leaves any earlier entry in place.
        userDirectDepartmentInfo?.let {
            mUserDirectDepartmentInfoCache[LoginDataProvider.getUserId()] =
                userDirectDepartmentInfo
        }
    }

    fun getCacheUserDirectDepartment(): UserDirectDepartmentInfo? {
        return mUserDirectDepartmentInfoCache[LoginDataProvider.getUserId()]
    }

    fun getDepartmentUsers(companyId: Long, deptId: Long): List<ContactUser>? {
        return departmentUsersCache["${companyId}_${deptId}"]
    }

    var companies: Companies? = null

    fun getCompanies(out: MutableLiveData<Companies?>): Boolean {
        if (companies == null) {
            return false
        }
        // postValue delivers the value asynchronously, so the LiveData may not hold it yet when
        // true is returned.
        out.postValue(companies)
        return true
    }

    var mainCompanyAssociateGroup: AssociateGroupResult? = null

    fun getLevels(companyId: Long, parentId: String, out: MutableLiveData<Levels?>): Boolean {
        val key = getLevelsKey(companyId, parentId)
        val levels = levelsCache[key] ?: return false
        // Unlike getCompanies, this sets value directly, which LiveData permits only on the main
        // thread.
        out.value = levels
        return true
    }

    fun getLevels(companyId: Long, parentId: String): Levels? {
        val key = getLevelsKey(companyId, parentId)
        return levelsCache[key]
    }

    fun setLevels(companyId: Long, parentId: String, result: Levels) {
        val key = getLevelsKey(companyId, parentId)
        levelsCache[key] = result
    }

    private fun getLevelsKey(companyId: Long, parentId: String): List<Any> {
        return listOf(companyId, parentId)
    }

    fun getUsers(
        companyId: Long, parentId: String, page: Int, count: Int,
        out: MutableLiveData<Users?>
    ): Boolean {
        val key = getUsersKey(companyId, parentId, page, count)
        // Page and count are part of the key, so the same page requested with a different count
        // misses the cache.
        val users = usersCache[key] ?: return false
        out.value = users
        return true
    }

    fun getUsers(companyId: Long, parentId: String, page: Int, count: Int): Users? {
        val key = getUsersKey(companyId, parentId, page, count)
        return usersCache[key]
    }

    fun setUsers(
        companyId: Long, parentId: String, page: Int, count: Int,
        result: Users
    ) {
        val key = getUsersKey(companyId, parentId, page, count)
        usersCache[key] = result
    }

    private fun getUsersKey(companyId: Long, parentId: String, page: Int, count: Int): List<Any> {
        return listOf(companyId, parentId, page, count)
    }

    var rootLevelView: RootLevelViewResult? = null//树状分组

    /**
     * hasStickied is part of the key, so the same page is cached separately with and without
     * stickied chats.
     */
    fun getRecentContacts(
        chatType: Int,
        maxSeq: Long,
        count: Int,
        hasStickied: Boolean
    ): Contacts? {
        val key = getRecentContactsKey(chatType, maxSeq, count, hasStickied)
        return recentContactsCache[key]
    }

    fun setRecentContacts(
        chatType: Int, maxSeq: Long, count: Int, hasStickied: Boolean,
        result: Contacts
    ) {
        val key = getRecentContactsKey(chatType, maxSeq, count, hasStickied)
        recentContactsCache[key] = result
    }

    private fun getRecentContactsKey(
        chatType: Int, maxSeq: Long, count: Int,
        hasStickied: Boolean
    ): List<Any> {
        return listOf(chatType, maxSeq, count, hasStickied)
    }

}
