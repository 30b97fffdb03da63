/*
 * Creates the team square row by inflating its item layout without attaching it to the parent and
 * wrapping the binding in KETeamSquareView.
 */
package com.velberia.kim.sdk.webapp.extension.chat

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.sdk.workbench.databinding.KimUiTeamSquareItemViewBinding

/**
 * 团队广场Cell
 */
internal class KEChatTeamSquareCell : KIMExpChatBaseCell<KETeamSquareView, TeamSquareChatItem>() {

    override fun onCreateView(parent: ViewGroup): KETeamSquareView {
      // The list attaches the returned row itself, so attachToRoot is false.
      val viewBind = KimUiTeamSquareItemViewBinding.inflate(parent.inflater, parent, false)
        return KETeamSquareView(viewBind)
    }

}
