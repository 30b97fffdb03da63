/*
 * Builds KMessageListViewModel instances for a ViewModelProvider from the assumerId, chatId and
 * anchorValue given at construction. create looks the requested class up in a one-entry map of
 * constructors and returns the built instance. An unlisted class falls through to an
 * IllegalArgumentException naming the supported classes.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel

@Suppress("UNCHECKED_CAST")
class KMessageListViewModelFactory(
    private val assumerId: String,
    private val chatId: String,
    private val anchorValue: Long,
) : ViewModelProvider.Factory {

    private val factories: Map<Class<*>, () -> ViewModel?> = mapOf(
        KMessageListViewModel::class.java to { KMessageListViewModel(assumerId, chatId, anchorValue) },
    )

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = factories[modelClass]
        creator?.let { create ->
            create()?.let {
                // The unchecked cast is sound because only KMessageListViewModel::class.java maps
                // to a constructor, and it builds that type.
                return it as T
            }
        }
        throw IllegalArgumentException(
            "MessageListViewModelFactory can only create instances of the following classes: ${
            
                factories.keys.joinToString { it.simpleName }
            }"
        )
    }

}
