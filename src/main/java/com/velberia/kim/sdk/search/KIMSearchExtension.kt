/*
 * Returns the search module cached in KIM's module map, creating and storing one under its class
 * name on first use.
 */
package com.velberia.kim.sdk.search

import com.velberia.kim.kit.KIM

fun KIM.getSearchModule(): KIMSearchModule {
    return (moduleMap[KIMSearchModule::class.java.name] as? KIMSearchModule)
        ?: KIMSearchModule().also {
            moduleMap[KIMSearchModule::class.java.name] = it
        }
}
