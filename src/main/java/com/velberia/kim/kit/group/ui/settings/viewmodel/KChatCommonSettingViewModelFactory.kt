/*
 * Gives ViewModelProvider a KChatCommonSettingViewModel built from assumerId and chatId. create
 * looks up the exact requested class in a class-to-builder map, so any other class, subclasses
 * included, throws IllegalArgumentException listing the supported classes.
 */
package com.velberia.kim.kit.group.ui.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KChatCommonSettingViewModelFactory(
    private val assumerId: String,
    private val chatId: String
) : ViewModelProvider.Factory {
    private val factories = mapOf<Class<*>, (() -> ViewModel)>(
        KChatCommonSettingViewModel::class.java to {
            KChatCommonSettingViewModel(assumerId, chatId)
        }
    )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val function = factories[modelClass] ?: throw IllegalArgumentException("KChatCommonSettingViewModelFactory can only create instances of the following classes: ${factories.keys.joinToString { it.simpleName }}")
        return function.invoke() as T
    }
}
