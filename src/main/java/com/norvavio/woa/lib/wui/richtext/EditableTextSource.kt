/*
 * Supplies an Editable through which callers edit rich text.
 */
package com.norvavio.woa.lib.wui.richtext

import android.text.Editable

interface EditableTextSource {

    fun getEditableText(): Editable
}
