/*
 * Keeps one LiveData list of sticker elements per user id, created on first use and never removed.
 * The calls without a user id argument act on the current login user from LoginDataProvider.
 */
package com.norvavio.woa.sdk.sticker.manager

import androidx.lifecycle.MutableLiveData
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.sticker.service.entity.StickerCollection
import java.util.concurrent.ConcurrentHashMap

object StickerInfoStore {

    private val stickersLiveDatas =
        ConcurrentHashMap<Long, MutableLiveData<List<StickerCollection.Element>>>()

    @JvmStatic
    fun getStickersLiveData(userId: Long): MutableLiveData<List<StickerCollection.Element>> {
        ensureLiveData(userId)
        // Safe to dereference because ensureLiveData has just inserted an entry for this id.
        return stickersLiveDatas[userId]!!
    }

    @JvmStatic
    fun hasLoadStickers(): Boolean {
        val data = stickersLiveDatas[LoginDataProvider.getUserId()]?.value
        return !data.isNullOrEmpty()
    }

    @JvmStatic
    fun getLoadedStickers(): List<StickerCollection.Element>? {
        return stickersLiveDatas[LoginDataProvider.getUserId()]?.value
    }

    @JvmStatic
    fun postNewStickers(newValue: List<StickerCollection.Element>) {
        val userId = LoginDataProvider.getUserId()
        ensureLiveData(userId)
        val data = stickersLiveDatas[userId]
        // setValue may only be used on the main thread; postValue delivers later, so a read right
        // after an off-main post can still see the old list.
        if (WAppRuntime.isOnMainThread()) {
            data?.value = newValue
        } else {
            data?.postValue(newValue)
        }
    }

    @JvmStatic
    fun getChangedStickerIds(): List<Long> {
        return StickerVersionManager.getChangedStickerIds()
    }

    private fun ensureLiveData(userId: Long) {
        if (stickersLiveDatas[userId] == null) {
            // putIfAbsent makes concurrent first calls share one instance; the null check
            // beforehand only avoids creating an unused object.
            stickersLiveDatas.putIfAbsent(userId, MutableLiveData<List<StickerCollection.Element>>())
        }
    }

}
