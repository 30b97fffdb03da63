/*
 * Provides the listener group for the collection list. The caller passes in five handlers through
 * the constructor: long click, image or video click, referenced image or video click, link click
 * and message click. Every other listener the interface needs is a fixed handler that ignores its
 * arguments and returns false. These handlers are getters that build a new lambda on each read, so
 * two reads of the same property give different objects.
 */
package com.velberia.kim.sdk.collect.collection.fragment

import com.velberia.kim.kit.ui.message.list.ImageVideoClickListener
import com.velberia.kim.kit.ui.message.list.LinkClickListener
import com.velberia.kim.kit.ui.message.list.MessageClickListener
import com.velberia.kim.kit.ui.message.list.MessageLongClickListener
import com.velberia.kim.kit.ui.message.list.OnCancelClickListener
import com.velberia.kim.kit.ui.message.list.OnEmotionClickListener
import com.velberia.kim.kit.ui.message.list.OnItemSelectedListener
import com.velberia.kim.kit.ui.message.list.OnPhoneClickListener
import com.velberia.kim.kit.ui.message.list.OnRetryClickListener
import com.velberia.kim.kit.ui.message.list.OnStickyTagViewClickedListener
import com.velberia.kim.kit.ui.message.list.OnUnreadStatusClickedListener
import com.velberia.kim.kit.ui.message.list.UserClickListener
import com.velberia.kim.kit.ui.message.list.UserLongClickListener
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup

/**
 * The direct and referenced image or video listeners share one type, so a caller may pass the same
 * instance for both.
 */
class KIMCollectListListenerGroupImpl(
    override val messageLongClickListener: MessageLongClickListener,
    override val imageVideoClickListener: ImageVideoClickListener,
    override val referencedImageVideoClickListener: ImageVideoClickListener,
    override val onLinkClickListener: LinkClickListener,
    override val messageClickListener: MessageClickListener
) : KMessageListListenerGroup {

    override val onStickyTagViewClickedListener: OnStickyTagViewClickedListener
        get() = OnStickyTagViewClickedListener { _ ->
            false
        }

    /**
     * Cancel and retry actions are turned off here. The handler returns false whatever the
     * message.
     */
    override val onCancelClickListener: OnCancelClickListener
        get() = OnCancelClickListener {
            false
        }

    override val onRetryClickListener: OnRetryClickListener
        get() = OnRetryClickListener {
            false
        }

    /**
     * Clicks and long clicks on a user do nothing in the collection list.
     */
    override val userClickListener: UserClickListener
        get() = UserClickListener { _, _ ->
            false
        }

    override val userLongClickListener: UserLongClickListener
        get() = UserLongClickListener { _, _ ->
            false
        }

    override val onEmotionClickListener: OnEmotionClickListener
        get() = OnEmotionClickListener { _, _ -> false }

    override val onUnreadStatusClickedListener: OnUnreadStatusClickedListener
        get() = OnUnreadStatusClickedListener { _, _ -> false }

    override val onItemSelectedListener: OnItemSelectedListener
        get() = OnItemSelectedListener { _, _-> false }

    /**
     * The phone handler takes three arguments, ignores all of them and returns false.
     */
    override val onPhoneClickedListener: OnPhoneClickListener
        get() = OnPhoneClickListener { _, _, _ -> false }
}
