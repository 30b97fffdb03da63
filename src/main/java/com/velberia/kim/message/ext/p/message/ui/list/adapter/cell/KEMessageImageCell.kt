/*
 * Creates the image message view for ImageItem entries. It inflates the image list layout against
 * the parent without attaching it, then wraps the binding in KEMessageImageView.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListImageBinding

/**
 * 图片消息的 Cell
 */
class KEMessageImageCell : KIMExpMessageBaseCell<KEMessageImageView, ImageItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageImageView {
        val binding = KimUiMessageListImageBinding.inflate(parent.inflater, parent, false)
        return KEMessageImageView(binding)
    }
}
