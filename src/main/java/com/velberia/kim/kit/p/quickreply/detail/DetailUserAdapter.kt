/*
 * Lists the users who gave a quick reply in a chat, with each row showing the member's avatar and
 * display name. On bind, the holder looks up the group member by chatId and userId and observes
 * the result with itself as lifecycle owner. The name and avatar fill in when the member data
 * arrives. Clicks go to the listener set through setOnItemClickLitener, which is read only when a
 * click fires, so it can be set or replaced at any time.
 */
package com.velberia.kim.kit.p.quickreply.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimUiQuickReplyItemDetailUserBinding
import com.velberia.kim.widgets.rv.LifeCycleListAdapter
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wrecycler.base.OnItemClickListener

/**
 * 快捷回复页面用户列表适配器
 */
class DetailUserAdapter(
    private var chatId: String
) : LifeCycleListAdapter<KIMCoreMessageQuickReply.User, DetailUserAdapter.DetailUserViewHolder>(
    object : DiffUtil.ItemCallback<KIMCoreMessageQuickReply.User>() {
        override fun areItemsTheSame(
            oldItem: KIMCoreMessageQuickReply.User,
            newItem: KIMCoreMessageQuickReply.User
        ): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: KIMCoreMessageQuickReply.User,
            newItem: KIMCoreMessageQuickReply.User
        ): Boolean {
            // Contents count as the same whenever the ids match. A user whose other fields change
            // keeps its bound row and is not rebound.
            return oldItem.userId == newItem.userId
        }
    }
) {

    // Null until a listener is set; clicks made while it is null do nothing.
    private var itemClickListener: OnItemClickListener<KIMCoreMessageQuickReply.User>? = null

    override fun onBindViewHolder(holder: DetailUserViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val messageQuickReplyUser = getItem(position)
        holder.bindData(chatId, messageQuickReplyUser)

        // The listener is set again on every bind, so a click reports the user from this holder's
        // latest bind and the holder's current adapter position.
        holder.itemView.debounceClickListener {
            itemClickListener?.onItemClick(holder.itemView, holder.adapterPosition,messageQuickReplyUser)
        }
    }


    override fun onBindViewHolder(
        holder: DetailUserViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads are not inspected, so a partial bind runs the same full bind, which registers
        // the observer and click listener again.
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailUserViewHolder {
        return DetailUserViewHolder(
            KimUiQuickReplyItemDetailUserBinding.inflate(
                parent.inflater,
                parent,
                false
            )
        )
    }



    class DetailUserViewHolder(val binding: KimUiQuickReplyItemDetailUserBinding) :
        LifeCycleOwnerViewHolder(binding.root) {
        fun bindData(chatId: String, messageUser: KIMCoreMessageQuickReply.User) {
            // The avatar and name come from the observed member data, not from the User item.
            // Until that data arrives, a recycled holder may still show the previous row's member.
            KIMGroupMemberManager.getInstance()
                .getGroupMember(chatId,messageUser.userId)
                .observe(this) { groupMember: KIMGroupMember ->
                    KImageLoader.load(
                        groupMember.avatar(),
                        binding.avatar,
                        null,
                        R.drawable.kim_ui_default_single_avatar
                    )
                    binding.name.text = groupMember.displayName()
                }
        }
    }


    // Null removes the listener. A new listener also handles clicks on rows that are already
    // bound, because the click lambda reads this field when it fires.
    fun setOnItemClickLitener(listener: OnItemClickListener<KIMCoreMessageQuickReply.User>?) {
        itemClickListener = listener
    }

}
