/*
 * Binds a recent contact to a selectable row used when forwarding, showing the avatar, the name,
 * an optional department line, a checkbox and status tags. Selection state comes from ISelection,
 * keyed by the chat type and business id derived from each contact. Whether the checkbox is shown
 * follows a multi-select LiveData observed on the fragment's view lifecycle. Clicks go through one
 * shared listener that reads the contact back from the row's tag. The checkbox image is set in
 * several passes during a bind, and later branches override earlier ones.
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
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.Contacts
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

class RecentContactsForwardItemViewBinder(
    private val mFragment: Fragment,
    private val mSelection: ISelection,
    private val mMultiSelectLiveData: MutableLiveData<Boolean>,
    private val mListener: OnItemClickListener<Contacts.Contact>?
) : ItemViewBinder<Contacts.Contact, RecentContactsForwardItemViewBinder.ItemHolder>() {
    private val mOnItemClickListener: View.OnClickListener = View.OnClickListener {
        mListener?.onClick(it.tag as Contacts.Contact)
    }

    /**
     * Holds the latest multi-select flag. It is read only during binding, so a change appears on
     * rows only when they are rebound.
     */
    private var mIsCheck = false

    init {
        // Fragment.viewLifecycleOwner throws when the fragment has no view, so this binder must be
        // built after the fragment's view exists. Observation stops when that view is destroyed.
        mMultiSelectLiveData.observe(mFragment.viewLifecycleOwner) {
            mIsCheck = it
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val holder =
            ItemHolder(
                inflater.inflate(
                    R.layout.item_contacts_contactinfo,
                    parent,
                    false
                )
            )
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Contacts.Contact) {
        AvatarLoaderUtil.load(
            mFragment,
            holder.avatar,
            item.avatar,
            item.chatType
        )
        holder.text.text = item.name
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnItemClickListener)

        // When a department is shown, the name is limited to one line. When there is no department
        // line, the name can use two lines.
        if (holder.msg != null && !TextUtils.isEmpty(item.dept)) {
            holder.msg?.text = item.dept
            holder.msg?.visibility=View.VISIBLE
            holder.text.maxLines=1
        } else {
            holder.msg!!.visibility=View.GONE
            holder.text.maxLines=2
        }

        // The chat type and business id together form the key used for both the selection check
        // and the changeable check below.
        val the: Pair<Int, Long> = ContactsBusinessUtil.getChatTypeAndBusinessId(item)
        val chatType = the.first
        val businessId = the.second
        if (mSelection.isSelected(chatType, businessId)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked)
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck)
        }
        // A locked entry gets the banned-checked image, which replaces the image set just above,
        // and the row becomes non-clickable.
        if (mSelection.changeable(chatType, businessId)) {
            holder.itemView.isClickable = true
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }
        // The image choices above apply whether the box is shown or not. Only its visibility
        // follows multi-select mode.
        holder.checkBox.visibility = if (mIsCheck) View.VISIBLE else View.GONE

        holder.dimissionTagView.visibility = if (item.isDimission()) View.VISIBLE else View.GONE

        // A dismissed contact hides the department line and the relation tags, and gets the
        // banned-unchecked image, which overrides every earlier checkbox image.
        if (item.isDimission()) {
            holder.msg?.visibility = View.GONE
            holder.externalTag.visibility = View.GONE
            holder.cooperationTagView.visibility = View.GONE
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)

        } else {
            // Without chat privilege, only rows that are unselected and still clickable get the
            // filled banned image. For example, a selected contact keeps the checked image, and a
            // locked one keeps checked-banned.
            if (!item.hasChatPri) {
                if (!mSelection.isSelected(chatType, businessId) && holder.itemView.isClickable) {
                    holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned_fill)
                }

            } else {
                // When external tags are turned off, null is passed in place of the contact's
                // relation.
                if (KIMISdkContactsServiceImpl.isSupportExternalTag == false) {
                    KTagUtils.showExternalTagByRelation(
                        null,
                        holder.externalTag,
                        holder.cooperationTagView
                    )
                } else {
                    KTagUtils.showExternalTagByRelation(
                        item.relation,
                        holder.externalTag,
                        holder.cooperationTagView
                    )
                }

            }

        }

        // The department tag shows only when the global feature flag is on and the contact has a
        // non-empty departmentId. In every other case it is hidden.
        if (GlobalConfig.isSupportChatDepartment) {
            if (item.departmentId.isNullOrEmpty()) {
                holder.departmentChatTag.visibility = View.GONE
            } else {
                holder.departmentChatTag.visibility = View.VISIBLE
            }
        } else {
            holder.departmentChatTag.visibility = View.GONE
        }
        holder.allStaffTagView.visibility = if (item.isAllStaff) View.VISIBLE else View.GONE



    }

    /**
     * msg is typed nullable because findViewById returns null when the inflated layout has no
     * lastMsg view.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTagView: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val departmentChatTag: DepartmentTagView = itemView.findViewById(R.id.department_chat_tag)
        val allStaffTagView: AllStaffTagView = itemView.findViewById(R.id.all_staff_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val msg: TextView? = itemView.findViewById(R.id.lastMsg)
    }
}
