/*
 * Builds the inbox chat list view model for a ViewModelProvider, passing it the session type and
 * id given at construction. Any other requested class throws.
 */
package com.velberia.kim.kit.ui.chat.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.ui.chat.viewmodel.KChatListInBoxViewModel

class KChatListInBoxViewModelFactory(
    private val sessionType: Int,
    private val assumerId: String
) : ViewModelProvider.Factory {


    /**
     * Keys are matched by exact Class, so a request for a subclass finds no entry.
     */
    private val factories = mapOf<Class<*>, () -> ViewModel?>(
        KChatListInBoxViewModel::class.java to { KChatListInBoxViewModel(sessionType, assumerId) }
    )


    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both a missing key and a failed cast give null, and null leads to the exception below.
        val viewmodule = (factories[modelClass]?.invoke() as? T)
        return viewmodule ?: throw IllegalArgumentException(
            "KChatListInBoxViewModelFactory can only create instances " +
                    "of the following classes: "
                    + factories.keys.joinToString(transform = { it.simpleName }))
    }


}
