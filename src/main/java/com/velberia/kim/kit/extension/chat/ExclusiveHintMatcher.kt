package com.velberia.kim.kit.extension.chat

/**
 * A hint view of an ExclusiveHintLayout: it says whether its condition holds now.
 */
interface ExclusiveHintMatcher {
    fun matches(): Boolean

    fun priority(): Int = 0
}
