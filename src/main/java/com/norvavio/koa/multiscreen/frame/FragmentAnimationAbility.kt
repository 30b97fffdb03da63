/*
 * Contract for starting a fragment's open and close animations.
 */
package com.norvavio.koa.multiscreen.frame

interface FragmentAnimationAbility {
    fun startAnimateClose()
    fun startAnimateOpen()
}
