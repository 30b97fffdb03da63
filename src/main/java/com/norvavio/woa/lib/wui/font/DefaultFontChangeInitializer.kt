/*
 * Reads the fontChanged flag from the configFile preferences and gives false when nothing has been
 * saved.
 */
package com.norvavio.woa.lib.wui.font

import com.norvavio.woa.lib.utils.WSharedPreferences

internal object DefaultFontChangeInitializer : () -> Boolean {
    override fun invoke(): Boolean {
        return WSharedPreferences.get("configFile")
            .getBoolean("fontChanged", false)
    }
}
