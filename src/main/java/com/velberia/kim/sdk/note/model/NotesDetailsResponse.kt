package com.velberia.kim.sdk.note.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.NotesDataBean

/**
 * The note a create call made (NoteService.createNote: POST api/v1/notes).
 */
class NotesDetailsResponse {
    @SerializedName("info")
    var info: NotesDataBean.NotesBean? = null
}
