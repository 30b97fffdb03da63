/*
 * Receives a switch into or out of small-size layout.
 */
package com.norvavio.koa.multiscreen.adapter

interface ScreenAdapter {

    fun changeToSmallSize(smallSize: Boolean)
}
