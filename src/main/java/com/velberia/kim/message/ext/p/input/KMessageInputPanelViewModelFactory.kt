/*
 * Builds the input panel view model with the assumer and chat ids it was given, using a map from
 * each supported class to a constructor lambda.
 */
package com.velberia.kim.message.ext.p.input

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KMessageInputPanelViewModelFactory(private val assumerId: String, private val chatId: String) : ViewModelProvider.Factory {
    private val factories = mapOf<Class<*>, () -> ViewModel?>(
        KMessageInputPanelViewModel::class.java to { KMessageInputPanelViewModel(assumerId, chatId) }
    )

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup uses the exact class, so any other class throws, and the message lists the
        // supported simple names.
        return factories[modelClass]?.invoke() as T? ?: throw IllegalArgumentException(
            "KMessageInputPanelViewModelFactory can only create instances of the following classes: ${
                factories.keys.joinToString { it.simpleName }
            }"
        )
    }
}
