/*
 * Hands out one lazily created WErrorMapper per mapper class and reuses it on later calls.
 */
package com.norvavio.woa.sdk.net

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

internal object ErrorMapperManager {
    private val cache: MutableMap<KClass<out WErrorMapper>, WErrorMapper> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    fun get(kClass: KClass<out WErrorMapper>): WErrorMapper {
        // Lookup and creation share one lock, so concurrent first requests for a class create a
        // single instance. createInstance needs a constructor with no required parameters and
        // throws otherwise.
        return synchronized(cache) {
            (cache[kClass] ?: (kClass as KClass<WErrorMapper>)
                .createInstance()
                .also { cache[kClass] = it })
        }
    }
}
