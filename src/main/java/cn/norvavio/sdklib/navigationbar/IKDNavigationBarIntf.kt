/*
 * Supplies the navigation layout plus an optional layout-params callback, which defaults to null.
 */
package cn.norvavio.sdklib.navigationbar

interface IKDNavigationBarIntf {
    fun getNavigationBar(): IKDNavigationLayout
    fun getNavigationBarLayoutParamsCallBack():INavigationBarLayoutParamsCallBack?{
        return null;
    }
}
