/*
 * Handles the member picker's result for filtering by sender: exactly one picked member is stored
 * as the selected-user view's tag and shown by avatar and name, with a stat event logged; any
 * other count, including zero, hides that view.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat

import android.view.View
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil

class SearchFilterMemberCallback(val fragment: KIMSearchInChatFragment) : KIMISdkChatSettingService.PickerMemberCallback {
    override fun onSuccess(userList: ArrayList<MemberParams?>) {
        val size = userList.size
        when (size) {
            1 -> {
                // A null entry in a one-item list returns without changing the view.
                val memberParams = userList[0] ?: return
                fragment.mSelectedUserView?.setTag(memberParams.userId)
                fragment.setSelectUser(memberParams.avatar, memberParams.name)
                SearchStatUtil.dwChatClickOpt("add_sender", fragment.mChatID)
            }
            else -> {
                fragment.mSelectedUserView?.visibility = View.GONE
            }
        }
    }
}
