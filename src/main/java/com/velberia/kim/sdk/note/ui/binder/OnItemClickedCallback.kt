/*
 * Receives taps on note rows, and long presses together with the pressed view.
 */
package com.velberia.kim.sdk.note.ui.binder

import android.view.View
import com.velberia.kim.api.docs.model.NotesDataBean

interface OnItemClickedCallback {
    fun onClicked(item: NotesDataBean.NotesBean)
    fun onLongClicked(item: NotesDataBean.NotesBean, v: View)
}
