/*
 * Provides the member-list menu entry that removes a selected member from a group. A click shows a
 * confirmation dialog that names the user. Confirming calls removeUser, which sends the kick
 * request through GroupService. On success the user is dropped from the inherited member list view
 * model; on failure a toast is shown. The entry is permitted only when the operator's role is 1,
 * whatever the operand's role.
 */
package com.velberia.kim.kit.group.extension

import android.content.Context
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.extension.member.KEBaseMemberListMenuCell
import com.velberia.kim.kit.extension.member.MenuItem
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.ui.message.member.KOperandUser
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

internal class KERemoveBaseMemberMenuCell : KEBaseMemberListMenuCell() {

    override fun item(): MenuItem {
        return MenuItem(R.string.group_kick_selected_member)
    }

    override fun checkSelfPermission(operator: KIMCoreChatMember, operand: KIMCoreChatMember): Boolean {
        return operator.role == 1
    }

    override fun onClickListener(
        context: Context,
        operand: KOperandUser
    ) {
        if (context == null) return
        // The operand's user name is filled into the localized kick prompt.
        val message = String.format(WResourcesUtil.getString(R.string.group_kick_group_hit), operand.userName)
        val dialog = KConfirmDialog(context)
        dialog.setTitle(R.string.group_kick_selected_member)
        dialog.setMessage(message)
        dialog.setPositiveText(R.string.group_kick_ok)
        dialog.setPositiveColor(R.color.wui_color_brand_normal)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                removeUser(operand)
            }

        })
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun removeUser(kickedUser: KOperandUser) {
        // Both ids arrive as strings; if either is missing or not a valid long, the method returns
        // without sending a request or giving any feedback.
        val chatId = kickedUser.chatId?.toLongOrNull()
        val userId = kickedUser.userId?.toLongOrNull()
        if (chatId == null || userId == null) return

        GroupService.INSTANCE.kickMember(kickedUser.assumerId, chatId, userId)
            .subscribe(object : WResult.Callback<Any> {
                override fun onSuccess(result: Any) {
                    // The original string id is passed on rather than the parsed long, and nothing
                    // is removed if the view model is null.
                    kickedUser.userId?.let {
                        memberListViewModel?.removeMember(it)
                    }
                }

                override fun onFailure(error: WCommonError) {
                    // Errors that carry no local message fall back to the generic kick-failed
                    // string.
                    if (error.isMissingLocalString()) {
                        WToastUtil.show(R.string.group_kick_failed)
                    } else {
                        WToastUtil.show(error.localString)
                    }
                }
            })
    }
}
