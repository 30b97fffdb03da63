/*
 * Returns the contact config registered in KIM's config map, or a new reflective instance when
 * none is registered and the class is not abstract.
 */
package com.velberia.kim.kit.contacts.fragment

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMCfgContact

fun getContactConfig(): KIMCfgContact? {
    KIM.getService()
    var config = KIM.kFun.configMaps.get(KIMCfgContact::class.java) as? KIMCfgContact
    if (config == null) {
        if (!KIMCfgContact::class.isAbstract) {
            config = KIMCfgContact::class.java.newInstance()
        }
    }
    return config
}
