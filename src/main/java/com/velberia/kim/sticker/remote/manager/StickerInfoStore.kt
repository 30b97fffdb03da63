/*
 * Holds one MutableLiveData of loaded sticker elements per user id, so observers of each account
 * see their own list. Calls that take no id use the currently logged-in user from
 * LoginDataProvider.
 */
package com.velberia.kim.sticker.remote.manager

import androidx.lifecycle.MutableLiveData

import com.velberia.kim.sticker.remote.service.entity.StickerCollection
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.login.LoginDataProvider

import java.util.concurrent.ConcurrentHashMap

/**
 * 表情包详情缓存管理
 *
 */

object StickerInfoStore {

    private val stickersLiveDatas = ConcurrentHashMap<Long, MutableLiveData<List<StickerCollection.Element>>>()

    @JvmStatic
    fun getStickersLiveData(userId: Long): MutableLiveData<List<StickerCollection.Element>> {
        // Creates the entry on first request so the non-null assertion below holds.
        ensureLiveData(userId)
        return stickersLiveDatas[userId]!!
    }

    @JvmStatic
    fun hasLoadStickers(): Boolean {
        val userId = LoginDataProvider.getUserId()
        val stickersLiveData = stickersLiveDatas[userId]
        val stickers = stickersLiveData?.value
        return stickers?.isNotEmpty() ?: false
    }

    @JvmStatic
    fun getLoadedStickers(): List<StickerCollection.Element>? {
        val userId = LoginDataProvider.getUserId()
        val stickersLiveData = stickersLiveDatas[userId]
        return stickersLiveData?.value
    }

    @JvmStatic
    fun postNewStickers(newValue: List<StickerCollection.Element>) {
        val userId = LoginDataProvider.getUserId()
        ensureLiveData(userId)
        if (WAppRuntime.isOnMainThread()) {
            // setValue is used on the main thread and postValue elsewhere, since LiveData only
            // allows setValue from the main thread.
            stickersLiveDatas[userId]?.value = newValue
        } else {
            stickersLiveDatas[userId]?.postValue(newValue)
        }
    }

    @JvmStatic
    fun getChangedStickerIds(): List<Long> {
        return StickerVersionManager.getChangedStickerIds()
    }

    private fun ensureLiveData(userId: Long) {
        // putIfAbsent keeps the first instance if two threads pass the null check at once, so
        // callers never hold different LiveData objects for one user.
        if (stickersLiveDatas[userId] == null) {
            stickersLiveDatas.putIfAbsent(userId, MutableLiveData<List<StickerCollection.Element>>())
        }
    }

}
