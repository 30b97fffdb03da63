/*
 * Lets a component report whether it currently has small-size layout.
 */
package com.norvavio.koa.multiscreen.adapter

interface TabletAdapter {

    //是否在小屏状态
    fun isSmallSize(): Boolean
}
