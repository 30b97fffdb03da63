/*
 * Extension that adds a view above the message-page input, with enable and priority defaults that
 * implementers may override.
 */
package com.velberia.kim.kit.api.extension

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.norvavio.woa.lib.meatframe.Meat

public interface KIMMessagePageInputTopContainer: Meat {

    /**
     * Defaults to true, so an implementer is enabled for every chat unless it overrides this
     * method.
     */
    public fun enable(chatId: String, chatType: Int, extras: Map<String, Any?>?): Boolean {
        return true
    }

    /**
     * 创建一个View, 并绑定将其添加到[container]
     */
    public fun onCreateView(
        container: ViewGroup,
        viewLifecycleOwner: LifecycleOwner,
        extras: Map<String, Any?>
    ): View

    public fun priority(): Int {
        return 10000
    }
}
