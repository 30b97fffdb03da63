/*
 * Binds one Users.User into the item_contacts_contactinfo row. Whether the checkbox shows does not
 * depend on single mode. It depends on a multi-select flag, observed from a MutableLiveData for
 * the fragment's view lifecycle and cached in mIsCheck. Binding stores the user as the view tag
 * for the two click listeners and asks ISelection for the checkbox state, using a fixed type and
 * the user id. Dismissal, missing chat privilege or relation then decide the tag views, and each
 * can override the icon. The constructor reads viewLifecycleOwner, so the fragment must already
 * have a view.
 */
package com.velberia.kim.kit.contacts.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.Users
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.contacts.util.UserDetailUtil
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView

class UserForwardItemViewBinder(
    fragment: Fragment,
    multiSelectLiveData: MutableLiveData<Boolean>?,
    singleMode: Boolean,
    singleModeForDetail: Boolean,
    selection: ISelection,
    listener: OnItemClickListener<Users.User>?
) : ItemViewBinder<Users.User, UserForwardItemViewBinder.ItemHolder>() {
    /**
     * Starts false, so checkboxes stay hidden until the LiveData delivers true. Only the observer
     * in init changes it.
     */
    private var mIsCheck = false
    private val mSingleMode: Boolean = singleMode
    private val mSingleModeForDetail: Boolean = singleModeForDetail
    private val mSelection: ISelection = selection
    private val mListener: OnItemClickListener<Users.User>? = listener
    private val mMultiSelectLiveData: MutableLiveData<Boolean>? = multiSelectLiveData
    private val mFragment: Fragment = fragment

    /**
     * Property initializers and init run in declaration order, so this block must stay below
     * mMultiSelectLiveData and mFragment, or it would read them unassigned. multiSelectLiveData
     * must be non-null. The observer only updates mIsCheck and does not rebind rows.
     */
    init {
        mMultiSelectLiveData!!.observe(mFragment.viewLifecycleOwner) {
            mIsCheck = it
        }
    }

    /**
     * Shared by every row and relies on the tag set in onBindViewHolder. With a null mListener the
     * click is ignored.
     */
    private val mOnItemClickListener = View.OnClickListener {
        mListener?.onClick(it.tag as Users.User)
    }

    /**
     * Opens the detail by userid only when the context is a FragmentActivity. Any other context
     * makes the click do nothing.
     */
    private val mUserDetailClickListener: View.OnClickListener = View.OnClickListener {
        (it.tag as Users.User).let { item ->
            it.context.let { context ->
                if (context is FragmentActivity) {
                    UserDetailUtil.gotoUserDetailWrap(context, item.userid)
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
        item: Users.User
    ) {
        // Unlike the chat binder, no chat type is passed here: only the avatar value and the
        // target view.
        AvatarLoaderUtil.autoLoad(
            mFragment,
            item.avatar,
            holder.avatar
        )
        holder.text.text = item.userName

        // The tag must be set on every bind, because recycled holders keep their listener and read
        // this tag on click.
        holder.itemView.tag = item
        if (mSingleMode && mSingleModeForDetail) {
            holder.itemView.setOnClickListener(mUserDetailClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        } else {
            holder.itemView.setOnClickListener(mOnItemClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        }

        // Every user row is queried with the same type 1 paired with its userid, for both
        // isSelected and changeable.
        val type = 1
        val businessId = item.userid
        holder.checkBox.setImageResource(if (mSelection.isSelected(type, businessId)) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
        // Read at bind time, so a change in the multi-select flag shows only on rows bound after
        // it arrives.
        holder.checkBox.visibility = if (mIsCheck) View.VISIBLE else View.GONE
        // Resets isClickable to true, because a recycled holder may carry false from a locked
        // user.
        if (mSelection.changeable(type, businessId)) {
            holder.itemView.isClickable = true
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }

        holder.dimissionTagView.isVisible = item.isDimission

        // tag的显示：是否是离职 > 合作伙伴 > 社会化成员 绑定
        if (item.isDimission) {
            // Dismissal hides both relation tags and replaces any icon set above, but leaves
            // isClickable as changeable set it.
            holder.cooperationTagView.isVisible = false
            holder.externalTag.isVisible = false
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
        } else if (item.hasChatPri.not()) {
            holder.cooperationTagView.isVisible = false
            holder.externalTag.isVisible = false
            // Users without chat privilege get no tags. A selected user keeps the checked icon,
            // and a locked one keeps checked_banned because isClickable is already false. Only an
            // unselected, changeable row turns to uncheck_banned, and it stays clickable.
            if (!mSelection.isSelected(type,businessId) && holder.itemView.isClickable) {
                holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
            }
        } else {
            // 恒定显示我是外部联系人
            val onlySupportExternal = KIMISdkContactsServiceImpl.isSupportExternalTag == false
            // Null replaces the relation only when isSupportExternalTag is false. Otherwise the
            // user's relation decides the tags, and it may itself be null.
            if (onlySupportExternal) {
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

    /**
     * Unlike the chat row holder, this one has no department view. The avatar is the view with id
     * addExpressionBtn.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTagView: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
    }
}
