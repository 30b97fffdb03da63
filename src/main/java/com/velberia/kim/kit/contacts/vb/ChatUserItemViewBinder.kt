/*
 * Binds one chat or contact row: avatar, name, optional department line, selection checkbox and
 * dismissal, external and cooperation tags. The fragment's multi-select LiveData drives mIsCheck,
 * and ISelection decides checked and banned states for the chat type and business id that
 * ContactsBusinessUtil derives from each Chat. Clicks go through one shared listener that reads
 * the bound Chat back from the item view's tag.
 */
package com.velberia.kim.kit.contacts.vb

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.ChatSearchResult.Chat
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView

/**
 * ChatUserItemViewBinder
 * @Description: 联系人会话列表条目 ViewBinder
 */
class ChatUserItemViewBinder(
    private val mFragment: Fragment,
    private val mMultiSelectLiveData: MutableLiveData<Boolean>,
    private val mSelection: ISelection,
    private val mListener: OnItemClickListener<Chat>?
) : ItemViewBinder<Chat, ChatUserItemViewBinder.ItemHolder>() {

    /**
     * Latest multi-select value, read only at bind time, so rows already on screen keep their
     * checkbox visibility until they are rebound.
     */
    private var mIsCheck = false

    init {
        // Uses the fragment's view lifecycle owner, so the binder must be constructed while the
        // fragment has a view, since viewLifecycleOwner throws otherwise.
        mMultiSelectLiveData.observe(mFragment.viewLifecycleOwner) {
            mIsCheck = it
        }
    }

    /**
     * 条目 Click 事件
     */
    private val mOnItemClickListener = View.OnClickListener {
        // The tag is reset on every bind, so a recycled row always reports the Chat currently
        // bound to it.
        mListener?.onClick(it.tag as Chat)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val itemView = inflater.inflate(R.layout.item_contacts_contactinfo, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, chatModel: Chat) {
        AvatarLoaderUtil.load(mFragment, holder.avatar, chatModel.avatar, chatModel.chatType)
        if (holder.msg != null && !TextUtils.isEmpty(chatModel.dept)){
            holder.msg.text = chatModel.dept
            holder.msg.visibility = View.VISIBLE
            // With a department line shown the name gets one line; without it the name may use
            // two.
            holder.text.maxLines = 1
        }else {
            holder.msg!!.visibility = View.GONE
            holder.text.maxLines = 2
        }
        holder.text.text = chatModel.name
        holder.itemView.tag = chatModel
        holder.itemView.setOnClickListener(mOnItemClickListener)

        // 1、快速点击防抖
        WClickDebounceUtil.debounce(holder.itemView)

        // 2、多选 UI 处理
        val (chatTypeInt: Int, businessId: Long) = ContactsBusinessUtil.getChatTypeAndBusinessId(chatModel)

        // The selected icon is set first; the unchangeable and dismissed cases below may overwrite
        // it.
        holder.checkBox.setImageResource(
            if (mSelection.isSelected(chatTypeInt, businessId))
                R.drawable.ic_checkbox_checked
            else
                R.drawable.ic_checkbox_uncheck
        )

        // 判断是否禁用
        if (mSelection.changeable(chatTypeInt, businessId)) {
            holder.itemView.isClickable = true
        } else {
            // setOnClickListener above makes the row clickable, so this later assignment is what
            // actually blocks clicks on unchangeable rows.
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }

        // Outside multi-select the checkbox is hidden, though its icon is still updated above.
        holder.checkBox.visibility = if (mIsCheck) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.dimissionTagView.visibility = if (chatModel.isDimission()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // For dismissed contacts this branch runs last, so its icon replaces both the selected and
        // banned-checked icons, and the department line is hidden even if the earlier branch
        // showed it; clickability stays as the selection decided.
        if(chatModel.isDimission()){
            // 离职禁用
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
            // 离职状态下，清除外部联系人、协作标签
            KTagUtils.showExternalTagByRelation(null, holder.externalTag, holder.cooperationTagView)
            // 在离职状态下，隐藏部门信息
            holder.msg.visibility = View.GONE
        }else {
            // 外部联系人标签
            KTagUtils.showExternalTagByRelation(chatModel.relation?.relationType, holder.externalTag, holder.cooperationTagView)
        }
    }

    /**
     * Views are looked up once per holder; msg is nullable, while the other views are expected in
     * item_contacts_contactinfo.
     */
    class ItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTagView: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val msg: TextView? = itemView.findViewById(R.id.lastMsg)
    }
}
