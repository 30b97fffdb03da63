/*
 * Renders each urgent notification as one list row showing the message text and, for some chats,
 * the chat it came from. onCreateViewHolder inflates the row, and bind fills in the item's summary
 * text, draws it, and starts two async sources that rewrite fields on the bound item: a
 * sender-info LiveData for the sender name and a chat-meta request for the chat name. The holder
 * keeps the bound item and the observed LiveData as shared state. onViewRecycled must clear both
 * so late updates stop touching a row that now belongs to another item.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.XieZuoSupportUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.msgtransform.KMsgTransformer
import com.norvavio.woa.sdk.sticker.ui.TextViewWithEmoji

class UrgentMsgViewBinder : ItemViewBinder<UrgentNotifyMessage, UrgentMsgViewBinder.UrgentMessageViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): UrgentMsgViewBinder.UrgentMessageViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        val itemView = inflater.inflate(R.layout.iurgent_msg_tem_pop_urgent_message, parent, false)
        return UrgentMessageViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: UrgentMsgViewBinder.UrgentMessageViewHolder,
        item: UrgentNotifyMessage
    ) {
        holder.bind(item)
    }

    /**
     * Detaches the sender observer and drops the item when the row leaves the screen. Without
     * this, observeForever would keep this holder registered.
     */
    override fun onViewRecycled(holder: UrgentMsgViewBinder.UrgentMessageViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }


    class UrgentMessageViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        /**
         * The item currently shown, or null after recycling; async callbacks compare against it
         * before redrawing.
         */
        private var bindItem: UrgentNotifyMessage? = null;
        /**
         * Kept only so the same LiveData can be unsubscribed on the next bind or on recycling.
         */
        private var senderInfoLiveData: LiveData<KIMUserInfo>? = null
        /**
         * One observer instance per holder, created in init, so removeObserver matches exactly the
         * one that was added.
         */
        private val senderInfoObserver: Observer<KIMUserInfo>
        fun bind(item: UrgentNotifyMessage) {
            val msg = item.msg
            // The summary is built only when the item has no content yet and the message carries a
            // content string. The result is stored on the item, so rebinding the same item skips
            // the conversion.
            if (item.content.isNullOrEmpty() && msg != null && !TextUtils.isEmpty(msg.contentStr)) {
                val kimMessage = KMsgTransformer.toKimMessage(
                    msg.sender,
                    item.chatId,
                    msg.id,
                    msg.seq,
                    msg.ctime,
                    msg.type,
                    msg.contentStr!!,
                    msg.ext
                )
                item.content = XieZuoSupportUtil.getMsgSummary(kimMessage, 1)
            }
            this.bindItem = item
            showContent()
            showChatName()
            //监听成员信息变化
            removeExistObserver()
            senderInfoLiveData =
                KIMUserInfoManager.instance.getUserInfo((msg?.sender?.toString() ?: ""))
            // observeForever is not tied to a lifecycle, so only removeExistObserver ends the
            // subscription. If the LiveData already holds a value, it is delivered at once and the
            // sender prefix can appear during bind.
            senderInfoLiveData?.observeForever(senderInfoObserver)
            // Chat meta is requested again on every bind; the result arrives later through the
            // callback.
            initChatName(item.chatId.toString())
        }

        init {
            senderInfoObserver = Observer { info ->
                onSenderInfoChanged(info)
            }
        }

        /**
         * 初始化会话名称
         */
        private fun initChatName(chatID: String) {
            // Failures leave chatName as it was. On success the name is applied on the main
            // thread to the item the request was made for, and shown only if that item is still
            // bound.
            val requestItem = bindItem
            KIMCoreChatGetDelegate.getChatMetaInfo("", chatID,
                object : IResultCallback<KIMCoreChatMeta> {
                    override fun onSuccess(result: KIMCoreChatMeta?) {
                        result?.let {
                            ThreadManager.getInstance().mainThread().execute {
                                requestItem?.let {
                                    it.chatName = result.name
                                }
                                if (bindItem === requestItem) showChatName()
                            }
                        }
                    }

                    override fun onError(errorCode: ErrorCode) {

                    }
                })
        }

        private fun showContent() {
            val item = bindItem
            item?.let {
                // With a sender name the row reads as sender plus content through the colon format
                // string; with none, only the content is shown.
                val content: String? = if (!it.senderName.isNullOrEmpty()) {
                    WResourcesUtil.getString(
                        R.string.urgent_msg_text_with_colon,
                        it.senderName, it.content
                    )
                } else {
                    it.content
                }
                getView<TextViewWithEmoji>(R.id.tv_message_content)?.setText(content, -1)
            }
        }

        private fun showChatName() {
            val item = bindItem
            item?.let {
                // The formatted text is built first and replaced by an empty string when the rule
                // below rejects it.
                var chatName: String? =
                    WResourcesUtil.getString(
                        R.string.urgent_msg_from_chat,
                        it.chatName
                    )
                // Only chatType 2 with a known chat name shows the "from chat" line. Otherwise the
                // text is cleared, so a reused view shows nothing stale.
                if (it.chatType != 2 || it.chatName == null) {
                    chatName = ""
                }
                getView<TextView>(R.id.tv_chat_name)?.setText(chatName)
            }
        }

        /**
         * With bindItem null, a pending chat-meta result fails the identity check and a late
         * sender update draws nothing, because showContent does nothing for a null item.
         */
        fun onRecycled() {
            this.bindItem = null;
            removeExistObserver()
        }


        /**
         * 移除已存在的发送者信息观察者
         */
        private fun removeExistObserver() {
            // removeObserver on a LiveData the observer is not attached to does nothing, so
            // calling this twice is harmless.
            senderInfoLiveData?.let {
                it.removeObserver(senderInfoObserver)
            }
        }

        private fun onSenderInfoChanged(userInfo: KIMUserInfo?) {
            this.bindItem?.let {
                // A null user info clears the sender name, so showContent falls back to the
                // content alone.
                it.senderName = userInfo?.name
            }
            showContent()
        }
    }

}
