/*
 * Receives nullable left and right factory lists on each layout refresh, and supplies separate
 * common layouts for the home page and for subpages.
 */
package cn.norvavio.sdklib.navigationbar

interface INavigationBarLayoutParamsCallBack {
    fun onLayoutRefresh(left: ArrayList<IKDNavigationBarWidgetFactory?>?, right: ArrayList<IKDNavigationBarWidgetFactory?>?)

    fun homePageCommonLayout():IKDNavigationCommonLayout
    fun subpageCommonLayout():IKDNavigationCommonLayout
}
