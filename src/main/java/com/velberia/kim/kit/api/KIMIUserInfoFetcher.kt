package com.velberia.kim.kit.api

/**
 * Both lookups return null when the fetch fails or finds nothing; the list form states no order
 * tied to uids.
 */
interface KIMIUserInfoFetcher {
    fun fetchUserInfo(uid: String): KIMUserInfo?
    fun fetchUserInfo(uids: List<String>): List<KIMUserInfo>?
}
