/*
 * Builds the message list title bar view model from the assumer id, chat id, chat name and
 * lifecycle owner given at construction. The view model provider calls create with a class, which
 * is looked up in a class-to-constructor map.
 */
package com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.factory

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.KMessageListTitleBarViewModel

class KMessageListTitleBarViewModelFactory(
    private val assumerId: String,
    private val chatId: String,
    private val chatName: String,
    private val lifecycleOwner: LifecycleOwner
) : ViewModelProvider.Factory {

    /**
     * Each lambda builds a new instance per call, and only one class is registered.
     */
    @Suppress("UNCHECKED_CAST")
    private val factories: Map<Class<*>, () -> ViewModel> = mapOf(
        KMessageListTitleBarViewModel::class.java to
                { KMessageListTitleBarViewModel(assumerId, chatId, chatName, lifecycleOwner) }
    )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup matches the exact class, so a subclass or supertype misses and gets the exception
        // listing registered simple names.
        return factories[modelClass]?.invoke() as? T
            ?: throw IllegalArgumentException(
                "MessageListTitleBarViewModelFactory can only create instances of the following classes: ${
                    factories.keys.joinToString {
                        it.simpleName
                    }
                }"
            )
    }
}
