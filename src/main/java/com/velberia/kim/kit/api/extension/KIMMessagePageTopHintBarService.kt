/*
 * Extension that supplies a hint-bar view for the top of a chat's message page, given the chat id,
 * the container, a lifecycle owner and extras.
 */
package com.velberia.kim.kit.api.extension

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.norvavio.woa.lib.meatframe.Meat

public interface KIMMessagePageTopHintBarService: Meat {

    /**
     *  返回一个view添加到[container]
     */
    public fun onCreateView(
        chatId: String,
        container: ViewGroup,
        viewLifecycleOwner: LifecycleOwner,
        extras: Map<String, Any?>
    ): View

    /**
     * Returns 10000 unless an implementer overrides it.
     */
    public fun priority(): Int {
        return 10000
    }
}
