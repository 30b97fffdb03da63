/*
 * Wraps a message and user id as a no-argument callback that forwards both to the fragment's
 * onUserClicked when invoked.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreMessage

internal class UserClickCallback(
    private val fragment: KIMMessageListFragment,
    private val message: KIMCoreMessage,
    private val userId: String,
) : () -> Unit {
    override fun invoke() {
        onUserClicked()
    }

    fun onUserClicked() {
        fragment.onUserClicked(message, userId)
    }
}
