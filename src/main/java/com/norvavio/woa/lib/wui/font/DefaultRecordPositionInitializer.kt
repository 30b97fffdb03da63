/*
 * Reads lastPosition from the configFile preferences and defaults to 1, the index mapped to 1.0 in
 * both ratio maps.
 */
package com.norvavio.woa.lib.wui.font

import com.norvavio.woa.lib.utils.WSharedPreferences

internal object DefaultRecordPositionInitializer : () -> Int {
    override fun invoke(): Int {
        return WSharedPreferences.get("configFile")
            .getInt("lastPosition", 1)
    }
}
