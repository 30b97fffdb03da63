/*
 * Base for rich-text styles tied to a TextView: subclasses apply themselves over an Editable range
 * and name their type. An optional SelectBtn flips the selected flag on each click.
 */
package com.norvavio.woa.lib.wui.richtext.style

import android.text.Editable
import android.view.View
import android.widget.TextView

abstract class IRTStyle {
    lateinit var textView: TextView

    var selectBtn : SelectBtn ?=null
        set(selectBtnInter) {
            field = selectBtnInter
            selectBtnInter?.apply {
                btnView.setOnClickListener {
                    // This goes through the open isSelected setter, so a subclass override runs on
                    // each click. Reading mIsSelected bypasses any overridden getter.
                    this@IRTStyle.isSelected = !this@IRTStyle.mIsSelected
                }
            }
        }

    private var mIsSelected: Boolean = false
    open var isSelected: Boolean
        get() = mIsSelected
        set(isSelected) {
            mIsSelected = isSelected
        }

    abstract fun applyStyle(editable: Editable, start: Int, end: Int)
    abstract fun styleType(): String

    class SelectBtn(private val view: View, private val styleType: String) {

        val btnView: View
            get() = view

        fun styleType(): String {
            return styleType
        }

        fun onSelect(isSelect: Boolean) {
            view.setSelected(isSelect)
        }

    }
}
