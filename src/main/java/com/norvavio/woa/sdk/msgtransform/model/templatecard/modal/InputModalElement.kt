package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

/**
 *输入框
 */
class InputModalElement : TextModalElement() {
    /**
     * Returns the fixed tag, whatever the parsed tag field holds.
     */
    override fun tag(): String {
        return TAG
    }

    companion object {
        const val TAG = "input"
    }
}
