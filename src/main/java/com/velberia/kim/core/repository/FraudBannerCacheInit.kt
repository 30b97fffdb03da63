/*
 * Function object that returns a new empty ConcurrentHashMap of strings on every invoke.
 */
package com.velberia.kim.core.repository

import java.util.concurrent.ConcurrentHashMap

internal class FraudBannerCacheInit : (() -> ConcurrentHashMap<String, String>) {

    companion object {

        val instance = FraudBannerCacheInit()
    }

    override fun invoke(): ConcurrentHashMap<String, String> {
        return ConcurrentHashMap()
    }
}
