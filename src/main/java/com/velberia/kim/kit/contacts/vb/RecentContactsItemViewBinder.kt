/*
 * Binds each Contacts.Contact in a recent-contacts list to a row showing avatar, name, an optional
 * department line, a selection checkbox and status tags. All selection state lives in the
 * ISelection passed in. On each bind the row asks it whether its chat is selected, whether that
 * can change, and whether the list is in single mode, then draws the checkbox from those answers.
 * The chat type and id it asks about come from ContactsBusinessUtil, with a separate lookup when
 * mFuncType is 4. A tap goes either to the user-detail screen or to the supplied item listener,
 * and both listeners read the contact back from the view tag set during the bind.
 */
package com.velberia.kim.kit.contacts.vb

import android.text.TextUtils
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
import com.velberia.kim.kit.contacts.model.Contacts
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
import java.lang.ref.WeakReference

/**
 * 通讯录中最近联系的列表项，需要判断选中状态
 */
class RecentContactsItemViewBinder(
        private val mFragment: Fragment, activity: FragmentActivity?,
        private val mFuncType:Int,
        selection: ISelection, listener: OnItemClickListener<Contacts.Contact>?
) : ItemViewBinder<Contacts.Contact, RecentContactsItemViewBinder.ItemHolder>() {

    /**
     * Held weakly so this binder does not keep the activity reachable; mUserDetailClickListener
     * reads it at click time and drops the click if it has been cleared.
     */
    private val mActivityRef = WeakReference<FragmentActivity>(activity)
    private val mSelection: ISelection = selection
    private val mListener: OnItemClickListener<Contacts.Contact>? = listener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_contacts_contactinfo, parent, false)
        return ItemHolder(view)
    }


    /**
     * The checkbox image is written several times in order: first from isSelected, then the
     * checked-banned image when the chat cannot change, then the dimission or hasChatPri rules, so
     * the last matching rule wins.
     */
    override fun onBindViewHolder(holder: ItemHolder, item: Contacts.Contact) {
        AvatarLoaderUtil.load(mFragment, holder.avatar, item.avatar, item.chatType)
        holder.text.text = item.name
        // The two shared click listeners find the tapped contact through this tag, so it is reset
        // on every bind of a recycled holder.
        holder.itemView.setTag(item)
        // Detail navigation happens only when the selection is in single mode and also asks for
        // detail; every other case forwards the contact to mListener, and both are debounced at
        // 100 ms.
        if (mSelection.singleMode() && mSelection.singleModeForDetail()) {
            holder.itemView.setOnClickListener(mUserDetailClickListener)
            WClickDebounceUtil.debounce(holder.itemView, 100)
        } else {
            holder.itemView.setOnClickListener(mOnItemClickListener)
            WClickDebounceUtil.debounce(holder.itemView, 100)
        }
        // With a department the name is capped at one line to leave room for it; without one the
        // department view is hidden and the name may take two lines.
        if (holder.msg != null && !TextUtils.isEmpty(item.dept)) {
            holder.msg!!.text = item.dept
            holder.msg!!.visibility = View.VISIBLE
            holder.text.maxLines = 1
        } else {
            holder.msg!!.visibility = View.GONE
            holder.text.maxLines = 2
        }
        // 4: batch adding chats to a tag
        val pair = if (mFuncType == 4) {
            ContactsBusinessUtil.getChatTypeAndBusinessIdForBatchAddChat2Tag(item)
        } else {
            ContactsBusinessUtil.getChatTypeAndBusinessId(item)
        }
        // The pair holds the chat type first and the id second, and the two are always passed to
        // ISelection together.
        val chatId = pair.second
        val chatType = pair.first
        holder.checkBox.setImageResource(if (mSelection.isSelected(chatType, chatId)) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
        // In single mode the checkbox is hidden, but its image is still worked out below.
        holder.checkBox.visibility = if (mSelection.singleMode()) View.GONE else View.VISIBLE
        // When the chat cannot change, the row stops taking clicks and shows the checked-banned
        // image, whatever isSelected returned.
        if (mSelection.changeable(chatType, chatId)) {
            holder.itemView.isClickable = true
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }
        holder.dimissionTagView.visibility = if (item.isDimission()) View.VISIBLE else View.GONE
        // A dimission contact hides department, cooperation and external tags and always ends with
        // the unchecked-banned image, replacing any image chosen above.
        if (item.isDimission()) {
            holder.msg!!.visibility = View.GONE
            holder.cooperationTag.visibility = View.GONE
            holder.externalTag.visibility = View.GONE
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
        }else if(!item.hasChatPri){
            if (!mSelection.isSelected(chatType, chatId)&&holder.itemView.isClickable) {
                holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned_fill)
            }
        } else {
            // When external tags are not supported, the contact's relation is withheld and
            // KTagUtils gets null instead.
            if (KIMISdkContactsServiceImpl.isSupportExternalTag == false) {
                KTagUtils.showExternalTagByRelation(null,holder.externalTag,holder.cooperationTag)
            } else {
                KTagUtils.showExternalTagByRelation(item.relation, holder.externalTag, holder.cooperationTag)
            }
        }
    }

    private val mOnItemClickListener = View.OnClickListener { v ->
        mListener?.onClick(v.tag as Contacts.Contact)
    }
    /**
     * Opens user detail for the tagged contact's id only while the activity is still referenced
     * and not finishing.
     */
    private val mUserDetailClickListener = View.OnClickListener { v ->
        val contact = v.tag as Contacts.Contact
        val activity = mActivityRef.get()
        if (activity != null && !activity.isFinishing) {
            UserDetailUtil.gotoUserDetailWrap(activity,contact.id)
        }
    }

    /**
     * Finds the row's child views once per inflated row; msg is typed nullable, and the bind
     * checks it before showing the department.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTagView: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTag: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val msg: TextView? = itemView.findViewById(R.id.lastMsg)
    }
}
