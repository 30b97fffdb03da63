/*
 * Keeps one in-memory LiveData of Category lists, scoped to the current KIMCore user. getCache
 * drops both holders whenever the user ID changes. saveCache must come after getCache, because it
 * posts only into an existing holder and otherwise discards the data.
 */
package com.velberia.kim.kit.message.ext.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.api.model.Category

object KAIHelperTipCacheManager {
    private var cache: MediatorLiveData<List<Category>?>? = null
    private var switch_: MediatorLiveData<Boolean?>? = null

    private var mUserID:String? =null
    fun saveCache(categoryList: List<Category>?) {
        // Null or empty lists are ignored, so observers keep the previous value.
        if (!categoryList.isNullOrEmpty()) {
            cache?.postValue(categoryList)
        }
    }

    fun getCache(): LiveData<List<Category>?> {
        if (KIMCore.instance().userId != mUserID){
            cache = null
            switch_ = null
            mUserID = KIMCore.instance().userId
        }
        if (cache == null) {
            cache = MediatorLiveData()
        }
        return cache!!
    }

}
