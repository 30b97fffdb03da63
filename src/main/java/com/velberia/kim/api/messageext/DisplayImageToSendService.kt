/*
 * Declares one linkup-service entry point that takes the host activity and fragment, an anchor
 * view, and the target chat's numeric id and type.
 */
package com.velberia.kim.api.messageext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface DisplayImageToSendService : KIMISdkLinkupService {
    /**
     * 命中截图发送提示
     */
    fun tryDisplayImageToSend(
        activity: FragmentActivity, fragment: Fragment,
        anchorView: View, chatId: Long, chatType: Int
    )
}
