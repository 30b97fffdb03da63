/*
 * Binds member search results into shared PickMemberItemHolder rows for a multitype list. Each
 * holder gets the click listener when it is created. On each bind, the selection state,
 * department, select mode and whether the row may change are read from ISelection by the member's
 * uid. onDestroy drops both references, so later binds update nothing.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.response.SearchResult
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.member.model.ISelection
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 搜索成员 item
 */
internal class SearchGroupMemberItemViewBinder(
    private val mChatId: String?,
    private var mSelection: ISelection?,
    private var mListener: OnItemClickListener<GroupPickMember>?
) : ItemViewBinder<SearchResult.Member, PickMemberItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PickMemberItemHolder {
        // The holder keeps the listener reference it is given here, so holders made before
        // onDestroy still report clicks.
        return PickMemberItemHolder(inflater.inflate(R.layout.group_item_member_user,
            parent,
            false), mListener)
    }

    override fun onBindViewHolder(holder: PickMemberItemHolder, item: SearchResult.Member) {
        // Binding runs only when both a selection source and the result's member exist; otherwise
        // a recycled holder keeps whatever it showed before.
        mSelection?.let {
            item.member?.let { userEntity ->
                holder.bindSearchUserInfo(chatId = mChatId,
                    searchMember = item,
                    departmentId = it.getDepartmentId(),
                    selected = it.isSelected(userEntity.uid),
                    pageSelectMode = it.pageSelectMode(),
                    selectable = it.changeable(userEntity.uid),
                    selectableType = it.isSelectable())

            }
        }
    }

    /**
     * After this, onBindViewHolder skips every row and newly created holders get a null listener.
     */
    fun onDestroy() {
        this.mSelection = null
        this.mListener = null
    }
}
