/*
 * Builds a custom sticky view for the chat list inside a given parent.
 */
package com.velberia.kim.kit.api.extension

import android.content.Context
import android.view.View
import android.view.ViewGroup

public interface KIMChatListStickView {
    fun createStickView(context: Context, parent: ViewGroup): View
}
