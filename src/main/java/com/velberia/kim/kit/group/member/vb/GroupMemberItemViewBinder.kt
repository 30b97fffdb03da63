/*
 * Shows GroupPickMember rows in a multitype list. It inflates the member layout into a
 * PickMemberItemHolder that keeps the click listener. On every bind it reads the row's selection
 * state from ISelection and passes it to bindUserInfo. Recycling detaches the holder's member
 * observer, and onDestroy drops the selection and the listener.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.member.model.ISelection
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

open class GroupMemberItemViewBinder(
    private var mSelection: ISelection?,
    private var mListener: OnItemClickListener<GroupPickMember>?
):ItemViewBinder<GroupPickMember, PickMemberItemHolder>() {



    override fun onViewRecycled(holder: PickMemberItemHolder) {
        super.onViewRecycled(holder)
        // Removes the holder's forever-observer from the member LiveData, so a reused holder is
        // not updated with the previous row's member.
        holder.onRecycler()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PickMemberItemHolder {
        val view = inflater.inflate(
            R.layout.group_item_member_user, parent, false
        )
        return PickMemberItemHolder(
            view, mListener
        )
    }

    override fun onBindViewHolder(holder: PickMemberItemHolder, item: GroupPickMember) {
        // Once onDestroy has cleared the selection, binds do nothing and the holder keeps whatever
        // it showed last.
        mSelection ?: return
        KIMSdkDisplayUtils.standFontDpMargin(holder.itemContainer,16)
        KIMSdkDisplayUtils.standFontDpMargin(holder.nameContainer, marginEndDp = 14)
        KIMSdkDisplayUtils.standFontDpMargin(holder.checkBoxIv, marginEndDp = 20)
        // The selected and changeable states are looked up per uid, so each row can differ. A null
        // chat id is passed on as an empty string.
        val chatId = mSelection!!.getChatID()
        val departmentId = mSelection!!.getDepartmentId()
        val selected = mSelection!!.isSelected(item.uid)
        val pageSelectMode = mSelection!!.pageSelectMode()
        val selectable = mSelection!!.changeable(item.uid)
        val selectableType = mSelection!!.isSelectable()
        holder.bindUserInfo(item, chatId ?: "", departmentId, selected, pageSelectMode, selectable, selectableType)
    }

    /**
     * Holders that already exist keep the listener they got when they were created, so only new
     * holders lose it.
     */
    fun onDestroy() {
        mSelection = null
        mListener = null
    }

}
