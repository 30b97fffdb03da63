/*
 * Creates the holder for the chat list's loading-more row by inflating its layout with the
 * parent's layout params but not attaching it; the holder binds nothing, so the row always looks
 * the same.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.databinding.KimUiChatLoadingMoreBinding
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell

class LoadingMoreCell : KIMExpChatBaseCell<LoadingMoreViewHolder, LoadingMoreItem>() {

    override fun onCreateView(parent: ViewGroup): LoadingMoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = KimUiChatLoadingMoreBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        return LoadingMoreViewHolder(binding.root)
    }

}
