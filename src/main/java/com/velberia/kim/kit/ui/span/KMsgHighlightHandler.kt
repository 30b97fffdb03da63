/*
 * Per-type handler contract driven by KMsgHighlightManager: a handler applies spans for one
 * highlight at a time, decorates the whole text in a separate pass, and can pull highlights back
 * out of styled text. The Params overloads are default methods that pass on only params.scene to
 * the scene-string overloads. Implementers must write the scene versions, and override the Params
 * ones only if they need the colour or other fields.
 */
package com.velberia.kim.kit.ui.span

import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.wui.recognize.KHighlight

interface KMsgHighlightHandler {

    /**
     * Key under which the manager stores this handler; a later handler with the same key replaces
     * it.
     */
    fun type(): Int

    fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params
    ) {
        decorateHighLight(source, textView, message, params.scene)
    }

    fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String = KMsgHighlightManager.Scene.MESSAGE_LIST.name
    )

    fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params,
        listener: KHighlightClickedListener?
    ) {
        updateHighlight(source, highlight, textView, message, listener, params.scene)
    }

    fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String
    )

    fun getHighlightData(input: Spanned): List<KHighlight>?
}
