/*
 * Function config carrying an optional callback for the contact picker.
 */
package com.velberia.kim.kit.contacts.service

import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KIMCfgContact : KIMFunConfig() {
    var chatPickerCallback: KIMContactPickerCallback? = null
}
