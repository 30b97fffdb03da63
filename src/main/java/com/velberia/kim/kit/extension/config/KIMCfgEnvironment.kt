/*
 * Deprecated environment config replaced by KIMInitConfig; its mutable fields default to off, null
 * and empty.
 */
package com.velberia.kim.kit.extension.config

import com.norvavio.woa.lib.meatframe.KIMFunConfig

@Deprecated("该配置已废弃", ReplaceWith("KIMInitConfig", "com.velberia.kim.kit.extension.config.KIMInitConfig"))
class KIMCfgEnvironment : KIMFunConfig() {
    var allowUnsafeHttps = false

    var isV7 = false

    var subOrigins: Array<String>? = null

    var entryJsonUrl: String = ""
}
