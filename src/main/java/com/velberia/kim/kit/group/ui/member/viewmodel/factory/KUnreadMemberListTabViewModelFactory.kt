/*
 * Builds KUnreadMemberListTabViewModel for a ViewModelProvider from the three ids the factory
 * holds. create finds a builder lambda by the requested class in a one-entry map and runs it to
 * get a fresh instance, and otherwise throws IllegalArgumentException naming the supported
 * classes.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.group.ui.member.viewmodel.KUnreadMemberListTabViewModel

class KUnreadMemberListTabViewModelFactory(
    private val assumerId: String,
    private val chatId: String,
    private val messageId: String,
) : ViewModelProvider.Factory {
    private val factories: Map<Class<*>, () -> ViewModel?> = mapOf(
        KUnreadMemberListTabViewModel::class.java to {
            KUnreadMemberListTabViewModel(
                assumerId,
                chatId,
                messageId
            )
        },
    )

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class other than the exact key, subclasses included, gets null from the lookup and
        // reaches the throw.
        return factories[modelClass]?.invoke() as T
            ?: throw IllegalArgumentException(
                "${KUnreadMemberListTabViewModelFactory::class.java.simpleName} can only create instances of the following classes: ${
                    factories.keys.joinToString {
                        it.simpleName
                    }
                }"
            )
    }
}
