/*
 * Pairs a main tab bar entry with an optional app brief and an added flag.
 */
package com.velberia.kim.sdk.webapp.db.model

import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity

class MainTabBarItemModel {
    lateinit var item: MainTabBarEntity
    var appBrief: AppBriefPo? = null
    var isAdd = false
}
