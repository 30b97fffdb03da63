/*
 * Binds one ChatSearchResult.Chat into a contact row inflated from item_contacts_contactinfo.
 * onCreateViewHolder inflates the row, and ItemHolder looks up its views once. onBindViewHolder
 * fills in the avatar, name and department, and stores the item as the row's view tag. It then
 * attaches one of two shared click listeners, and both read that tag back. The checkbox icon and
 * the row's clickability come from ISelection, keyed by the type and business id that
 * ContactsBusinessUtil derives from the chat. After that, dismissal or relation decides which tag
 * views show, and dismissal can override the icon.
 */
package com.velberia.kim.kit.contacts.vb

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.ChatSearchResult
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.velberia.kim.kit.contacts.util.UserDetailUtil
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView

/**
 * mSingleMode hides the checkbox. Together with mSingleModeForDetail, it sends clicks to the user
 * detail. A null mListener makes clicks do nothing outside that detail mode.
 */
class UserContactsItemViewBinder(
    private val mFragment: Fragment,
    private val mSingleMode: Boolean,
    private val mSingleModeForDetail: Boolean,
    private val mSelection: ISelection,
    private val mListener: OnItemClickListener<ChatSearchResult.Chat>?
) : ItemViewBinder<ChatSearchResult.Chat, UserContactsItemViewBinder.ItemHolder>() {

    /**
     * One instance is shared by every row. It works only because onBindViewHolder stores the bound
     * Chat as the view tag before a click can arrive.
     */
    private val mOnItemClickListener = View.OnClickListener {
        mListener?.onClick(it.tag as ChatSearchResult.Chat)
    }

    /**
     * Opens the detail for the tagged chat's id only when the view's context is a
     * FragmentActivity. With any other context the click does nothing.
     */
    private val mUserDetailClickListener: View.OnClickListener = View.OnClickListener {
        (it.tag as ChatSearchResult.Chat).let { item ->
            it.context.let { context ->
                if (context is FragmentActivity) {
                    UserDetailUtil.gotoUserDetailWrap(context, item.id)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_contacts_contactinfo, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(
        holder: ItemHolder,
        item: ChatSearchResult.Chat
    ) {
        AvatarLoaderUtil.load(
            mFragment, holder.avatar, item.avatar,
            item.chatType
        )

        // When there is a department, the name is held to one line so the department line fits.
        // Without one, the department view is gone and the name may use two lines.
        if (holder.msg != null && !TextUtils.isEmpty(item.dept)) {
            holder.msg.text = item.dept
            holder.msg.visibility = View.VISIBLE
            holder.text.maxLines = 1
        } else {
            holder.msg!!.visibility = View.GONE
            holder.text.maxLines = 2
        }
        holder.text.text = item.name

        // Set on every bind so that a recycled holder's click listener casts back this item, not
        // the one it showed before.
        holder.itemView.tag = item
        // Detail navigation needs both flags. For example, single mode without
        // mSingleModeForDetail still reports clicks to mListener.
        if (mSingleMode && mSingleModeForDetail) {
            holder.itemView.setOnClickListener(mUserDetailClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        } else {
            holder.itemView.setOnClickListener(mOnItemClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        }

        // The same type and business id pair is passed to both isSelected and changeable, so the
        // icon and the clickability describe the same entry.
        val typeAndBusinessId = ContactsBusinessUtil.getChatTypeAndBusinessId(item)
        val type = typeAndBusinessId.first
        val businessId = typeAndBusinessId.second
        holder.checkBox.setImageResource(if (mSelection.isSelected(type, businessId)) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
        holder.checkBox.visibility = if (mSingleMode) View.GONE else View.VISIBLE
        // Changeable rows must reset isClickable to true, because a recycled holder may carry
        // false from a locked item. Locked rows show checked_banned and stop taking clicks.
        if (mSelection.changeable(type, businessId)) {
            holder.itemView.isClickable = true
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }

        holder.dimissionTagView.isVisible = item.isDimission()

        // tag的显示：是否是离职 > 合作伙伴 > 社会化成员 绑定
        if (item.isDimission()) {
            // Dismissed users hide the department line set above and both relation tags.
            holder.msg?.isVisible = false
            holder.cooperationTagView.isVisible = false
            holder.externalTag.isVisible = false
            // This overrides any icon chosen above, including checked_banned, but leaves
            // isClickable as changeable set it. For example, a changeable dismissed user shows
            // uncheck_banned yet stays clickable.
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
        } else {
            // 恒定显示我是外部联系人
            val onlySupportExternal = KIMISdkContactsServiceImpl.isSupportExternalTag == false
            // The relation is ignored, and null is passed to KTagUtils, only when
            // isSupportExternalTag is false. Otherwise the chat's relation type decides, and that
            // type may itself be null.
            if (onlySupportExternal) {
                KTagUtils.showExternalTagByRelation(
                    null,
                    holder.externalTag,
                    holder.cooperationTagView
                )
            } else {
                KTagUtils.showExternalTagByRelation(
                    item.relation?.relationType,
                    holder.externalTag,
                    holder.cooperationTagView
                )
            }
        }
    }

    /**
     * Caches the row's views once per inflation so binding does no lookups. The avatar is the view
     * with id addExpressionBtn, and msg is the only view typed nullable.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTagView: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val msg: TextView? = itemView.findViewById(R.id.lastMsg)
    }
}
