/*
 * Binds chat search results into selectable contact rows in a RecyclerView, used to pick forward
 * targets. Each bind loads the avatar and builds the highlighted title through SearchPatternUtil.
 * It stores the item in the row's tag for the shared click listener. It then sets the checkbox
 * image and clickability from ISelection, keyed by the pair from ContactsBusinessUtil. A LiveData
 * flag observed on the fragment's view lifecycle decides whether checkboxes show, and item flags
 * plus global switches toggle the tag views.
 */
package com.velberia.kim.kit.contacts.vb

import android.text.Spanned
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
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.ChatSearchResult.Chat
import com.velberia.kim.kit.contacts.service.GlobalConfig
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.tags.AllStaffTagView
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.DepartmentTagView
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView

/**
 * 联系人搜索选取转发对象
 *
 */
class SearchItemForwardViewBinder(
    private val mFragment: Fragment,
    private val mMultiSelectLiveData: MutableLiveData<Boolean>,
    private val mSelection: ISelection,
    private val mListener: OnItemClickListener<Chat>?
) : ItemViewBinder<Chat, SearchItemForwardViewBinder.ItemHolder>() {

    /**
     * Last value from mMultiSelectLiveData. It is read only while binding, so rows already on
     * screen keep their checkbox visibility until they are bound again.
     */
    private var mIsCheck:Boolean = false

    init {
        // Reads viewLifecycleOwner, so the binder must be built while the fragment's view exists.
        // The observer is removed when that view is destroyed.
        mMultiSelectLiveData.observe(mFragment.viewLifecycleOwner){
            mIsCheck = it
        }
    }

    /**
     * One listener shared by every row. It recovers the clicked Chat from the view tag set in
     * onBindViewHolder and throws if the tag is missing. It does nothing when no mListener was
     * given.
     */
    private val mOnItemClickListener = View.OnClickListener { view ->
        if (mListener != null) {
            mListener.onClick(
                (view.tag ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.velberia.kim.kit.contacts.model.ChatSearchResult.Chat"
                )) as Chat
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_contacts_contactinfo, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Chat) {
        AvatarLoaderUtil.load(mFragment, holder.avatar, item.avatar, item.chatType)
        // With a department line shown, the title is limited to one line; without it, the title
        // may use two.
        if (holder.msg != null && !TextUtils.isEmpty(item.dept)) {
            holder.msg.text = item.dept
            holder.msg.visibility = View.VISIBLE
            holder.text.maxLines = 1
        } else {
            holder.msg!!.visibility = View.GONE
            holder.text.maxLines = 2
        }

        val str: Spanned = SearchPatternUtil.getUserTitle(item)

        holder.text.text = str
        // Clicks depend on this, since mOnItemClickListener reads the bound item back from this
        // tag.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnItemClickListener)

        // Chat type and business id form the key ISelection uses for both the selected state and
        // changeability.
        val pair = ContactsBusinessUtil.getChatTypeAndBusinessId(item)
        val chatType = pair.first
        val businessId = pair.second
        if (mSelection.isSelected(chatType, businessId)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked)
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck)
        }
        // Rows that cannot change are made unclickable and get the banned checked image, replacing
        // the image chosen just above.
        if (mSelection.changeable(chatType, businessId)) {
            holder.itemView.isClickable = true
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }

        // Checkboxes show only while the last observed multi-select value is true.
        if (mIsCheck) {
            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.checkBox.visibility = View.GONE
        }

        holder.dimissionTagView.visibility = if (item.isDimission()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The external tag is hidden here and shown again only by KTagUtils in the privileged
        // branch. The checkbox image may still be overwritten below.
        holder.externalTag.visibility = View.GONE
        // The last image write decides the icon. For example, a departed member who is selected
        // and changeable ends with ic_checkbox_uncheck_banned, because this branch runs after the
        // selection checks.
        if (item.isDimission()) {
            holder.msg?.visibility = View.GONE
            holder.cooperationTagView.visibility = View.GONE
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
        } else if (!item.hasChatPri) {
            if (!mSelection.isSelected(
                    chatType,
                    businessId
                ) && holder.itemView.isClickable
            ) {
                holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned_fill)
            }
        } else {
            // When the external tag flag is false, a null relation is passed, so the item's
            // relation type does not drive the external or cooperation tags.
            if (KIMISdkContactsServiceImpl.isSupportExternalTag == false) {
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

        // The department tag shows only when the global switch is on and the item has a non-empty
        // departmentId.
        if (!GlobalConfig.isSupportChatDepartment) {
            holder.departmentChatTag.visibility = View.GONE
        } else {
            holder.departmentChatTag.visibility = (if (!item.departmentId.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            })
        }

        holder.allStaffTagView.apply {
            visibility = if (item.isAllStaff) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    }

    /**
     * Looks up each row view once per inflated layout. msg is typed nullable, while the other
     * views are assigned to non-null types.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 离职tag
         */
        val dimissionTagView: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val departmentChatTag: DepartmentTagView = itemView.findViewById(R.id.department_chat_tag)

        /**
         * 全员群组tag
         */
        val allStaffTagView: AllStaffTagView = itemView.findViewById(R.id.all_staff_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)

        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val msg: TextView? = itemView.findViewById(R.id.lastMsg)
    }
}
