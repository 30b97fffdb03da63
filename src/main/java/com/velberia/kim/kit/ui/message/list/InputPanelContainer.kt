/*
 * Hosts the inflated message list layout and hides the soft keyboard when a touch ends outside the
 * input panel. On each ACTION_DOWN, dispatchTouchEvent records whether the press began on the
 * panel. On an ACTION_UP outside the panel, it does not hide the keyboard if a context menu is
 * showing, if the press began on the panel, or if the event carries one of two Int tags. Otherwise
 * it sets the panel type and hides the keyboard. Every event still reaches
 * super.dispatchTouchEvent, and inputPanel must be assigned from outside for the hiding to take
 * effect.
 */
package com.velberia.kim.kit.ui.message.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.input.InputPanel
import com.velberia.kim.kit.utils.RvTouchHelper
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.wui.util.MotionEventTagUtil
import databinding.MessageListBinding

class InputPanelContainer : ConstraintLayout {
    lateinit var binding: MessageListBinding
    var inputPanel: InputPanel? = null
    private var startedOutsidePanel = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initBinding()
    }

    private fun initBinding() {
        binding = MessageListBinding.inflate(inflater, this)
        fitsSystemWindows = false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 记录按下时是否位于输入面板之内
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // After the negation on the next line, the field is true when the press landed on the
            // input panel. So a drag that starts inside and lifts outside keeps the keyboard.
            startedOutsidePanel = isTouchOutsideInput(event)
            startedOutsidePanel = !startedOutsidePanel
        }
        //Hide input panel if touch outside of panel
        if (event != null && event.actionMasked == MotionEvent.ACTION_UP && isTouchOutsideInput(event)) {
            if (binding.messageListView.contextMenuManager?.isShowing() == true) {
                return super.dispatchTouchEvent(event)
            }
            // 按下时在输入面板之内，则不隐藏键盘
            if (startedOutsidePanel) {
                return super.dispatchTouchEvent(event)
            }
            // 带有特定标记的事件不隐藏键盘
            val tag = MotionEventTagUtil.getAndClearTag(event)
            if (tag is Int && -777 == tag || tag is Int && -666 == tag) {
                return super.dispatchTouchEvent(event)
            }

            // The panel type is set before the keyboard is hidden; both calls do nothing when
            // inputPanel is null.
            inputPanel?.setInputPanelType(1)
            WKeyboardUtil.hideSoftInput(inputPanel?.editText)
        }

        return super.dispatchTouchEvent(event)
    }

    private fun isTouchOutsideInput(event: MotionEvent): Boolean {
        return !isHitView(binding.inputPanel, event)
    }

    /**
     * A null event or a null view counts as no hit, so isTouchOutsideInput then reports true.
     */
    private fun isHitView(view: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        return RvTouchHelper.globalHitViewTest(view ?: return false, event)
    }

    /**
     * Depth-first search in child order that returns the first InputPanel found. It returns null
     * for a non-ViewGroup view or when nothing matches.
     */
    fun findInputPanel(view: View?): InputPanel? {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childAt = view.getChildAt(i)
                if (childAt is InputPanel) {
                    return childAt
                } else {
                    val find = findInputPanel(childAt)
                    if (find != null) {
                        return find
                    }
                }
            }
        }
        return null
    }
}
