/*
 * Builds KMemberListViewModel for a ViewModelProvider, passing it the four constructor values the
 * factory holds. create looks up the requested class in a one-entry map of builder lambdas and
 * throws IllegalArgumentException listing the supported class names for any other class.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.group.ui.member.viewmodel.KMemberListViewModel

class KMemberListViewModelFactory(
    private val assumerId: String,
    private val chatId: String,
    private val atAllLimit: Int,
    private val type: Int,
) : ViewModelProvider.Factory {
    private val factories: Map<Class<*>, () -> ViewModel?> = mapOf(
        KMemberListViewModel::class.java to { KMemberListViewModel(assumerId, chatId, atAllLimit, type) },
    )


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The map lookup uses exact Class equality, so even a subclass of KMemberListViewModel
        // misses and ends in the throw.
        return factories[modelClass]?.invoke() as T
            ?: throw IllegalArgumentException(
                "${KMemberListViewModelFactory::class.java.simpleName} can only create instances of the following classes: ${
                    factories.keys.joinToString {
                        it.simpleName
                    }
                }"
            )
    }
}
