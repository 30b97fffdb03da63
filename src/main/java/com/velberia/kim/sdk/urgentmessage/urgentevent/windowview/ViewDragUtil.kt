/*
 * Positions a view dragged with ViewDragHelper inside a parent ViewGroup. It clamps a proposed
 * left or top inside the parent's padding, picks the nearer edge or corner when the finger lifts
 * and settles the view there, and writes the final spot into FrameLayout gravity and margins so
 * the next layout keeps it. Every edge choice comes from horizontalParentDistance and
 * verticalParentDistance, which compare the gaps to opposite sides of the parent; a tie goes to
 * left or top.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.windowview

import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.max
import kotlin.math.min

object ViewDragUtil {

    const val TAG = "ViewDragUtil"

    /**
     * Clamps a proposed left into paddingStart..(parent width - child width - paddingEnd). For a
     * 1000 px parent with 20 px padding on each side and a 200 px child, the range is 20..780, so
     * 900 becomes 780 and -5 becomes 20. If the child is wider than the room, min wins and the
     * upper bound is returned.
     */
    fun childInsideParentHorizontal(child: View, childCurrentLeft: Int): Int {
        // A detached view has nothing to clamp against, so the proposed value passes through
        // unchanged.
        if (child.parent == null) {
            return childCurrentLeft
        }
        val parent = child.parent as ViewGroup
        val minLeft = parent.paddingStart
        val maxLeft = parent.width - child.width - parent.paddingEnd

        return min(max(childCurrentLeft, minLeft), maxLeft)
    }

    /**
     * Applies the same clamp on the vertical axis, between paddingTop and parent height - child
     * height - paddingBottom.
     */
    fun childInsideParentVertical(child: View, childCurrentTop: Int): Int {
        if (child.parent == null) {
            return childCurrentTop
        }
        val parent = child.parent as ViewGroup
        val minTop = parent.paddingTop
        val maxTop = parent.height - child.height - parent.paddingBottom

        return min(max(childCurrentTop, minTop), maxTop)
    }

    /**
     * 保存自由移动的view的位置
     */
    fun keepReleasedChildPosition(
        releasedChild: View,
        isAutoSlideToHorizontalEdge: Boolean,
        isAutoSlideToVerticalEdge: Boolean
    ) {
        // Without a ViewGroup parent or FrameLayout.LayoutParams, the position cannot be expressed
        // as gravity plus margins, so the view is left untouched.
        if (releasedChild.parent !is ViewGroup) {
            return
        }

        val parent = releasedChild.parent as ViewGroup
        if (releasedChild.layoutParams !is FrameLayout.LayoutParams) {
            return
        }

        val releasedChildLayoutParams =
            releasedChild.layoutParams as FrameLayout.LayoutParams
        // For free placement, START gravity plus left and top margins equal to the view's current
        // offsets inside the padding reproduce where it was dropped; for example, left 216 with
        // paddingLeft 16 gives a left margin of 200. With no vertical gravity bit, FrameLayout
        // lays the view out from the top.
        if (!isAutoSlideToHorizontalEdge && !isAutoSlideToVerticalEdge) {
            releasedChildLayoutParams.gravity = Gravity.START
            releasedChildLayoutParams.setMargins(
                releasedChild.left - parent.paddingLeft,
                releasedChild.top - parent.paddingTop,
                0,
                0
            )
        } else if (isAutoSlideToHorizontalEdge && isAutoSlideToVerticalEdge) {
            // In corner mode the margins are cleared, and gravity alone pins the view to the
            // corner chosen by the same gap comparison that setReleasedChildCornerEdgePosition
            // uses.
            val leftParentDistanceAndRightParentDistance =
                horizontalParentDistance(releasedChild)
            val upParentDistanceAndDownParentDistance =
                verticalParentDistance(releasedChild)
            if (leftParentDistanceAndRightParentDistance != null && upParentDistanceAndDownParentDistance != null) {
                // A larger left gap means the right edge is closer. A 1000 px parent with a 200 px
                // child at left 600 gives gaps of (600, 200), so the view goes right; equal gaps
                // go left.
                if (leftParentDistanceAndRightParentDistance.first > leftParentDistanceAndRightParentDistance.second) {
                    if (upParentDistanceAndDownParentDistance.first > upParentDistanceAndDownParentDistance.second) {
                        releasedChildLayoutParams.setMargins(0, 0, 0, 0)
                        releasedChildLayoutParams.gravity =
                            Gravity.BOTTOM or Gravity.RIGHT
                    } else {
                        releasedChildLayoutParams.setMargins(0, 0, 0, 0)
                        releasedChildLayoutParams.gravity =
                            Gravity.TOP or Gravity.RIGHT
                    }
                } else {
                    if (upParentDistanceAndDownParentDistance.first > upParentDistanceAndDownParentDistance.second) {
                        releasedChildLayoutParams.setMargins(0, 0, 0, 0)
                        releasedChildLayoutParams.gravity =
                            Gravity.BOTTOM or Gravity.LEFT
                    } else {
                        releasedChildLayoutParams.setMargins(0, 0, 0, 0)
                        releasedChildLayoutParams.gravity =
                            Gravity.TOP or Gravity.LEFT
                    }
                }
            }
        } else {
            // Only one axis snaps here. Horizontal snapping keeps the current top as a top margin,
            // and vertical snapping below keeps the current left as a left margin, so the other
            // axis survives layout.
            if (isAutoSlideToHorizontalEdge) {
                val leftParentDistanceAndRightParentDistance =
                    horizontalParentDistance(
                        releasedChild
                    )
                if (leftParentDistanceAndRightParentDistance != null) {
                    if (leftParentDistanceAndRightParentDistance.first > leftParentDistanceAndRightParentDistance.second) {
                        releasedChildLayoutParams.setMargins(
                            0,
                            releasedChild.top - parent.paddingTop,
                            0,
                            0
                        )
                        releasedChildLayoutParams.gravity = Gravity.RIGHT
                    } else {
                        releasedChildLayoutParams.setMargins(
                            0,
                            releasedChild.top - parent.paddingTop,
                            0,
                            0
                        )
                        releasedChildLayoutParams.gravity = Gravity.LEFT
                    }
                }
            }
            if (isAutoSlideToVerticalEdge) {
                val upParentDistanceAndDownParentDistance =
                    verticalParentDistance(
                        releasedChild
                    )
                if (upParentDistanceAndDownParentDistance != null) {
                    if (upParentDistanceAndDownParentDistance.first > upParentDistanceAndDownParentDistance.second) {
                        releasedChildLayoutParams.setMargins(
                            releasedChild.left - parent.paddingLeft,
                            0,
                            0,
                            0
                        )
                        releasedChildLayoutParams.gravity =
                            Gravity.BOTTOM
                    } else {
                        releasedChildLayoutParams.setMargins(
                            releasedChild.left - parent.paddingLeft,
                            0,
                            0,
                            0
                        )
                        releasedChildLayoutParams.gravity = Gravity.TOP
                    }
                }
            }
        }
    }

    /**
     * 手指松开时水平滑动到边缘
     */
    fun setReleasedChildHorizontalEdgePosition(
        viewDragHelper: ViewDragHelper,
        releasedChild: View
    ): Int {
        // -1 signals that there is no ViewGroup parent and nothing was settled.
        if (releasedChild.parent !is ViewGroup) {
            return -1
        }
        val parent = releasedChild.parent as ViewGroup
        val position = getReleasedChildHorizontalEdgePosition(releasedChild)
        // The assertion holds because the getter returns null only when the ViewGroup parent
        // checked above is missing. ViewDragHelper accepts settleCapturedViewAt only while a
        // captured view is being released, and the caller must keep calling continueSettling for
        // the animation to run.
        viewDragHelper.settleCapturedViewAt(position!!.first, position.second)

        // The side is read back from the target, and anything other than paddingStart counts as
        // RIGHT. A child that fills the padded width, whose right target equals paddingStart,
        // therefore reports LEFT.
        return if (position.first != parent.paddingStart) {
            Gravity.RIGHT
        } else {
            Gravity.LEFT
        }
    }

    /**
     * 获取view可拖动到的水平方向最新位置
     */
    fun getReleasedChildHorizontalEdgePosition(releasedChild: View): Pair<Int, Int>? {
        if (releasedChild.parent !is ViewGroup) {
            return null
        }
        val parent = releasedChild.parent as ViewGroup
        val leftParentDistanceAndRightParentDistance =
            horizontalParentDistance(releasedChild)
        // The target starts at the left padding edge and moves to the right edge only when the
        // right gap is strictly smaller. For example, a 1080 px parent without padding and a 200
        // px child at left 700 give gaps of (700, 180) and a target left of 880; the top is
        // returned unchanged.
        var left = parent.paddingStart
        if (leftParentDistanceAndRightParentDistance!!.first > leftParentDistanceAndRightParentDistance.second) {
            left = parent.width - releasedChild.width - parent.paddingEnd
        }
        return Pair(left, releasedChild.top)
    }

    /**
     * 手指松开时垂直滑动到边缘
     */
    fun setReleasedChildVerticalEdgePosition(
        viewDragHelper: ViewDragHelper,
        releasedChild: View
    ): Int {
        if (releasedChild.parent !is ViewGroup) {
            return -1
        }
        val parent = releasedChild.parent as ViewGroup
        val position = getReleasedChildVerticalEdgePosition(releasedChild)
        viewDragHelper.settleCapturedViewAt(position!!.first, position.second)

        // Anything other than paddingTop counts as BOTTOM, mirroring the horizontal case.
        return if (position.second != parent.paddingTop) {
            Gravity.BOTTOM
        } else {
            Gravity.TOP
        }
    }

    /**
     * 获取垂直方向上view可拖动到的最新位置
     */
    fun getReleasedChildVerticalEdgePosition(releasedChild: View): Pair<Int, Int>? {
        if (releasedChild.parent !is ViewGroup) {
            return null
        }

        val parent = releasedChild.parent as ViewGroup
        // The target starts at the top padding edge and moves to the bottom edge only when the
        // bottom gap is strictly smaller; the left is kept.
        var top = parent.paddingTop
        val upParentDistanceAndDownParentDistance =
            verticalParentDistance(
                releasedChild
            )
        if (upParentDistanceAndDownParentDistance!!.first > upParentDistanceAndDownParentDistance.second) {
            top = parent.height - releasedChild.height - parent.paddingBottom
        }

        return Pair(releasedChild.left, top)
    }

    /**
     * 手指松开时滑动到边缘
     */
    fun setReleasedChildCornerEdgePosition(
        viewDragHelper: ViewDragHelper,
        releasedChild: View
    ): Int {
        if (releasedChild.parent !is ViewGroup) {
            return -1
        }
        val parent = releasedChild.parent as ViewGroup
        val horizontalPosition =
            getReleasedChildHorizontalEdgePosition(releasedChild)
        val verticalPosition =
            getReleasedChildVerticalEdgePosition(releasedChild)
        // x comes from the horizontal target and y from the vertical one, so the view settles into
        // the nearer corner in a single animation.
        viewDragHelper.settleCapturedViewAt(horizontalPosition!!.first, verticalPosition!!.second)

        // Gravity is rebuilt from both targets using the same paddingStart and paddingTop tests as
        // the single-axis methods.
        return if (horizontalPosition.first != parent.paddingStart) {
            if (verticalPosition.second != parent.paddingTop) {
                Gravity.BOTTOM or Gravity.RIGHT
            } else {
                Gravity.TOP or Gravity.RIGHT
            }
        } else {
            if (verticalPosition.second != parent.paddingTop) {
                Gravity.BOTTOM or Gravity.LEFT
            } else {
                Gravity.TOP or Gravity.LEFT
            }
        }
    }

    /**
     * 获取view距离左右边界的距离
     *
     * @return <左距离，右距离>
     */
    fun horizontalParentDistance(releasedChild: View): Pair<Int, Int>? {
        if (releasedChild.parent !is ViewGroup) {
            return null
        }
        val parent = releasedChild.parent as ViewGroup
        // The gaps run to the parent's own edges with padding included, since left and right are
        // in parent coordinates; the snap targets add padding only when placing the view.
        return Pair(releasedChild.left, parent.width - releasedChild.right)
    }

    /**
     * 获取view距离上下边界的距离
     *
     * @return <上距离，下距离>
     */
    fun verticalParentDistance(releasedChild: View): Pair<Int, Int>? {
        if (releasedChild.parent !is ViewGroup) {
            return null
        }
        val parent = releasedChild.parent as ViewGroup
        // The top gap is the view's top and the bottom gap is parent height minus its bottom;
        // either gap is negative when the view has been dragged partly outside.
        return Pair(releasedChild.top, parent.height - releasedChild.bottom)
    }
}
