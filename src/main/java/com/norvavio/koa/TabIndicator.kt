package com.norvavio.koa

/**
 * 标明页面所属的底部Tab，[com.norvavio.koa.multiscreen.frame.TabPageStack] 据此把页面放入对应的Tab栈
 */
interface TabIndicator {

    /**
     * @return Tab的序号（[com.norvavio.koa.multiscreen.annotation.TabIndex] 的 ordinal）
     */
    fun whichTab(): Int
}
