/*
 * Blocking extensions over a Preferences DataStore: putData, getData and clear each wrap a
 * suspending DataStore call in runBlocking, so they hold the calling thread until the edit or read
 * completes. The private preferencesKey picks the typed key from the runtime class of the value,
 * so a write and a later read of one name must pass values of the same type.
 */
package util.ktx

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * 键值存储的同步读写：键的类型由值（读取时为默认值）的类型决定。
 */
@Suppress("UNCHECKED_CAST")
private fun <T> preferencesKey(key: String, value: T): Preferences.Key<T> = when (value) {
    is Int -> intPreferencesKey(key)
    is Long -> longPreferencesKey(key)
    is Boolean -> booleanPreferencesKey(key)
    is Float -> floatPreferencesKey(key)
    is Double -> doublePreferencesKey(key)
    is String -> stringPreferencesKey(key)
    is Set<*> -> stringSetPreferencesKey(key)
    else -> throw IllegalArgumentException("不支持的数据类型: $key")
} as Preferences.Key<T>

fun <T> DataStore<Preferences>.putData(key: String, value: T) {
    runBlocking {
        // A value of an unsupported type, null included, makes preferencesKey throw
        // IllegalArgumentException inside the edit block.
        edit { it[preferencesKey(key, value)] = value }
    }
}

fun <T> DataStore<Preferences>.getData(key: String, defaultValue: T): T = runBlocking {
    // first() takes only the current snapshot; a missing entry falls back to defaultValue, whose
    // type also picks the key, e.g. getData("n", 0) reads an Int key named n.
    data.first()[preferencesKey(key, defaultValue)] ?: defaultValue
}

fun DataStore<Preferences>.clear() {
    runBlocking {
        // Removes every entry in this store, not only the keys written through putData.
        edit { it.clear() }
    }
}
