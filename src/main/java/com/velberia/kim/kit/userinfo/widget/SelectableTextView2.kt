/*
 * Keeps long-press text selection while delivering clicks only on confirmed single taps. The click
 * listener is held privately and fired from a gesture detector that watches every touch without
 * consuming it.
 */
package com.velberia.kim.kit.userinfo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GestureDetectorCompat

class SelectableTextView2 : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var mOnClickListener: OnClickListener? = null

    private val mDetector = GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener())

    /**
     * Not passed to super, so the view's own click handling never invokes it; only
     * onSingleTapConfirmed does.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mOnClickListener = l
    }

    init {
        mDetector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                mOnClickListener?.onClick(this@SelectableTextView2)
                return false
            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                return false
            }

        })

        // Returning false lets the TextView handle the event as well, so selection and long press
        // keep working.
        setOnTouchListener { v, event ->
            mDetector.onTouchEvent(event)
            false
        }
    }
}
