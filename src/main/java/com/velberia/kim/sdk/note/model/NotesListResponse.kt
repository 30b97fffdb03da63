package com.velberia.kim.sdk.note.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.NotesDataBean

/**
 * A page of notes or notebooks (NoteService: api/v1/notes, api/v1/notebooks, api/v1/share/notes).
 * nextOffset is the offset of the next page and counts only while isHasNext is true.
 */
class NotesListResponse {
    @SerializedName("list")
    var list: List<NotesDataBean.NotesBean> = emptyList()

    @SerializedName("has_next")
    var isHasNext: Boolean = false

    @SerializedName("next_offset")
    var nextOffset: Long = 0L
}
