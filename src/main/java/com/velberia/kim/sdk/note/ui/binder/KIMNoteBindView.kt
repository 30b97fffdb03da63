/*
 * Renders each note as a title row in a multitype list and forwards taps and long presses to the
 * supplied callback. The pin icon shows only when the note's setting is 1 and showTop is on.
 * showTop is mutable and read at bind time, so changing it affects only rows bound afterwards.
 */
package com.velberia.kim.sdk.note.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.sdk.docs.databinding.KimNoteItemPageTitleBinding
import com.velberia.kim.sdk.docs.util.onDebounceClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KIMNoteBindView(
    val listener: OnItemClickedCallback,
    var showTop: Boolean = false,
    ) : ItemViewBinder<NotesDataBean.NotesBean, KIMNoteBindView.TodoHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TodoHolder {
        // Inflates with the parent's context; the inflater passed in is not used.
        val binding = KimNoteItemPageTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TodoHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TodoHolder,
        item: NotesDataBean.NotesBean
    ) {
        holder.binding.setViews(item)
    }

    private fun KimNoteItemPageTitleBinding.setViews(item: NotesDataBean.NotesBean) {
        // A null name shows as empty text.
        tvDocTitle.text = item.name ?: ""
        ivDocUp.isVisible = item.setting == 1L && showTop
        root.onDebounceClickListener {
            listener.onClicked(item)
        }
        // Returning true consumes the long press, so no click fires after it.
        root.setOnLongClickListener {
            listener.onLongClicked(item, root)
            true
        }
    }

    inner class TodoHolder(val binding: KimNoteItemPageTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

}
