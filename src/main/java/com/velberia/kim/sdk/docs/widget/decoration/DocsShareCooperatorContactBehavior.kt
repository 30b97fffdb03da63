/*
 * Coordinates a bottom sheet-like child with a nested RecyclerView: once the list is at its top,
 * vertical drags move the child itself, whose top never goes above mMinHeight. When the drag
 * stops, the child either animates back to mMinHeight or slides down to mMinHeight +
 * mContactHeight and fires onSlideOut. The slide-out callback is built in the constructor from the
 * layout_onSlideOut attribute, and mTotalScroll accumulates dy across one gesture until
 * onStopNestedScroll resets it.
 */
package com.velberia.kim.sdk.docs.widget.decoration

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.DocsDeclaredHelper
import com.velberia.kim.sdk.docs.util.getDp

/**
 * 选择协作者弹窗 可上下滑动 往下滑动也是先到达最小高度列表才开始往下滑
 * 滑动到超过联系人交互区域的一半支持弹窗消失
 */
class DocsShareCooperatorContactBehavior(context: Context,attrs: AttributeSet?): CoordinatorLayout.Behavior<View>(context, attrs) {

    private var mMinHeight = 56.getDp() //child 顶部可到达的最小位置
    private var mSlideListener: IDocsShareCooperatorSlideListener? = null
    /**
     * 滑动过程较多需要实时的滑动距离来做计算
     */
    private var mTotalScroll = 0

    /**
     * Taken from child.height on the first pre-scroll and kept afterwards; it stays 0 until then,
     * so the layout and animation bounds below depend on a scroll having started first.
     */
    private var mContactHeight = 0//联系人区域高度

    init {
        //解析xml获取onSlideOut的事件 (允许child下滑超过一半的时候可以隐藏)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorLayout_Layout)
        initListener(context, typeArray)
        typeArray.recycle()
    }

    private fun initListener(context: Context, typeArray: TypedArray?){
        // Without this attribute, no listener is set and the slide-out animation ends with no
        // callback.
        val slideOutName = typeArray?.getString(R.styleable.CoordinatorLayout_Layout_layout_onSlideOut)
        if (!slideOutName.isNullOrEmpty()){
            setDocsShareCooperatorSlideListener(object : IDocsShareCooperatorSlideListener{
                private val declaredHelper = DocsDeclaredHelper(context, slideOutName, "app:layout_onSlideLayout")
                override fun onSlideOut() {
                    declaredHelper.invoke()
                }
            })
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
            //竖直方向的滚动
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Captured once, before the child is moved, so it records the child's full height.
        if (mContactHeight == 0){
            mContactHeight = child.height
        }
        mTotalScroll += dy
        // While the gesture's summed dy is positive, the child is never moved here and the event
        // goes unhandled by this behavior.
        if (mTotalScroll > 0) return //向上滚动直接跳过  向下滚动传值--

        if (target is RecyclerView && !target.canScrollVertically(-1)){//recycle已经滚动到顶部可以监听滑动进行下的逻辑
            // At mMinHeight, a positive dy is left to the list; below it (top smaller), the child
            // is not moved either.
            if (child.top < mMinHeight || (child.top == mMinHeight && dy > 0)) {
                //如果上滑的时候 child.top 最小为mMinHeight 并不能上滑超过区域
                //如果下滑的时候并未到达下划顶部 不做操作  （根据top处于MinHeight时dy>0可知属于向下滑动）
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
                return
            }else{
                // Fling-driven scrolls do not move the child; only touch scrolls do. Example: top
                // at 150, mMinHeight 150, dy -20 gives top 170 and consumed[1] = -20.
                if (type != ViewCompat.TYPE_NON_TOUCH) {
                    //如果处于上滑到顶或者下滑到mMinHeight需要列表开始滑动 (向上滚和向下滚都需要回调上一层)
                    child.offsetTopAndBottom(-dy)
                    consumed[1] = dy//由外层消耗本次滚动
                }

            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // If the child has ended up above mMinHeight, or an upward scroll is left over at
        // mMinHeight, it is re-laid at exactly mMinHeight with height mContactHeight.
        if (target is RecyclerView && !target.canScrollVertically(-1)){
            //列表滑动已经处于滑到最顶部不允许滑动
            if (child.top < mMinHeight || (child.top == mMinHeight && dyUnconsumed > 0)) {
                //dyUnconsumed > 0 说明列表无法滑动 
                child.layout(child.left, mMinHeight, child.right, mMinHeight + mContactHeight)
            }
        }
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type,
            consumed
        )
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        // Reset so the next gesture's direction check starts from zero.
        mTotalScroll = 0
        when{
            child.top > mMinHeight -> {
                // The top is compared with half of mContactHeight, not with the distance past
                // mMinHeight. With mContactHeight 1000, a top of 400 snaps back and a top of 600
                // slides out.
                if (child.top <= mContactHeight / 2){//小于联系人区域一半跳到顶部
                    val valueAnimator = ValueAnimator.ofInt(child.top, mMinHeight)
                        .setDuration(200)
                    valueAnimator.addUpdateListener {
                        child.layout(child.left, it.animatedValue as Int, child.right, mMinHeight+mContactHeight)
                    }
                    valueAnimator.start()
                }else{//大于一半的情况隐藏
                    // The bottom stays at mMinHeight + mContactHeight while the top animates to
                    // it, so the child's height shrinks to 0 over 200ms.
                    val valueAnimator = ValueAnimator.ofInt(child.top, mMinHeight + mContactHeight)
                        .setDuration(200)
                    valueAnimator.addUpdateListener {
                        // The callback fires on the final animation frame, before that frame's
                        // layout.
                        if (it.animatedFraction >= 1){
                            mSlideListener?.onSlideOut()
                        }
                        child.layout(child.left, it.animatedValue as Int, child.right, mMinHeight+mContactHeight)
                    }
                    valueAnimator.start()
                }
            }
            else -> {//在mMinHeight下面的，等于mMinHeight的情况列表会处理顶置的问题
            }
        }
    }

    /**
     * Replaces any listener created from the XML attribute.
     */
    fun setDocsShareCooperatorSlideListener(slideListener: IDocsShareCooperatorSlideListener){
        mSlideListener = slideListener
    }

}
