/*
 * Contract for reading the cache size and clearing the cache asynchronously.
 */
package com.velberia.kim.kit.settings.cache

interface ICacheSetting {

    fun getCacheSizeAsync(onCalculateSize: (Long) -> Unit)

    fun cleanAsync(onClean: () -> Unit)
}
