/*
 * Builds KUnreadMemberListViewModel for a ViewModelProvider from the chat id, message id and type
 * it holds. create resolves the requested class through a one-entry map of builder lambdas,
 * comparing classes by exact equality, and throws IllegalArgumentException listing the supported
 * class names when the class is missing.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.group.ui.member.viewmodel.KUnreadMemberListViewModel

class KUnreadMemberListViewModelFactory(
    private val chatId: String,
    private val messageId: String,
    private val type: Int,
) : ViewModelProvider.Factory {
    private val factories: Map<Class<*>, () -> ViewModel?> = mapOf(
        KUnreadMemberListViewModel::class.java to { KUnreadMemberListViewModel(chatId, messageId, type) },
    )

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factories[modelClass]?.invoke() as T
            ?: throw IllegalArgumentException(
                "${KUnreadMemberListViewModel::class.java.simpleName} can only create instances of the following classes: ${
                    factories.keys.joinToString {
                        it.simpleName
                    }
                }"
            )
    }
}
