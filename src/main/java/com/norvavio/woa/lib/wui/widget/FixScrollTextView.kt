/*
 * Lets the text scroll inside itself through ScrollingMovementMethod. When its lines exceed
 * maxLines, each finger move decides whether the parent may intercept the gesture. Touches in the
 * middle of the content keep scrolling the text, while reaching the bottom or top edge hands
 * scrolling back to the outer container. mLastScrollY tracks the previous raw Y so the direction
 * of each move can be found.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.graphics.Rect
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * 解决TextView在外层嵌套ScrollView或者RecyclerView时，上下滑动时的卡顿以及滑动时便携显示不全的问题。
 *
 */

class FixScrollTextView : AppCompatTextView {


    private var mLastScrollY = 0f
    private val mRect by lazy { Rect() }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.movementMethod = ScrollingMovementMethod.getInstance()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {

        // When all lines fit within maxLines, no interception decision is made and the parent
        // handles the gesture normally.
        if (lineCount > maxLines) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastScrollY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // This is an estimate of the full content height: line height multiplied by
                    // line count, plus the baseline offsets and vertical padding.
                    var height = lineHeight * lineCount + firstBaselineToTopHeight + lastBaselineToBottomHeight + paddingTop + paddingBottom
                    // A positive y means the finger moved up, which scrolls the text towards its
                    // end.
                    val y = mLastScrollY - event.rawY
                    // scroll up to down
                    if (y > 0) {
                        getLocalVisibleRect(mRect)
                        val fl = mRect.bottom
                        // When the bottom of the visible rect reaches the estimated content
                        // height, with 5 px of slack, the parent is allowed to take over.
                        if (fl >= height + 5) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else if (y < 0) { //scroll down to up
                        // At scrollY 0 the text cannot scroll back any further, so the parent may
                        // intercept.
                        if (scrollY == 0) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    mLastScrollY = event.rawY
                }
                else -> {
                    // On up, cancel and any other action, the interception lock is released so the
                    // parent behaves normally for the next gesture.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
