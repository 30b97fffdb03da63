/*
 * Shows each WorkNotes.Note as a row with the author's avatar, a formatted time, a display name
 * and the note text. The adapter reports itself as not touchable and adds no touch handling, so
 * rows only display data. Binding reads the note at the position and fills the four views.
 */
package com.velberia.kim.kit.ui.servicedesk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.databinding.KimUiViewRvItemServiceWorkNoteBinding
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkNotes
import com.velberia.kim.kit.ui.adapter.abs.AbsClickableRecyclerAdapter
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import servicedesk.helper.RealNameFormatter.formatName
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 备注 Adapter
 */
class WorkNotesAdapter :
    AbsClickableRecyclerAdapter<WorkNotes.Note, WorkNotesAdapter.NoteViewHolder>() {

    /**
     * 时间格式化器
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

    class NoteViewHolder(val binding: KimUiViewRvItemServiceWorkNoteBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun touchable(): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = KimUiViewRvItemServiceWorkNoteBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NoteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = itemOf(position)
        // A note without a user or avatar gets the default avatar; the new load also replaces a
        // pending load of the row's previous note.
        KImageLoader.load(item.user?.avatar, holder.binding.ivServiceWorkNoteIcon)
        // ctime is multiplied by 1000, so it is treated as seconds since the epoch, while
        // SimpleDateFormat expects milliseconds. A null ctime formats as the epoch itself in the
        // device's default time zone. A single formatter is reused for every row.
        holder.binding.tvServiceWorkNoteTime.text = dateFormat.format((item.ctime ?: 0L) * 1000)
        holder.binding.tvServiceWorkNoteName.text = formatUserTitle(item)
        holder.binding.tvServiceWorkNoteContent.text = item.content
    }

    /**
     * A missing user or missing field becomes an empty string, so formatName always receives two
     * non-null names: the user name first, then the custom service name.
     */
    private fun formatUserTitle(item: WorkNotes.Note): String {
        val sysName = item.user?.customServiceName ?: ""
        val userName = item.user?.userName ?: ""
        return formatName(userName, sysName)
    }
}
