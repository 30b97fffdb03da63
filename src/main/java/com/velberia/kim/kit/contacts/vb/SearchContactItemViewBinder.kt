/*
 * Binds a ChatSearchResult.Chat from a search to the same contact-row layout the recent list uses:
 * avatar, a title built by SearchPatternUtil, department, checkbox and status tags. Single mode
 * and detail mode for clicks come from constructor flags, while selection and changeability come
 * from the ISelection. The chat type and id it asks about come from ContactsBusinessUtil, with a
 * separate lookup when mFuncType is 4. Taps go either to the user-detail screen or to the supplied
 * listener, both reading the chat back from the row's view tag.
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

class SearchContactItemViewBinder(
        private val mFragment: Fragment,
        private val mFuncType:Int,
        private val mSingleMode: Boolean,
        private val mSingleModeForDetail: Boolean,
        selection: ISelection, listener: OnItemClickListener<ChatSearchResult.Chat>?
) : ItemViewBinder<ChatSearchResult.Chat, SearchContactItemViewBinder.ItemHolder>() {

    private val mSelection: ISelection = selection
    private val mListener: OnItemClickListener<ChatSearchResult.Chat>? = listener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_contacts_contactinfo, parent, false)
        return ItemHolder(view)
    }

    /**
     * Checkbox images are written in order, from selection, then changeability, then hasChatPri,
     * then a last dimission check, so a later rule overrides an earlier one.
     */
    override fun onBindViewHolder(holder: ItemHolder, item: ChatSearchResult.Chat) {

        AvatarLoaderUtil.load(mFragment, holder.avatar, item.avatar,item.chatType)
        // A department caps the name at one line; without one the department view is hidden and
        // the name may take two lines.
        if (holder.msg != null && !TextUtils.isEmpty(item.dept)) {
            holder.msg!!.text = item.dept
            holder.msg!!.visibility = View.VISIBLE
            holder.text.maxLines = 1
        } else {
            holder.msg!!.visibility = View.GONE
            holder.text.maxLines = 2
        }
        // The shown name is worked out by SearchPatternUtil from the whole chat, not read from a
        // single field.
        val title = SearchPatternUtil.getUserTitle(item)
        holder.text.text=title
        holder.itemView.tag = item
        // Click routing uses the constructor flags, while checkbox visibility below uses
        // mSelection.singleMode(); only the detail branch is debounced, with no explicit interval.
        if (mSingleMode && mSingleModeForDetail) {
            holder.itemView.setOnClickListener(mUserDetailClickListener)
            WClickDebounceUtil.debounce(holder.itemView)
        } else {
            holder.itemView.setOnClickListener(mOnItemClickListener)
        }

        // 4: batch adding chats to a tag
        val pair = if (mFuncType == 4) {
            ContactsBusinessUtil.getChatTypeAndBusinessIdForBatchAddChat2Tag(item)
        } else {
            ContactsBusinessUtil.getChatTypeAndBusinessId(item)
        }
        val chatId = pair.second
        val chatType = pair.first
        // The pair holds the chat type first and the id second, and ISelection is always asked
        // with both.
        holder.checkBox.setImageResource(if (mSelection.isSelected(chatType, chatId)) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
        holder.checkBox.visibility = if (mSelection.singleMode()) View.GONE else View.VISIBLE
        // A chat that cannot change shows checked-banned and stops taking clicks, whatever
        // isSelected returned.
        if (mSelection.changeable(chatType, chatId)) {
            holder.itemView.isClickable = true
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked_banned)
            holder.itemView.isClickable = false
        }
        holder.dimissionTag.visibility = if (item.isDimission()) View.VISIBLE else View.GONE
        // A dimission chat hides the department and both relation tags here; its checkbox image is
        // settled by the final check below.
        if (item.isDimission()) {
            holder.msg.visibility = View.GONE
            holder.cooperationTagView.visibility = View.GONE
            holder.externalTag.visibility = View.GONE
        }else if(!item.hasChatPri){
            holder.externalTag.visibility = View.GONE
            if (!mSelection.isSelected(chatType, chatId)&&holder.itemView.isClickable) {
                holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned_fill)
            }
        } else {
            if (KIMISdkContactsServiceImpl.isSupportExternalTag == false) {
                KTagUtils.showExternalTagByRelation((null),holder.externalTag,holder.cooperationTagView)
            } else {
                // Only the relation's relationType is passed; a null relation passes null.
                KTagUtils.showExternalTagByRelation(item.relation?.relationType, holder.externalTag, holder.cooperationTagView)
            }
        }
        // Runs last, so for a dimission chat it replaces every earlier image with
        // unchecked-banned, except when mFuncType is 4, where the image from the selection and
        // changeable checks stays.
        if (mFuncType!= 4
            &&item.isDimission()) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_uncheck_banned)
        }
    }

    private val mOnItemClickListener = View.OnClickListener { v -> mListener?.onClick(v.tag as ChatSearchResult.Chat) }

    /**
     * Opens user detail with the chat's id only when the row's context is a FragmentActivity; any
     * other context drops the tap.
     */
    private val mUserDetailClickListener = View.OnClickListener { v ->
        val chatSearchResult = v.tag as ChatSearchResult.Chat
        val context = v.context
        if (context is FragmentActivity) {
            UserDetailUtil.gotoUserDetailWrap(context,chatSearchResult.id)
        }
    }

    /**
     * Finds the row views once per inflated row; here msg is typed non-null, unlike the
     * recent-contacts holder.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dimissionTag: DimissionTagView = itemView.findViewById(R.id.dimission_tag)
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        val msg: TextView = itemView.findViewById(R.id.lastMsg)
    }
}
