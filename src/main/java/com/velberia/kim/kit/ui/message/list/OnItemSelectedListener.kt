package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem

/**
 * 多选点击
 */
fun interface OnItemSelectedListener {
    /**
     * 抢夺原先事件 返回true不消费后续事件
     *
     * @param item 点击的列表项
     * @param isChecked
     * @return  Boolean
     */
    fun onItemSelected(item:KIMExpBaseMessageItem<*>,isChecked:Boolean):Boolean
}
