/*
 * Contract for objects that can hand back the KHighlight they carry.
 */
package com.norvavio.woa.lib.wui.widget.span

import com.norvavio.woa.lib.wui.recognize.KHighlight

interface HighLightable {
    fun getHighLight(): KHighlight
}
