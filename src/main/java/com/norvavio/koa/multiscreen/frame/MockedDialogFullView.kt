/*
 * Full-screen variant of MockedDialogView. It gives the dialog container its own id, measures the
 * container with the incoming specs and lays it out over the view's whole area. Showing and
 * dismissing only set or clear the intercept_touch_event tag, which marks whether touch events are
 * intercepted. Size changes are ignored.
 */
package com.norvavio.koa.multiscreen.frame

import android.content.Context
import android.util.AttributeSet
import com.norvavio.koa.multiscreen.R

/**
 * mocked dialog view
 */
open class MockedDialogFullView constructor(
    context: Context, attrs: AttributeSet? = null
) : MockedDialogView(context, attrs) {
    init {
        dialogContainerView.id = R.id.id_dialog_full_panel
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        dialogContainerView.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        dialogContainerView.layout(0, 0, right - left, bottom - top)
    }

    override fun changeToSmallSize(smallSize: Boolean) {

    }

    override fun dismissDialogPanel() {
        // 清除 intercept_touch_event 标记，不再拦截TouchEvent事件
        tag = ""
    }

    override fun showDialogPanel() {
        // 表示拦截TouchEvent事件
        tag = "intercept_touch_event"
    }

}
