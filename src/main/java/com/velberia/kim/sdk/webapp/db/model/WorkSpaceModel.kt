/*
 * Links an app brief to its optional main tab bar entry; the app counts as added exactly when that
 * entry is non-null.
 */
package com.velberia.kim.sdk.webapp.db.model

import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity

class WorkSpaceModel {
    lateinit var appBrief: AppBriefPo
    var mainTabBarEntity: MainTabBarEntity? = null

    val isAddToMainTabBar: Boolean
        get() = mainTabBarEntity != null
}
