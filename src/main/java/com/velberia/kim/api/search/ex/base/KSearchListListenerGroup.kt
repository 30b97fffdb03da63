package com.velberia.kim.api.search.ex.base

interface KSearchListListenerGroup {

    /**
     * Item 点击监听，用于处理除 [KIMBaseSearchResultItem.preventableCallback] 所描述的通用点击、
     * 与类型相关的点击，多用于包装状态的搜索结果 Item 点击处理
     */
    fun getItemClickListener(): SearchItemClickListener?

    /**
     * 切换顶部导航栏的回调
     */
    fun getSwitchToTabListener(): SwitchToTabListener
}
