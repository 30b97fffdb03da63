/*
 * Builds KMessageDetailViewModel instances for a ViewModelProvider, handing each one the six
 * strings captured at construction. The provider calls create with a requested class. That class
 * is looked up in a one-entry map of constructors. Any other class, or a constructor that returns
 * null, ends in an IllegalArgumentException listing the supported classes.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageDetailViewModel

@Suppress("UNCHECKED_CAST")
class KMessageDetailViewModelFactory(
    private val assumerId: String,
    private val chatId: String,
    private val messageID: String,
    private val messageType: String,
    private val sourceType: String,
    private val messageExt: String

) : ViewModelProvider.Factory {

    private val factories: Map<Class<*>, () -> ViewModel?> = mapOf(
        KMessageDetailViewModel::class.java to { KMessageDetailViewModel(assumerId, chatId, messageID,messageType,sourceType,messageExt) },
    )


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = factories[modelClass]
        creator?.let { create ->
            create()?.let {
                // The unchecked cast holds because the map key and the instance its constructor
                // builds are the same class.
                return it as T
            }
        }
        // Reached both for an unlisted class and for a listed constructor that returns null.
        throw IllegalArgumentException(
            "KMessageMergeViewModelFactory can only create instances of the following classes: ${
                factories.keys.joinToString { it.simpleName }
            }"
        )
    }

}
