/*
 * Base for styles that insert a message object at the cursor. The subclass's type argument is read
 * once by reflection. insertStyleMsg removes any selected text first, then hands the selection
 * start to onStyleInsert.
 */
package com.norvavio.woa.lib.wui.richtext.style

import java.lang.reflect.ParameterizedType

/**
 * 需要插入的富文本样式
 *
 */
abstract class RTInsertStyle<E: RTInsertStyle.InsertStyleMsg>: IRTStyle() {

    /**
     * The cast holds only when a subclass directly extends this class with a concrete class
     * argument.
     */
    private val clazzE: Class<E> = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<E>

    abstract class InsertStyleMsg {
        private var mTag: Any? = null

        abstract fun styleType(): String
    }

    fun insertStyleMsg(styleMsg: E) {
        val editText = textView
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // Removing the selection lets the inserted content replace it.
        if (start < end) {
            if (end < editText.length()) {
                val text = editText.editableText
                text.delete(start, end)
            } else {
                val text = editText.editableText
                text.delete(start, editText.length())
            }
        }
        onStyleInsert(styleMsg, start)
    }

    val insertStyleMsgClass: Class<E>
        get() = clazzE

    abstract fun onStyleInsert(styleMsg: E, insertIndex: Int)
}
