/*
 * Keeps one MutableLiveData per key in a HashMap, and every method is synchronized on the instance
 * so threads see one consistent map. Lookups can create holders on demand through the optional
 * factory, and find searches by the values held inside the holders.
 */
package com.velberia.kim.sdk.collect.stick.repository

import androidx.lifecycle.MutableLiveData
import java.util.HashMap

/**
 * 对livedata 就行key 缓存
 */
class KLiveDataCache<K : Any, V : Any>(private val initRunnable: (() -> MutableLiveData<V>)? = null) {

    private val map = HashMap<K, MutableLiveData<V>>()

    @Synchronized
    operator fun get(key: K): MutableLiveData<V>? {
        var liveData = map[key]
        // Without a factory, a missing key just yields null. With one, the new holder is stored,
        // so later calls return that same instance.
        if (liveData == null && initRunnable != null) {
            liveData = initRunnable.invoke()
            map[key] = liveData
        }
        return liveData;
    }

    @Synchronized
    fun getOnly(key: K): MutableLiveData<V>? {
        return map[key];
    }

    @Synchronized
    fun put(key: K, data: MutableLiveData<V>) {
        this.map[key] = data
    }

    @Synchronized
    fun keySet(): Set<K> {
        return map.keys
    }

    @Synchronized
    fun clear() {
        map.clear()
    }

    @Synchronized
    fun find(condition: (V?) -> Boolean): V? {
        // Returns the unwrapped value of the first entry, in HashMap order, whose current value
        // passes the check; a holder with no value is passed to the check as null.
        return map.entries.find { (_, value) ->
            condition(value.value)
        }?.value?.value
    }

    companion object {
        private const val TAG = "KLiveDataCache"
    }
}
