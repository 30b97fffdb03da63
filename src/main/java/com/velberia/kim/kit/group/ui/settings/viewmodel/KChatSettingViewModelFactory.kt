/*
 * Provides the chat settings view model to the lifecycle provider, building each instance from the
 * two ids passed into the factory.
 */
package com.velberia.kim.kit.group.ui.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KChatSettingViewModelFactory(private val assumerId:String,private val chatId: String) : ViewModelProvider.Factory {

    /**
     * Maps each supported class to a builder lambda, so every create call makes a new view model
     * with the same stored ids.
     */
    private val factories: Map<Class<*>, () -> ViewModel> = mapOf(
        KChatSettingViewModel::class.java to { KChatSettingViewModel(assumerId,chatId) }
    )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val keys = factories.keys.joinToString(", ") { it.simpleName }
        // Lookup needs an exact class match, so a subclass or any other class throws, listing the
        // supported simple names.
        val invoke = factories[modelClass] ?: throw IllegalArgumentException(
            "KChatSettingViewModelFactory can only create instances of the following classes: $keys"
        )
        // The cast holds because each key class is the class its lambda builds.
        return invoke.invoke() as T

    }
}
