package com.norvavio.koa

/**
 * <pre>
 *     desc   : Fragment是导航类型的监听。
 * </pre>
 */
interface NavigationListener {

    /**
     * 切换Tab回调
     *
     * @param tabId TabId
     */
    fun onChangeTab(tabId: Int)

    /**
     * 获取不需要创建页面的Tab类型
     *
     * @return 不需要创建页面的Tab数组
     */
    fun getNoEmptyPageTabIndexes(): IntArray?
}
