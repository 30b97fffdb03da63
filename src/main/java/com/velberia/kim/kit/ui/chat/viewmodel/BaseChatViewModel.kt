package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Common base of the chat list page view models (categories, category management).
 */
open class BaseChatViewModel : ViewModel()
