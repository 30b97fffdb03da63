/*
 * A KIM function module that holds one search config, created along with the module.
 */
package com.velberia.kim.sdk.search

import com.velberia.kim.api.search.config.KIMSearchConfig
import com.velberia.kim.kit.extension.config.FuncModule

class KIMSearchModule: FuncModule {

    val searchConfig = KIMSearchConfig()
}
