/*
 * Turns a content click into a no-argument function that starts the view's local-open check for
 * one message.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.KIMCoreMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ContentClickCan(
    private val view: KEMessageDocFileView,
    private val message: KIMCoreMessage
) : () -> Unit {

    override fun invoke() {
        launchCan()
    }

    private fun launchCan() {
        // The check is launched on the main dispatcher, so invoke returns before the check runs.
        CoroutineScope(Dispatchers.Main).launch {
            view.checkFileLocalOpen(message)
        }
    }
}
