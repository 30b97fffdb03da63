/*
 * Exposes a bar's root, back and title views; the height in dip is optional and null by default.
 */
package cn.norvavio.sdklib.navigationbar

import android.view.View

interface IKDNavigationCommonLayout {
    fun basicView(): View
    fun backView():View
    fun titleView():View
    fun layoutHeightDip(): Int? {
       return null
    }
}
