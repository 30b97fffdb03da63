/*
 * Callback for the edit adapter's add tile taps and delete taps.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.edit

import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel

interface EditMainTabBarDelegate {

    fun onAddClicked()

    fun onDeleteClicked(position: Int, data: MainTabBarItemModel)
}
