/*
 * Stores and reads the contacts module in KIM's moduleMap under KIMContactsModule's class name.
 * Assigning null leaves any stored module in place, and the getter returns null when nothing is
 * stored.
 */
package com.velberia.kim.kit.contacts

import com.velberia.kim.kit.KIM

var KIM.contactsModule: KIMContactsModule?
    set(value) {
        value?.also {
            moduleMap[KIMContactsModule::class.java.name] = it
        }
    }
    get() = moduleMap[KIMContactsModule::class.java.name] as? KIMContactsModule
