package com.velberia.kim.kit.ui.message.aimsg

/**
 * Told by KMarkdownAIReplyView when an AI answer it shows has left its initial loading state.
 */
fun interface KAILoadingStatsCallback {
    fun onFinish()
}
