/*
 * Frame layout that the user can drag inside its parent and that slides to the top or bottom edge
 * when released. On each down event, onInterceptTouchEvent records the parent's size and window
 * position. It claims the gesture once the finger moves at least 2 pixels, and from then on
 * onTouchEvent shifts the view by each move delta, clamped inside the parent. On release, if edge
 * attaching is enabled and a drag happened, the view animates to the top margin or to the bottom
 * edge less its own height and the bottom margin. It then reports a y to DragPositionListener and
 * logs the direction through UrgentStat.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.velberia.kim.sdk.urgentmessage.suspend.service.UrgentStat
import kotlin.math.sqrt

/**
 * 带有edge吸附功能的framelayout
 */
class AttachEdgeFrameLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context!!, attrs, defStyleAttr) {

    private var mListener: DragPositionListener? = null

    private var mLastRawX = 0f
    private var mLastRawY = 0f

    /**
     * This flag becomes true once the current gesture moves far enough to count as a drag, and it
     * is cleared on every down and up.
     */
    private var mIsDrug = false


    private var mRootMeasuredHeight: Int = 0
    private var mRootMeasuredWidth: Int = 0
    /**
     * This is the parent's y in the window at the last down event; y bounds are checked from it,
     * while x bounds are checked from 0.
     */
    private var mRootTopY: Int = 0

    private var mIsAbleAttachEdge = true
    private var mIsAbleDrag = true
    private var mTopMargin = 0
    private var mBottomMargin = 0

    interface DragPositionListener {
        /**
         * 保存最终位置
         *
         * @param y 浮窗最终y坐标
         */
        fun saveFinalYPosition(y: Float)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With dragging off, events always go to the children.
        if (!mIsAbleDrag) {
            return false
        }
        val rawX = ev.rawX
        val rawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mIsDrug = false
                mLastRawX = rawX
                mLastRawY = rawY

                // The parent must be a ViewGroup, or this cast throws; its bounds are re-read on
                // every down, so a resized parent is picked up.
                val viewGroup = parent as ViewGroup
                val location = IntArray(2)
                viewGroup.getLocationInWindow(location)
                mRootMeasuredHeight = viewGroup.measuredHeight
                mRootMeasuredWidth = viewGroup.measuredWidth
                mRootTopY = location[1]
            }

            MotionEvent.ACTION_MOVE -> {
                //  浮窗本身View的范围  (0,0) -> (viewGroup.measuredWidth, viewGroup.measuredHeight)

                //  触摸最大范围  (0,0) -> (viewGroup.measuredWidth, rootTopY + viewGroup.measuredHeight)
                if (rawX < 0 || rawX > mRootMeasuredWidth ||
                    rawY < mRootTopY || rawY > mRootTopY + mRootMeasuredHeight
                ) {
                    // Moves outside the parent's area are ignored and leave the drag state
                    // unchanged.
                    return mIsDrug
                }

                val dx = rawX - mLastRawX
                val dy = rawY - mLastRawY

                if (!mIsDrug) {
                    // Moves here do not update the last point, so the distance is measured from
                    // the down point; for example, dx=1 and dy=1 gives about 1.41, which is still
                    // a tap, while dx=2 reaches the threshold.
                    mIsDrug = sqrt((dx * dx + dy * dy).toDouble()) >= 2
                }
                return mIsDrug
            }
        }
        return mIsDrug
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {

                //触摸最大的范围
                if (rawX < 0 || rawX > mRootMeasuredWidth ||
                    rawY < mRootTopY || rawY > mRootTopY + mRootMeasuredHeight
                ) {
                    return mIsDrug
                }

                val dx = rawX - mLastRawX
                val dy = rawY - mLastRawY

                if (!mIsDrug) {
                    // 偏移距离判断
                    mIsDrug = sqrt((dx * dx + dy * dy).toDouble()) >= 2

                }
                // The view's current x and y already include any earlier drag, and the finger
                // delta is added to them.
                val left: Float = x
                val top: Float = y
                val myLeft: Float = left + dx
                val myTop: Float = top + dy
                val right: Float = (mRootMeasuredWidth - width).toFloat()
                val bottom: Float = (mRootMeasuredHeight - height).toFloat()

                //检验正常值
                val myLeftNormal = if (myLeft < 0) {
                    0f
                } else  myLeft.coerceAtMost(right)


                val myTopNormal = if (myTop < 0) {
                    0f
                } else myTop.coerceAtMost(bottom)

                x = myLeftNormal
                y = myTopNormal

                // Storing this point makes the next move apply only the increment since this
                // event.
                mLastRawX = rawX
                mLastRawY = rawY
            }

            MotionEvent.ACTION_UP -> {

                if (mIsAbleAttachEdge && mIsDrug) {
                    // Raw y is compared with half the parent height; for example, with height
                    // 2000, y 900 snaps to the top margin and y 1200 snaps to 2000 minus the view
                    // height minus the bottom margin.
                    if (mLastRawY <= (mRootMeasuredHeight shr 1)) {
                        mLastRawY = mTopMargin.toFloat()
                        animate().setInterpolator(LinearInterpolator()).setDuration(200)
                            .y(mLastRawY).start()
                        // A listener must be set before an attaching drag ends, or !! throws; for
                        // the top edge the listener receives 0, not the margin.
                        mListener!!.saveFinalYPosition(0f)
                        UrgentStat.statFloatingDirection("top")
                    } else {
                        mLastRawY = (mRootMeasuredHeight - height - mBottomMargin).toFloat()
                        animate().setInterpolator(LinearInterpolator()).setDuration(200)
                            .y(mLastRawY).start()
                        mListener!!.saveFinalYPosition(mLastRawY)
                        UrgentStat.statFloatingDirection("bottom")
                    }
                }
                mIsDrug = false
            }

            else -> {}
        }
        // Events are consumed only while a drag is in progress.
        return mIsDrug
    }

    fun setDragPositionListener(listener: DragPositionListener?) {
        mListener = listener
    }

    fun setIsAbleDrag(isAbleDrag: Boolean, isAbleAttachEdge: Boolean) {
        mIsAbleDrag = isAbleDrag
        mIsAbleAttachEdge = isAbleAttachEdge
    }

    fun setMargin(topMargin: Int, bottomMargin: Int) {
        // These margins only change the snap targets; clamping during moves ignores them.
        mTopMargin = topMargin
        mBottomMargin = bottomMargin
    }
}
