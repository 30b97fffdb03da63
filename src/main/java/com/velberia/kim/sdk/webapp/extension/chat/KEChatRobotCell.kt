/*
 * Creates the list row for robot chat items by inflating the robot item layout and wrapping its
 * binding in KEChatRobotView.
 */
package com.velberia.kim.sdk.webapp.extension.chat

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.sdk.workbench.databinding.KimUiChatListRobotItemViewBinding

internal class KEChatRobotCell : KIMExpChatBaseCell<KEChatRobotView, RobotItem>() {

    override fun onCreateView(parent: ViewGroup): KEChatRobotView {
      // attachToRoot is false, so the list adds the row itself; parent only supplies layout
      // params.
      val viewBind = KimUiChatListRobotItemViewBinding.inflate(parent.inflater, parent, false)
        return KEChatRobotView(viewBind)
    }

}
