/*
 * Reports whether a user is external and what their relation is, through callbacks run by the
 * main-thread executor. Each query checks its own concurrent map first. On a hit the cached value
 * is posted to the main thread. On a miss the contact lookup runs on the network IO executor, and
 * the first returned user is handled back on the main thread. One shared instance is created
 * lazily through the companion, so both caches outlive their callers until clear empties them.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.model.UserInfo
import com.norvavio.woa.lib.utils.ThreadManager
import java.util.concurrent.ConcurrentHashMap

class KMemberInfoManager private constructor(){

    private val userIsisExternalCache = ConcurrentHashMap<String, Boolean>()
    private val userRelationCache = ConcurrentHashMap<String, String>()
    /**
     * Resolved once when the instance is built; if null, every lookup gets no contacts and the
     * callbacks never fire.
     */
    val service: KIMISdkUserInfoService? = KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)

    fun userIsExternal(userId: String, result: (isExternal: Boolean) -> Unit) {
        val cachedExternal = userIsisExternalCache[userId]
        if (cachedExternal != null) {
            // Posted rather than called inline, so hits and misses both answer through the
            // main-thread executor.
            ThreadManager.getInstance().mainThread().execute {
                result(cachedExternal)
            }
            return
        }
        ThreadManager.getInstance().networkIO().execute {
            val contacts: UserInfo? = service?.getContacts(userId)

            ThreadManager.getInstance().mainThread().execute {
                // With null contacts or an empty user list the callback is never invoked.
                if (contacts != null && !contacts.users.isNullOrEmpty()) {
                    val user = contacts.users[0]
                    // Keyed by the returned user's id, not the requested userId, so later hits
                    // depend on the two matching.
                    userIsisExternalCache[user.userid.toString()] = user.isExternal
                    result(user.isExternal)
                }
            }
        }
    }

    fun userRelation(userId: String, result: (relation: String) -> Unit) {
        val cachedRelation = userRelationCache[userId]
        if (cachedRelation != null) {
            ThreadManager.getInstance().mainThread().execute {
                result(cachedRelation)
            }
            return
        }

        ThreadManager.getInstance().networkIO().execute {
            val contacts: UserInfo? = service?.getContacts(userId)

            ThreadManager.getInstance().mainThread().execute {
                if (contacts != null && !contacts.users.isNullOrEmpty()) {
                    val user = contacts.users[0]
                    val relation = user.relation
                    // Null or empty relations are not cached, so the next request for that user
                    // goes to the network again.
                    if(!relation.isNullOrEmpty()){
                        userRelationCache[user.userid.toString()] = relation
                    }
                    result(user.relation)
                }
            }
        }
    }

    fun clear(){
        userIsisExternalCache.clear()
        userRelationCache.clear()
    }


    companion object {
        private const val TAG = "KMemberInfoManager"

        val instance: KMemberInfoManager by lazy { KMemberInfoManager() }
    }
}
