/*
 * Wraps CategoryCache in LiveData holders for the category list and the switch. Each holder is
 * created on first request and dropped when the core user ID differs from the last one seen, so
 * one account's observers never get another's data. Saves post to an existing holder and also
 * persist, while the Sync methods read storage directly.
 */
package com.velberia.kim.kit.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.api.model.Category

object KIMCategoryCacheManager {

    private var mUserID: String? = null
    private var cache: MediatorLiveData<List<Category>>? = null
    private var switch: MediatorLiveData<Boolean>? = null

    /**
     * 保存缓存
     */
    fun saveCache(categoryList: List<Category>?) {
        // A null or empty list is ignored entirely, so it neither clears the stored list nor
        // changes the observed value.
        if (!categoryList.isNullOrEmpty()) {
            cache?.postValue(categoryList)
            CategoryCache.saveCache(categoryList)
        }
    }

    /**
     * 获取分组缓存
     */
    fun getCache(): LiveData<List<Category>> {
        if (KIMCore.instance().getUserId() != mUserID) {
            cache = null
            switch = null
            mUserID = KIMCore.instance().getUserId()
        }
        if (cache == null) {
            cache = MediatorLiveData<List<Category>>().apply {
                postValue(getCacheSync())
            }
        }
        return cache!!
    }


    /**
     * 设置开关
     */
    fun setSwitch(enable: Boolean) {
        switch?.let {
            // Skips posting when the holder already shows this value, which avoids a redundant
            // notification; storage is still written either way.
            if (it.value != enable) {
                it.postValue(enable)
            }
        }
        CategoryCache.setSwitch(enable)
    }

    /**
     * 获取开关
     */
    fun getSwitch(): LiveData<Boolean> {
        if (KIMCore.instance().getUserId() != mUserID) {
            cache = null
            switch = null
            mUserID = KIMCore.instance().getUserId()
        }

        if (switch == null) {
            switch = MediatorLiveData<Boolean>().apply {
                postValue(getSwitchSync())
            }
        }
        return switch!!
    }

    fun getSwitchSync(): Boolean {
        return CategoryCache.getSwitch()

    }

    fun getCacheSync(): List<Category>? {
        return CategoryCache.getCache()
    }
}
