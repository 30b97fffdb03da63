/*
 * Holds the app-parameter key that StatManager uses to send the three-column flag.
 */
package com.norvavio.stat

interface StatConst {
    companion object {
        const val STAT_APP_PARAMS_KEY_IS_3COLUMN = "_is3column"
    }
}
