/*
 * Single-method callback that receives a JsSdkNavigationBarFunctionModel.Widget for navigation bar
 * clicks.
 */
package cn.norvavio.sdklib.navigationbar

import cn.norvavio.sdklib.bridge.apidefault.navigationbar.JsSdkNavigationBarFunctionModel

interface IKDNavigationBarClick {
    fun onClick(model: JsSdkNavigationBarFunctionModel.Widget)
}
