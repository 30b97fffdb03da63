/*
 * Lazily creates one KIMDocsModule and caches it in KIM's moduleMap under its class name. Later
 * reads return that instance, and an entry of another type under the key is overwritten.
 */
package com.velberia.kim.sdk

import com.velberia.kim.kit.KIM

val KIM.docsModule: KIMDocsModule
    get() {
        val docsModule = if (null != moduleMap[KIMDocsModule::class.java.name] && moduleMap[KIMDocsModule::class.java.name] is KIMDocsModule) {
            moduleMap[KIMDocsModule::class.java.name]
        } else {
            moduleMap[KIMDocsModule::class.java.name] = KIMDocsModule()
            moduleMap[KIMDocsModule::class.java.name]
        }
        return docsModule as KIMDocsModule
    }
