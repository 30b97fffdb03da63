/*
 * Binds one Users.User to a contact row in a multitype RecyclerView list. It loads the avatar,
 * shows the name, stores the user as the row's view tag, and sets the checkbox image and tag
 * views. The two click listeners are built once per binder and shared by all rows. Each finds the
 * clicked user through that tag, and the flags mSingleMode and mSingleModeForDetail choose which
 * listener a row gets. The checkbox image is set in steps, and each later step may overwrite the
 * one before.
 */
package com.velberia.kim.kit.contacts.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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

class UserItemViewBinder(
        private val mFragment: Fragment,
        private val mSingleMode: Boolean,
        private val mSingleModeForDetail: Boolean,
        private val mSelection: ISelection,
        private val mListener: OnItemClickListener<Users.User>?) : ItemViewBinder<Users.User, UserItemViewBinder.ItemHolder>() {
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTagView = itemView.findViewById<DimissionTagView>(R.id.dimission_tag)
        val externalTag = itemView.findViewById<ExternalTagView>(R.id.external_tag)
        val cooperationTagView = itemView.findViewById<CooperationTagView>(R.id.cooperation_tag)
        val avatar = itemView.findViewById<ImageView>(R.id.addExpressionBtn)
        val text = itemView.findViewById<TextView>(R.id.text)
        val checkBox = itemView.findViewById<ImageView>(R.id.checkbox)
    }

    /**
     * Casts the view tag set in onBindViewHolder back to the user; when mListener is null the
     * click does nothing.
     */
    private val mOnItemClickListener = View.OnClickListener { view ->
        mListener?.let {
            val user = view.tag as Users.User
            mListener.onClick(user)
        }
    }

    /**
     * Opens the user detail only when the view's context is a FragmentActivity; from any other
     * context the click is ignored.
     */
    private val mUserDetailClickListener = View.OnClickListener {
        val user = it.tag as Users.User
        val context = it.context
        if (context is FragmentActivity) {
            UserDetailUtil.gotoUserDetailWrap(context, user.userid)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(inflater.inflate(R.layout.item_contacts_contactinfo, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Users.User) {
        AvatarLoaderUtil.autoLoad(mFragment, item.avatar, holder.avatar)
        holder.text.text = item.userName
        // Must be set on every bind, because a recycled holder would otherwise hand a stale user
        // to the shared listeners.
        holder.itemView.tag = item
        // The detail listener is used only when both flags are true; for example, mSingleMode true
        // with mSingleModeForDetail false still gets the item listener. Both branches debounce the
        // row.
        if (mSingleMode && mSingleModeForDetail) {
            holder.itemView.setOnClickListener(mUserDetailClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        } else {
            holder.itemView.setOnClickListener(mOnItemClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        }
        holder.checkBox.setImageResource(when {
            mSelection.isSelected(1, item.userid) -> {
                R.drawable.ic_checkbox_checked
            }
            else -> {
                R.drawable.ic_checkbox_uncheck
            }
        })
        // In single mode the checkbox is hidden, though its image is still set above and below.
        holder.checkBox.visibility = if (mSingleMode) View.GONE else View.VISIBLE
        // Clickability is set back to true in the else branch because holders are reused;
        // otherwise a row left non-clickable by an earlier user would stay locked.
        if (!mSelection.changeable(1, item.userid)) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        } else {
            holder.itemView.isClickable = true
        }
        if (item.isDimission) {
            holder.dimissionTagView.visibility = View.VISIBLE
        } else {
            holder.dimissionTagView.visibility = View.GONE
        }

        // The checks run in this order: isDimission first, then a missing hasChatPri, then the
        // external tag flag. In the isDimission branch the image overwrites any earlier one, so
        // even a selected or non-changeable row shows the uncheck banned image, while isClickable
        // keeps the value set above.
        if (item.isDimission) { //离职
            holder.cooperationTagView.visibility = View.GONE
            holder.externalTag.visibility = View.GONE

            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
        } else if (!item.hasChatPri) { //没有权限
            holder.cooperationTagView.visibility = View.GONE
            holder.externalTag.visibility = View.GONE
            // Replaced only when the row is unselected and still clickable, so a checked or banned
            // image chosen above is kept; for example, an unselected, changeable row gets the
            // filled banned image.
            if (!mSelection.isSelected(1, item.userid) && holder.itemView.isClickable) {
                holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned_fill)
            }
        } else if (KIMISdkContactsServiceImpl.isSupportExternalTag == false) {
            KTagUtils.showExternalTagByRelation(null, holder.externalTag, holder.cooperationTagView)
        } else {
            KTagUtils.showExternalTagByRelation(item.relation, holder.externalTag, holder.cooperationTagView)
        }
    }
}
