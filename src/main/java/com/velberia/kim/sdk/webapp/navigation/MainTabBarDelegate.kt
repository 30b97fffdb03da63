/*
 * A host implements this contract to receive add, app-click and delete actions from the main tab
 * bar.
 */
package com.velberia.kim.sdk.webapp.navigation

import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel

/**
 * 将MainTabBar接收到的点击事件上抛给业务层处理
 */
interface MainTabBarDelegate {

    fun onAddClicked()

    fun onAppClick(itemModel: MainTabBarItemModel)

    fun onInkDeleteClick(itemModel: MainTabBarItemModel)
}
