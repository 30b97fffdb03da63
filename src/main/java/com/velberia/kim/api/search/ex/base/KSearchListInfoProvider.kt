/*
 * Supplies a search list with its scene name and search configuration.
 */
package com.velberia.kim.api.search.ex.base

import com.velberia.kim.api.search.config.KIMSearchConfig

interface KSearchListInfoProvider {
    fun getScene(): String
    fun getSearchConfig(): KIMSearchConfig
}
