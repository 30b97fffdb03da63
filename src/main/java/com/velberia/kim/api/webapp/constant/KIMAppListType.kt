/*
 * Integer codes choosing which app list is requested: all apps (0), favorites, quick navigation or
 * official picks.
 */
package com.velberia.kim.api.webapp.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class KIMAppListType {
    companion object {

        const val ALL = 0
        // 我的收藏
        const val FAVORITE = 1
        // 快捷导航
        const val NAVIGATION = 2
        // 官方精选
        const val OFFICIAL = 3
    }
}
