/*
 * Single shared registry that creates and tracks download-duration chains by id.
 */
package com.velberia.kim.kit.download.stat

object WoaStatDldChains : AbsIMStatChains<WoaStatDldChain>() {

    override fun createChain(): WoaStatDldChain = WoaStatDldChain()

}
