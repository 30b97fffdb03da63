/*
 * Abstract rich-text item built on Data(0); each subclass supplies a summary string and must
 * implement equals itself.
 */
package com.velberia.kim.kit.ui.message.richtext.adapter.cell

import com.velberia.kim.kit.extension.Data

abstract class KRichTextBaseItem : Data(0) {

    abstract val summary: String

    /**
     * 子类需要重写此方法
     */
    abstract override fun equals(other: Any?): Boolean
}
