/*
 * Lazily creates one KIMWorkSpaceModule and caches it in KIM's moduleMap keyed by its class name,
 * so repeated reads share one instance. A null entry, or one of another type, under that key is
 * replaced with a new module.
 */
package com.velberia.kim.sdk

import com.velberia.kim.kit.KIM

val KIM.workspaceModule: KIMWorkSpaceModule
    get() {
        val workSpaceModule = if (null != moduleMap[KIMWorkSpaceModule::class.java.name] && moduleMap[KIMWorkSpaceModule::class.java.name] is KIMWorkSpaceModule) {
            moduleMap[KIMWorkSpaceModule::class.java.name]
        } else {
            moduleMap[KIMWorkSpaceModule::class.java.name] = KIMWorkSpaceModule()
            moduleMap[KIMWorkSpaceModule::class.java.name]
        }
        return workSpaceModule as KIMWorkSpaceModule
    }
