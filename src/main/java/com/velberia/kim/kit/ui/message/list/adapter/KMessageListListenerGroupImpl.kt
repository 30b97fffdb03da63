/*
 * Gathers the message list's click, long-click and selection callbacks into one object, with a
 * default for each that returns false. Each listener is paired with a KListenerDelegate, built
 * from the constructor value and a private factory object. The public properties read and write
 * through those delegates by Kotlin property delegation. Each factory turns a supplier of the real
 * listener into a wrapper that calls the supplier on every event and passes the arguments and the
 * Boolean result through unchanged. So a wrapper built once still reaches whichever listener the
 * supplier returns when the event fires.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import android.content.Context
import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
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
import com.velberia.kim.kit.utils.KListenerDelegate

/**
 * Every constructor parameter is optional, so a caller may pass only the listeners it cares about.
 * For example, a caller may pass only userClickListener; every other event then returns false from
 * the matching EmptyFunctions lambda. The values here are only the starting listeners handed to
 * the delegates below.
 */
class KMessageListListenerGroupImpl(
    messageClickListener: MessageClickListener = MessageClickListener(EmptyFunctions.oneParamFunction),
    messageLongClickListener: MessageLongClickListener = MessageLongClickListener(EmptyFunctions.threeParamFunction),
    imageVideoClickListener: ImageVideoClickListener = ImageVideoClickListener(EmptyFunctions.twoParamFunction),
    referencedImageVideoClickListener: ImageVideoClickListener = ImageVideoClickListener(
        EmptyFunctions.twoParamFunction
    ),
    linkClickListener: LinkClickListener = LinkClickListener(EmptyFunctions.threeParamFunction),
    userClickListener: UserClickListener = UserClickListener(EmptyFunctions.twoParamFunction),
    userLongClickListener: UserLongClickListener = UserLongClickListener(EmptyFunctions.twoParamFunction),
    onCancelClickListener: OnCancelClickListener = OnCancelClickListener(EmptyFunctions.oneParamFunction),
    onRetryClickListener: OnRetryClickListener = OnRetryClickListener(EmptyFunctions.oneParamFunction),
    onItemSelectedListener: OnItemSelectedListener = OnItemSelectedListener(EmptyFunctions.twoParamFunction),
    onUnreadStatusClickedListener: OnUnreadStatusClickedListener = OnUnreadStatusClickedListener(
        EmptyFunctions.twoParamFunction
    ),
    onPhoneClickListener: OnPhoneClickListener = OnPhoneClickListener(EmptyFunctions.threeParamFunction),
    onEmotionClickListener: OnEmotionClickListener = OnEmotionClickListener(EmptyFunctions.twoParamFunction),
    onStickyTagViewClickedListener: OnStickyTagViewClickedListener = OnStickyTagViewClickedListener(EmptyFunctions.oneParamFunction)
) : KMessageListListenerGroup {

    // Each delegate gets its own starting listener and a factory of the matching type. Pairing,
    // say, the image factory with the link delegate would not compile, because the factory's
    // function type fixes the listener type.
    private val messageClickDelegate = KListenerDelegate(
        messageClickListener,
        MessageClickListenerFactory
    )
    private val messageLongClickDelegate =
        KListenerDelegate(messageLongClickListener, MessageLongClickListenerFactory)
    private val imageVideoClickDelegate = KListenerDelegate(
        imageVideoClickListener,
        ImageVideoClickListenerFactory
    )
    // Kept apart from imageVideoClickDelegate so the referenced-media callback has its own
    // property, even though both use the ImageVideoClickListener type.
    private val referencedImageVideoClickDelegate = KListenerDelegate(
        referencedImageVideoClickListener,
        ReferencedImageVideoClickListenerFactory
    )
    private val onLinkClickDelegate =
        KListenerDelegate(linkClickListener, LinkClickListenerFactory)
    private val userClickDelegate =
        KListenerDelegate(userClickListener, UserClickListenerFactory)
    private val userLongClickDelegate =
        KListenerDelegate(userLongClickListener, UserLongClickListenerFactory)
    private val onCancelClickDelegate =
        KListenerDelegate(onCancelClickListener, OnCancelClickListenerFactory)
    private val onRetryClickDelegate =
        KListenerDelegate(onRetryClickListener, OnRetryClickListenerFactory)
    private val onItemSelectedDelegate =
        KListenerDelegate(onItemSelectedListener, OnItemSelectedListenerFactory)
    private val onUnreadStatusClickedDelegate = KListenerDelegate(
        onUnreadStatusClickedListener,
        OnUnreadStatusClickedListenerFactory
    )
    private val onPhoneClickedDelegate =
        KListenerDelegate(onPhoneClickListener, OnPhoneClickListenerFactory)
    private val onEmotionClickDelegate =
        KListenerDelegate(onEmotionClickListener, OnEmotionClickListenerFactory)
    private val onStickyTagViewClickedDelegate = KListenerDelegate(
        onStickyTagViewClickedListener,
        OnStickyTagViewClickedListenerFactory
    )

    // Each property's get and set go through the getValue and setValue operators of its
    // KListenerDelegate, so this class declares no listener field of its own.
    override var messageClickListener: MessageClickListener by messageClickDelegate
    override var messageLongClickListener: MessageLongClickListener by messageLongClickDelegate
    override var imageVideoClickListener: ImageVideoClickListener by imageVideoClickDelegate
    override var referencedImageVideoClickListener: ImageVideoClickListener by referencedImageVideoClickDelegate
    override var onLinkClickListener: LinkClickListener by onLinkClickDelegate
    override var userClickListener: UserClickListener by userClickDelegate
    override var userLongClickListener: UserLongClickListener by userLongClickDelegate
    override var onCancelClickListener: OnCancelClickListener by onCancelClickDelegate
    override var onRetryClickListener: OnRetryClickListener by onRetryClickDelegate
    override var onItemSelectedListener: OnItemSelectedListener by onItemSelectedDelegate
    override var onUnreadStatusClickedListener: OnUnreadStatusClickedListener by onUnreadStatusClickedDelegate
    // These two are declared val, so they have only a getter and cannot be reassigned through this
    // class after construction.
    override val onPhoneClickedListener: OnPhoneClickListener by onPhoneClickedDelegate
    override val onEmotionClickListener: OnEmotionClickListener by onEmotionClickDelegate
    override var onStickyTagViewClickedListener: OnStickyTagViewClickedListener by onStickyTagViewClickedDelegate

    // No-op handlers used as default listeners; they never consume the event
    private object EmptyFunctions {
        /**
         * Parameters are typed Any so one lambda fits every listener with the same number of
         * arguments. Function types are contravariant in their parameters, so (Any) -> Boolean is
         * accepted where (KIMCoreMessage) -> Boolean is expected.
         */
        val oneParamFunction: (Any) -> Boolean = { _ -> false }
        /**
         * The last parameter is Any?, so this lambda fits both nullable and non-null second
         * arguments, such as ImageVideoClickListener's String? tag and UserClickListener's String
         * userId.
         */
        val twoParamFunction: (Any, Any?) -> Boolean = { _, _ -> false }
        /**
         * Serves the three-argument listeners, for example LinkClickListener's context, message
         * and source; whatever the arguments, it returns false.
         */
        val threeParamFunction: (Any, Any, Any?) -> Boolean = { _, _, _ -> false }
    }

    // Because it is a function from a listener supplier to a listener, this object can be handed
    // to KListenerDelegate directly; it builds the wrapper that forwards message clicks.
    private object MessageClickListenerFactory : (() -> MessageClickListener) -> MessageClickListener {
        override fun invoke(realListener: () -> MessageClickListener): MessageClickListener {
            // The wrapper captures the supplier, not a listener, so replacing the listener later
            // needs no new wrapper.
            return MessageClickListener {
                invokeMessageClick(realListener, it)
            }
        }

        /**
         * Kept as a separate function so the wrapper lambda holds one call. It adds no checks, so
         * an exception from the real listener reaches whoever invoked the wrapper.
         */
        private fun invokeMessageClick(
            realListener: () -> MessageClickListener,
            kimMessage: KIMCoreMessage
        ): Boolean {
            // The supplier is called on every click, so the listener current at that moment
            // handles it, and its Boolean is returned as is: false for the default.
            return realListener().onMessageClick(kimMessage)
        }
    }

    private object MessageLongClickListenerFactory : (() -> MessageLongClickListener) -> MessageLongClickListener {
        override fun invoke(realListener: () -> MessageLongClickListener): MessageLongClickListener {
            // Forwards the three long-click arguments in the same order: message, anchor View,
            // then source string.
            return MessageLongClickListener { kimMessage, anchor, source ->
                invokeMessageLongClick(realListener, kimMessage, anchor, source)
            }
        }

        private fun invokeMessageLongClick(
            realListener: () -> MessageLongClickListener,
            kimMessage: KIMCoreMessage,
            anchor: View,
            source: String
        ): Boolean {
            return realListener().onMessageLongClick(kimMessage, anchor, source)
        }
    }

    private object ImageVideoClickListenerFactory : (() -> ImageVideoClickListener) -> ImageVideoClickListener {
        override fun invoke(realListener: () -> ImageVideoClickListener): ImageVideoClickListener {
            return ImageVideoClickListener { kimMessage, tag ->
                invokeImageVideoClick(realListener, kimMessage, tag)
            }
        }

        /**
         * Same shape as the message-click helper, with the nullable tag added as a second
         * argument.
         */
        private fun invokeImageVideoClick(
            realListener: () -> ImageVideoClickListener,
            kimMessage: KIMCoreMessage,
            tag: String?
        ): Boolean {
            // A null tag is forwarded as null; nothing here substitutes a value.
            return realListener().onImageVideoClick(kimMessage, tag)
        }
    }

    // Behaves like ImageVideoClickListenerFactory; this separate object is the one given to
    // referencedImageVideoClickDelegate.
    private object ReferencedImageVideoClickListenerFactory : (() -> ImageVideoClickListener) -> ImageVideoClickListener {
        override fun invoke(realListener: () -> ImageVideoClickListener): ImageVideoClickListener {
            return ImageVideoClickListener { kimMessage, tag ->
                invokeReferencedImageVideoClick(realListener, kimMessage, tag)
            }
        }

        private fun invokeReferencedImageVideoClick(
            realListener: () -> ImageVideoClickListener,
            kimMessage: KIMCoreMessage,
            tag: String?
        ): Boolean {
            // Calls onImageVideoClick, the same method as the non-referenced path. A listener
            // assigned to both properties therefore cannot tell the two cases apart from the call
            // alone.
            return realListener().onImageVideoClick(kimMessage, tag)
        }
    }

    private object LinkClickListenerFactory : (() -> LinkClickListener) -> LinkClickListener {
        override fun invoke(realListener: () -> LinkClickListener): LinkClickListener {
            // Context comes first, then message and source, matching the order LinkClickListener's
            // lambda receives them.
            return LinkClickListener { context, kimMessage, source ->
                invokeLinkClick(realListener, context, kimMessage, source)
            }
        }

        private fun invokeLinkClick(
            realListener: () -> LinkClickListener,
            context: Context,
            kimMessage: KIMCoreMessage,
            source: String
        ): Boolean {
            return realListener().onLinkClick(context, kimMessage, source)
        }
    }

    private object UserClickListenerFactory : (() -> UserClickListener) -> UserClickListener {
        override fun invoke(realListener: () -> UserClickListener): UserClickListener {
            // userId is a non-null String here, unlike the nullable last argument the default
            // two-parameter lambda allows.
            return UserClickListener { kimMessage, userId ->
                invokeUserClick(realListener, kimMessage, userId)
            }
        }

        private fun invokeUserClick(
            realListener: () -> UserClickListener,
            kimMessage: KIMCoreMessage,
            userId: String
        ): Boolean {
            return realListener().onUserClick(kimMessage, userId)
        }
    }

    private object UserLongClickListenerFactory : (() -> UserLongClickListener) -> UserLongClickListener {
        override fun invoke(realListener: () -> UserLongClickListener): UserLongClickListener {
            // The long-press wrapper for users takes the same message and userId pair as the click
            // wrapper; only the target method differs.
            return UserLongClickListener { kimMessage, userId ->
                invokeUserLongClick(realListener, kimMessage, userId)
            }
        }

        private fun invokeUserLongClick(
            realListener: () -> UserLongClickListener,
            kimMessage: KIMCoreMessage,
            userId: String
        ): Boolean {
            return realListener().onUserLongClick(kimMessage, userId)
        }
    }

    private object OnCancelClickListenerFactory : (() -> OnCancelClickListener) -> OnCancelClickListener {
        override fun invoke(realListener: () -> OnCancelClickListener): OnCancelClickListener {
            // `it` is the single KIMCoreMessage of the cancel event.
            return OnCancelClickListener {
                invokeCancelClick(realListener, it)
            }
        }

        private fun invokeCancelClick(
            realListener: () -> OnCancelClickListener,
            kimMessage: KIMCoreMessage
        ): Boolean {
            return realListener().onCancel(kimMessage)
        }
    }

    private object OnEmotionClickListenerFactory : (() -> OnEmotionClickListener) -> OnEmotionClickListener {
        override fun invoke(realListener: () -> OnEmotionClickListener): OnEmotionClickListener {
            // emotionKey is a non-null String passed through unchanged, together with its message.
            return OnEmotionClickListener { kimMessage, emotionKey ->
                invokeEmotionClick(realListener, kimMessage, emotionKey)
            }
        }

        private fun invokeEmotionClick(
            realListener: () -> OnEmotionClickListener,
            kimMessage: KIMCoreMessage,
            emotionKey: String
        ): Boolean {
            return realListener().onEmotionClick(kimMessage, emotionKey)
        }
    }

    private object OnItemSelectedListenerFactory : (() -> OnItemSelectedListener) -> OnItemSelectedListener {
        override fun invoke(realListener: () -> OnItemSelectedListener): OnItemSelectedListener {
            // Unlike the others, this listener receives a KIMExpBaseMessageItem rather than a
            // KIMCoreMessage, plus a Boolean named source.
            return OnItemSelectedListener { messageItem, source ->
                invokeItemSelected(realListener, messageItem, source)
            }
        }

        /**
         * The type argument of KIMExpBaseMessageItem is star-projected, so items with any type
         * argument are accepted and forwarded.
         */
        private fun invokeItemSelected(
            realListener: () -> OnItemSelectedListener,
            messageItem: KIMExpBaseMessageItem<*>,
            source: Boolean
        ): Boolean {
            return realListener().onItemSelected(messageItem, source)
        }
    }

    private object OnPhoneClickListenerFactory : (() -> OnPhoneClickListener) -> OnPhoneClickListener {
        override fun invoke(realListener: () -> OnPhoneClickListener): OnPhoneClickListener {
            // Phone clicks follow the same argument order as links: context, message, then the
            // phone string.
            return OnPhoneClickListener { context, kimMessage, phone ->
                invokePhoneClick(realListener, context, kimMessage, phone)
            }
        }

        private fun invokePhoneClick(
            realListener: () -> OnPhoneClickListener,
            context: Context,
            kimMessage: KIMCoreMessage,
            phone: String
        ): Boolean {
            return realListener().onPhoneClick(context, kimMessage, phone)
        }
    }

    private object OnRetryClickListenerFactory : (() -> OnRetryClickListener) -> OnRetryClickListener {
        override fun invoke(realListener: () -> OnRetryClickListener): OnRetryClickListener {
            // The retry and cancel wrappers have the same one-argument shape; only the called
            // method differs, onRetry here.
            return OnRetryClickListener {
                invokeRetryClick(realListener, it)
            }
        }

        private fun invokeRetryClick(
            realListener: () -> OnRetryClickListener,
            kimMessage: KIMCoreMessage
        ): Boolean {
            return realListener().onRetry(kimMessage)
        }
    }

    private object OnStickyTagViewClickedListenerFactory : (() -> OnStickyTagViewClickedListener) -> OnStickyTagViewClickedListener {
        override fun invoke(realListener: () -> OnStickyTagViewClickedListener): OnStickyTagViewClickedListener {
            // Single-argument wrapper for the sticky tag view, where `it` is the message.
            return OnStickyTagViewClickedListener {
                invokeStickyTagViewClick(realListener, it)
            }
        }

        private fun invokeStickyTagViewClick(
            realListener: () -> OnStickyTagViewClickedListener,
            kimMessage: KIMCoreMessage
        ): Boolean {
            return realListener().onStickyTagViewClicked(kimMessage)
        }
    }

    private object OnUnreadStatusClickedListenerFactory : (() -> OnUnreadStatusClickedListener) -> OnUnreadStatusClickedListener {
        override fun invoke(realListener: () -> OnUnreadStatusClickedListener): OnUnreadStatusClickedListener {
            // The lambda names its Boolean temporary, while invokeUnreadStatusClick calls it
            // source. It is the same value, passed straight to onUnreadStatusClicked.
            return OnUnreadStatusClickedListener { kimMessage, temporary ->
                invokeUnreadStatusClick(realListener, kimMessage, temporary)
            }
        }

        private fun invokeUnreadStatusClick(
            realListener: () -> OnUnreadStatusClickedListener,
            kimMessage: KIMCoreMessage,
            source: Boolean
        ): Boolean {
            return realListener().onUnreadStatusClicked(kimMessage, source)
        }
    }
}
