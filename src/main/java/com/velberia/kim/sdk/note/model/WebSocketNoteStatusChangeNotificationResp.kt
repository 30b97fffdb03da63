/*
 * Gson-mapped notification body whose "data" object carries an operation string and a note; every
 * field is nullable and defaults to null.
 */
package com.velberia.kim.sdk.note.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.NotesDataBean

class WebSocketNoteStatusChangeNotificationResp {
    @SerializedName("data")
    var data: DataBean? = null

    class DataBean {
        @SerializedName("operation")
        var operation: String? = null
        @SerializedName("note")
        var note: NotesDataBean.NotesBean? = null
    }
}
