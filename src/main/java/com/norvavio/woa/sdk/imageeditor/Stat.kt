/*
 * Sends image-editor analytics events that all share one event name, keyed by entry source, chosen
 * function, completion and bottom-sheet choice. Source ints from ImageEditorActivity are turned
 * into strings before they are sent.
 */
package com.norvavio.woa.sdk.imageeditor

import com.norvavio.stat.StatManager
import com.norvavio.woa.sdk.imageeditor.stat.StatConst

object Stat {
    fun enterEdit(editFrom: Int) {
        val editFromStr = convertEditFrom(editFrom)
        // Sources that map to null send no entry event at all.
        editFromStr?.let {
            StatManager.instance().event(
                "chat_msgbox_editimage_click",
                "editfrom", editFromStr
            )
        }
    }

    /**
     * The annotation limits func to the values declared in StatConst.EditImageFunction.
     */
    fun function(@StatConst.EditImageFunction func: String) {
        StatManager.instance().event(
            "chat_msgbox_editimage_click", "function",
            func
        )
    }

    fun status(editFrom: Int) {
        val editFromStr = convertEditFrom(editFrom)
        // Unlike enterEdit, this sends even when the source maps to null, with editfrom set to
        // null.
        val kvs = mapOf("status" to "done", "editfrom" to editFromStr)
        StatManager.instance().event(
            "chat_msgbox_editimage_click",
            kvs
        )
    }

    fun more(@StatConst.EditImageMore more: String) {
        StatManager.instance().event(
            "chat_msgbox_editimage_click",
            "more",
            more
        )
    }

    private fun convertEditFrom(editFrom: Int): String? {
        // Each known source gets one label. Other values give null, and each caller handles that
        // null in its own way.
        return when (editFrom) {
            ImageEditorActivity.FROM_ALBUM -> "album"
            ImageEditorActivity.FROM_CAMERA -> "camera"
            ImageEditorActivity.FROM_SCREEN_SHOT -> "quickbox"
            ImageEditorActivity.FROM_PREVIEW_MORE -> "previewimage"
            else -> null
        }
    }

}
