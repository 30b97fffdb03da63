/*
 * Single shared registry that creates and tracks download-failure chains by id.
 */
package com.velberia.kim.kit.download.stat

object WoaStatDldFailureChains : AbsIMStatChains<WoaStatDldFailureChain>() {

    override fun createChain(): WoaStatDldFailureChain = WoaStatDldFailureChain()

}
