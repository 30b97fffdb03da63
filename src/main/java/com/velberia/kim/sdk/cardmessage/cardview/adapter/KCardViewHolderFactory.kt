/*
 * Maps each card item subclass to a view-type code and builds the matching view holder. Most
 * holders get the same listener group, one wrapping click listener and a shared text transformer.
 * On each click the wrapper records a statistic when message params are set, then forwards the
 * click to the caller's listener with the user extra attached. The listener group is captured when
 * a holder is built, while the card listener, user extra and message params are read at click
 * time. onDestroy clears both listeners.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.collection.ArrayMap

import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KBaseCardItemViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemActionsViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemCarouselViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemColumnTextViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemHeaderViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemHrViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemImageViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemNoteViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemPicTextViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemTextViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemUnSupportViewHolder
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KCardItemVideoViewHolder
import com.velberia.kim.sdk.cardmessage.util.WStatUtil

open class KCardViewHolderFactory {

    /**
     * Identifies the message a card belongs to; statClick sends chatID and msgID with each click
     * statistic.
     */
    class MsgExtParams {
        var chatID: String? = null
        var msgID: String? = null
        var assumerId: String = ""
    }

    /**
     * Subclasses can read this but can change it only through setCardEventListener. It is reached
     * only through cardEventlistenerWrap, which reads it on every click, so replacing it affects
     * holders that already exist.
     */
    protected var cardEventlistener: KIMExpCardEventListener? = null
        private set

    /**
     * Captured by holder constructors in createViewHolder, so a change reaches only holders
     * created afterwards.
     */
    protected var listenerGroup: KMessageListListenerGroup? = null
        private set

    /**
     * When this is null, clicks are forwarded without recording a statistic.
     */
    var msgParams: MsgExtParams? = null
        private set

    /**
     * Sent in place of the holder's extra for link and media callbacks, and merged over it for
     * action callbacks.
     */
    var userExtra: Map<String?, Any?>? = null
        private set

    /**
     * Resolved from KIM.control on first access, either through this property or when the first
     * holder that takes a transformer is built. After that it is reused.
     */
    val textTransformer: KChatMessageTextTransformer by lazy { KIM.control.messageTextTransformer }

    /**
     * One instance is handed to every holder that takes a listener. Each callback records a
     * statistic with its type code, then forwards the click to cardEventlistener; if that listener
     * is null, nothing is forwarded.
     */
    private val cardEventlistenerWrap = object : KIMExpCardEventListener {
        override fun onLinkClick(context: Context, link: String, extra: Map<String?, Any?>?) {
            // Link clicks report type "2". The holder's extra argument is dropped and userExtra is
            // sent instead, which may be null.
            statClick(2)
            cardEventlistener?.onLinkClick(context, link, userExtra)
        }

        override fun onMediaClick(
            context: Context,
            mediaType: Int,
            urlOrStoreKey: String,
            extra: Map<String?, Any?>?
        ) {
            // Media clicks report type "1"; as with links, the holder's extra is replaced by
            // userExtra.
            statClick(1)
            cardEventlistener?.onMediaClick(context, mediaType, urlOrStoreKey, userExtra)
        }

        override fun onActionClick(
                context: Context,
                actionType: String,
                actionData: Map<String?, String?>,
                extra: Map<String?, Any?>?
            ) {
            statClick(3)
            // merge the action's own extra with the user extra
            val param = ArrayMap<String?, Any?>()
            if (extra != null) {
                param.putAll(extra)
            }
            // The holder extra is copied first and userExtra second, so on a shared key the user
            // value wins. For example, extra {a=1} and userExtra {a=2,b=3} give {a=2,b=3}. If both
            // are null, the listener still gets an empty, non-null map.
            userExtra?.let {
                param.putAll(it)
            }

            cardEventlistener?.onActionClick(context, actionType, actionData, param)
        }
    }

    private fun statClick(type: Int) {
        // Sends the type as a string with chatID and msgID, either of which may be null. Nothing
        // is recorded when msgParams is unset.
        if (msgParams != null) WStatUtil.cardClick(
            msgParams?.chatID, msgParams?.msgID, type.toString()
        )
    }

    open fun getItemViewType(item: KCardItem): Int {
        // Any KCardItem not matched here falls through to UN_SUPPORT. Subclasses of this open
        // factory can override this method and createViewHolder together to add types.
        return when (item) {
            is KCardItem.TextItem -> KCardItemViewType.TEXT
            is KCardItem.HeaderItem -> KCardItemViewType.HEADER
            is KCardItem.ImageItem -> KCardItemViewType.IMAGE
            is KCardItem.PicTextItem -> KCardItemViewType.PIC_TEXT
            is KCardItem.NoteItem -> KCardItemViewType.NOTE
            is KCardItem.ColumnTextItem -> KCardItemViewType.COLUMN_TEXT
            is KCardItem.VideoItem -> KCardItemViewType.VIDEO
            is KCardItem.ElemHRItem -> KCardItemViewType.HR
            is KCardItem.CarouselItem -> KCardItemViewType.CAROUSEL
            is KCardItem.ActionItem -> KCardItemViewType.ACTIONS
            else -> KCardItemViewType.UN_SUPPORT
        }
    }

    /**
     * Must stay in step with getItemViewType: each code it returns needs a branch here. Any code
     * without a branch, including an unknown one, yields the unsupported holder rather than an
     * error.
     */
    open fun createViewHolder(parentView: ViewGroup, viewType: Int): KBaseCardItemViewHolder<out KCardItem> {
        val viewHolder: KBaseCardItemViewHolder<out KCardItem>
        when (viewType) {
            KCardItemViewType.TEXT -> {
                viewHolder = KCardItemTextViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap, textTransformer
                )
            }
            KCardItemViewType.IMAGE -> {
                viewHolder = KCardItemImageViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap
                )
            }
            KCardItemViewType.ACTIONS -> {
                viewHolder = KCardItemActionsViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap
                )
            }
            KCardItemViewType.COLUMN_TEXT -> {
                viewHolder = KCardItemColumnTextViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap, textTransformer
                )
            }
            KCardItemViewType.PIC_TEXT -> {
                viewHolder = KCardItemPicTextViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap, textTransformer
                )
            }
            KCardItemViewType.NOTE -> {
                viewHolder = KCardItemNoteViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap
                )
            }
            KCardItemViewType.VIDEO -> {
                viewHolder = KCardItemVideoViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap
                )
            }
            KCardItemViewType.HR -> {
                // The divider holder gets only the parent view: no listeners and no transformer.
                viewHolder = KCardItemHrViewHolder(
                    parentView
                )
            }
            KCardItemViewType.CAROUSEL -> {
                viewHolder = KCardItemCarouselViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap
                )
            }
            KCardItemViewType.HEADER -> {
                viewHolder = KCardItemHeaderViewHolder(
                    parentView, listenerGroup, cardEventlistenerWrap, textTransformer
                )
            }
            else -> {
                // The fallback holder gets only the transformer, so it has no path to the listener
                // group or the click wrapper.
                viewHolder = KCardItemUnSupportViewHolder(
                    parentView, textTransformer
                )
            }
        }
        return viewHolder
    }

    /**
     * Clears both listeners but leaves msgParams and userExtra in place. Holders already built
     * keep the listenerGroup they were given, while the wrapper stops forwarding because it reads
     * the now-null cardEventlistener.
     */
    fun onDestroy() {
        listenerGroup = null
        cardEventlistener = null
    }

    fun setCardEventListener(listener: KIMExpCardEventListener?) {
        cardEventlistener = listener
    }

    @Deprecated("此监听器与消息强绑定,不推荐使用", ReplaceWith("this.setCardEventListener"))
    fun setListenerGroup(listenerGroup: KMessageListListenerGroup?) {
        // Only holders created after this call see the new group.
        this.listenerGroup = listenerGroup
    }

    fun setMsgParams(msgParams: MsgExtParams?) {
        this.msgParams = msgParams
    }

    fun setUserExtra(userExtra: Map<String?, Any?>?) {
        this.userExtra = userExtra
    }
}
