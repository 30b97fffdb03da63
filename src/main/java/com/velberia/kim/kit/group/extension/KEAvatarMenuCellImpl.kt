/*
 * Supplies a group menu entry for updating the avatar. It shows the update-avatar label and is
 * offered only when the operator role equals 1. A click opens the Matisse picker activity, and the
 * picked items and original-state flag are read from the returned intent when one comes back.
 */
package com.velberia.kim.kit.group.extension

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.extension.group.KEAvatarMenuCell
import com.velberia.kim.kit.extension.member.MenuItem
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.zhihu.matisse.ui.MatisseActivity

internal class KEAvatarMenuCellImpl : KEAvatarMenuCell() {

    override fun onClickListener(activity: FragmentActivity) {
        activity.startForResult(Intent(activity, MatisseActivity::class.java)
        ) { result ->
            val data = result.data
            if (data != null) {
                WImagePicker.obtainItemsResult(data)
                WImagePicker.obtainOriginalState(data)
            }
        }
    }

    override fun item(): MenuItem {
        return MenuItem(R.string.group_update_avatar)
    }

    override fun checkSelfPermission(operatorRole: Int): Boolean {
        return operatorRole == 1
    }

}
