/*
 * Cell for video list items that inflates the video layout without attaching it to parent and
 * wraps the binding in KEMessageVideoView, which binds VideoItem data.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListVideoItemBinding

class KEMessageVideoCell : KIMExpMessageBaseCell<KEMessageVideoView, VideoItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageVideoView =
        KimUiMessageListVideoItemBinding.inflate(parent.inflater, parent, false).let {
            KEMessageVideoView(it)
        }
}
