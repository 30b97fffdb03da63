/*
 * Reads one value from a Bundle that is fetched only when first needed, choosing the getter by the
 * runtime type of the default, and keeps the result. It implements Lazy, so it can back a `by`
 * delegate; a private sentinel marks that nothing has been read yet.
 */
package com.velberia.kim.sdk.docs.util

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

internal class BundleLazy<out Type : Any>(
    val key: String,
    private val defaultValue: Type,
    val lazyGetBundle: () -> Bundle?
) : Lazy<Type> {

    /**
     * Holds the sentinel until the first read; afterwards it holds either the Bundle value or the
     * default.
     */
    private var cachedValue: Any = UN_INITIAL_VALUE

    override val value: Type
        get() {
            if (cachedValue != UN_INITIAL_VALUE) return cachedValue as Type

            // Branch order matters: String, Long, Int, Float, Boolean and ArrayList are all
            // Serializable, so they must be tested before the Serializable case. A null Bundle or
            // a missing key yields defaultValue.
            val tmp = when (defaultValue) {
                is String -> lazyGetBundle()?.getString(key, defaultValue) ?: defaultValue
                is Long -> lazyGetBundle()?.getLong(key, defaultValue) ?: defaultValue
                is Int -> lazyGetBundle()?.getInt(key, defaultValue) ?: defaultValue
                is Float -> lazyGetBundle()?.getFloat(key, defaultValue) ?: defaultValue
                is Boolean -> lazyGetBundle()?.getBoolean(key, defaultValue) ?: defaultValue
                is Parcelable -> lazyGetBundle()?.getParcelable(key) ?: defaultValue
                is ArrayList<*> -> lazyGetBundle()?.getParcelableArrayList<Parcelable>(key)
                    ?: defaultValue
                is Serializable -> lazyGetBundle()?.getSerializable(key) ?: defaultValue
                else -> throw UnsupportedOperationException("Not Support type ${defaultValue.javaClass}")
            }

            // The default is cached too, so later reads never consult the Bundle again.
            cachedValue = tmp

            return cachedValue as Type
        }

    override fun isInitialized(): Boolean {
        return cachedValue != UN_INITIAL_VALUE
    }

    private object UN_INITIAL_VALUE
}
