package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

/**
 * 多行文本框
 */
class TextAreaModalElement : TextModalElement() {
    /**
     * Returns the fixed tag, whatever the parsed tag field holds.
     */
    override fun tag(): String {
        return TAG
    }

    companion object {
        const val TAG = "textarea"
    }
}
