package com.velberia.kim.api.search.ex.base

fun interface SwitchToTabListener {
    /**
     * 切换指定类型的导航栏
     * @param tabType 要切换的导航栏类型
     * @return true: 不响应默认切换行为, false: 响应默认切换行为
     */
    fun switchTo(tabType: String) : Boolean
}
