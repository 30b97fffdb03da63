/*
 * A Lazy that reads one key from a Bundle on first access and caches the result through a private
 * sentinel. The bundle provider is called only once, so a value read while the provider returned
 * null stays as the default from then on.
 */
package com.velberia.kim.message.ext.p.message.utils

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

class BundleLazy<out T : Any>(
    val key: String,
    private val defaultValue: T,
    val lazyGetBundle: () -> Bundle?
) : Lazy<T> {

    private var cachedValue: Any? = UN_INITIAL_VALUE

    override val value: T
        get() {
            // The sentinel separates "not read yet" from any cached result.
            if (cachedValue != UN_INITIAL_VALUE) {
                return cachedValue as T
            }
            // The getter used depends on the default's runtime type, and the order of branches
            // matters: String, Long and Int are also Serializable, and ArrayList is Serializable
            // too, so each must match before the Serializable branch. For example, a default of 0
            // reads with getInt(key, 0). A Double default reaches else and throws.
            val result: Any? = when (defaultValue) {
                is String -> lazyGetBundle()?.getString(key, defaultValue) ?: defaultValue
                is Long -> lazyGetBundle()?.getLong(key, defaultValue) ?: defaultValue
                is Int -> lazyGetBundle()?.getInt(key, defaultValue) ?: defaultValue
                is Float -> lazyGetBundle()?.getFloat(key, defaultValue) ?: defaultValue
                is Boolean -> lazyGetBundle()?.getBoolean(key, defaultValue) ?: defaultValue
                is Parcelable -> lazyGetBundle()?.getParcelable<Parcelable>(key) ?: defaultValue
                is ArrayList<*> -> lazyGetBundle()?.getParcelableArrayList<Parcelable>(key) ?: defaultValue
                is Serializable -> lazyGetBundle()?.getSerializable(key) ?: defaultValue
                else -> throw UnsupportedOperationException("Not Support type ${defaultValue::class.java}")
            }
            cachedValue = result
            return result as T
        }

    override fun isInitialized(): Boolean = cachedValue != UN_INITIAL_VALUE

    private object UN_INITIAL_VALUE
}
