/*
 * A ConstraintLayout that shows a department row and, below it, an optional title row that a
 * right-side arrow button expands and collapses by animating the layout's own height. Both rows
 * come from the same item layout, inflated twice and placed in init; the arrow's container is
 * pinned to the department row's height. setDepartRelationMsg fills the rows, decides whether the
 * title row and arrow exist, and always resets to the collapsed state without animation. Expand
 * and collapse either act at once or wait for a global layout in which the view is measured and
 * visible. Clicks on either row's content report the stored message's DepartmentDetailMsg to
 * onDepartmentViewClickListener.
 */
package com.velberia.kim.kit.userinfo.widget.department

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velberia.kim.kit.common.extensions.internal.getDimension
import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.KimUiLayoutUserDetailDepartmentItemViewBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

import java.lang.ref.WeakReference

class KimUiUserDetailDepartmentItemView : ConstraintLayout {

    /**
     * Both bindings inflate the same item layout; this one holds the department path and the other
     * holds the title, each with its own text sizes and colours set in init.
     */
    private val departmentBinding: KimUiLayoutUserDetailDepartmentItemViewBinding
    private val titleBinding: KimUiLayoutUserDetailDepartmentItemViewBinding

    /**
     * Gets the click callbacks from both rows; while it is null, clicks do nothing.
     */
    var onDepartmentViewClickListener: OnDepartmentViewClickListener? = null

    /**
     * The arrow icon sits inside expandBtnContainer, and only the container has a click listener,
     * so setting the container's width to 0 hides the arrow and takes away its hit area.
     */
    private val expandBtnView = ImageView(context)

    private val expandBtnContainer = FrameLayout(context)

    /**
     * Last value passed to setDepartRelationMsg; while it is null, clicks on either row do
     * nothing.
     */
    private var mDepartmentRelationMsg: DepartmentRelationMsg? = null
    private var isExpand = false
    /**
     * Set and cleared by ViewAnimatorListener, so it is true only while an animator is running,
     * not while expandView or collapseView waits for layout.
     */
    private var isAnimating = false

    /**
     * Bottom gap under the title row, twice the spacing dimension; setIsLastItem sets it to 0. The
     * collapsed and expanded height targets both add it.
     */
    private var titleMarginBottom = context.getDimension(R.dimen.kim_ui_common_spacing_10dp).toInt() * 2

    private var titleMarginTop = context.getDimension(R.dimen.kim_ui_common_spacing_10dp).toInt()

    /**
     * The three constructors inflate both bindings with attachToRoot false, because init adds each
     * root with its own ConstraintLayout params.
     */
    constructor(context: Context) : super(context) {
        departmentBinding = KimUiLayoutUserDetailDepartmentItemViewBinding.inflate(LayoutInflater.from(getContext()), this, false)
        titleBinding = KimUiLayoutUserDetailDepartmentItemViewBinding.inflate(LayoutInflater.from(getContext()), this, false)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        departmentBinding = KimUiLayoutUserDetailDepartmentItemViewBinding.inflate(LayoutInflater.from(getContext()), this, false)
        titleBinding = KimUiLayoutUserDetailDepartmentItemViewBinding.inflate(LayoutInflater.from(getContext()), this, false)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        departmentBinding = KimUiLayoutUserDetailDepartmentItemViewBinding.inflate(LayoutInflater.from(getContext()), this, false)
        titleBinding = KimUiLayoutUserDetailDepartmentItemViewBinding.inflate(LayoutInflater.from(getContext()), this, false)
        init(context)
    }

    private fun init(context: Context) {
        // Height 0 means match constraints: top to parent and bottom to the department row, so the
        // container is as tall as the department row. setDepartRelationMsg later sets the width to
        // 0 or 44dp.
        val expandBtnLayoutParams =
            LayoutParams(WDisplayUtil.dip2px(28f), 0)

        expandBtnLayoutParams.let {
            it.rightToRight = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = R.id.user_department_view_department_item_id
        }

        addView(expandBtnContainer,expandBtnLayoutParams)

        // Toggles between the two states; a click that comes while an animation runs is ignored.
        expandBtnContainer.setOnClickListener {
            if (isAnimating) return@setOnClickListener
            if (!isExpand) {
                expandView(true)
            } else {
                collapseView(true)
            }
        }

        // The department row's rightToLeft constraint refers to this id, so the row ends where the
        // arrow begins.
        expandBtnContainer.id = R.id.user_department_view_expand_btn_container_id

        UiModeHelper.setImageResource(expandBtnView,R.drawable.ic_common_arrow_down)
        UiModeHelper.setImageTint(expandBtnView,R.color.kd_color_chat_icon)

        val expandParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        expandParams.gravity = Gravity.RIGHT
        expandBtnContainer.addView(expandBtnView,expandParams)

        // 第一个部门条目View
        val departmentLp = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With width 0 and both horizontal ends constrained, the department row fills the space
        // left of the arrow container.
        departmentLp.let {
            it.leftToLeft = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.rightToLeft = R.id.user_department_view_expand_btn_container_id
        }

        departmentBinding.root.id =
            R.id.user_department_view_department_item_id
        addView(departmentBinding.root,departmentLp)

        departmentBinding.itemTitle.setTextSize(13f)
        departmentBinding.itemContent.setTextSize(16f)

        UiModeHelper.setTextColor(departmentBinding.itemTitle, R.color.kd_color_text_tertiary)

        UiModeHelper.setTextColor(departmentBinding.itemContent, R.color.kd_color_text_brand)

        departmentBinding.itemTitle.text = context.getString(R.string.setting_base_info_dept)

        departmentBinding.itemContent.setOnClickListener {
            mDepartmentRelationMsg?.let { msg ->
                onDepartmentViewClickListener?.onDepartmentClick(msg.departmentDetailMsg)
            }
        }


        // The title row spans the full width under the department row; setDepartRelationMsg
        // applies these margins again whenever it binds.
        val secondDepartmentLp = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        secondDepartmentLp.let {
            it.leftToLeft = LayoutParams.PARENT_ID
            it.rightToRight = LayoutParams.PARENT_ID
            it.topToBottom =
                R.id.user_department_view_department_item_id
            it.topMargin = titleMarginTop
            it.bottomMargin = titleMarginBottom
        }

        titleBinding.itemTitle.setTextSize(13f)
        titleBinding.itemContent.setTextSize(16f)

        UiModeHelper.setTextColor(titleBinding.itemTitle, R.color.kd_color_text_tertiary)

        UiModeHelper.setTextColor(titleBinding.itemContent, R.color.kd_color_text_primary)

        addView(titleBinding.root,secondDepartmentLp)

        titleBinding.itemTitle.text = context.getString(R.string.userinfo_public_title)

        titleBinding.itemContent.setOnClickListener {
            mDepartmentRelationMsg?.let { msg ->
                onDepartmentViewClickListener?.onTitleClick(msg.departmentDetailMsg)
            }
        }

    }

    /**
     * With null, only the stored message is cleared: the texts, visibility and height stay as they
     * were.
     */
    fun setDepartRelationMsg(departmentRelationMsg: DepartmentRelationMsg?) {
        this. mDepartmentRelationMsg = departmentRelationMsg
        if (departmentRelationMsg == null) return
        // A null jump message or path shows an empty string.
        departmentBinding.itemContent.text =
            departmentRelationMsg.departmentDetailMsg.jumpDepartmentMsg?.path ?: ""

        val title = departmentRelationMsg.departmentDetailMsg.departmentRelation?.title
        val expandBtnLayoutParams = expandBtnContainer.layoutParams
        // Writing both margins again lets a value set by setIsLastItem before this call take
        // effect.
        var userDepartmentLp = titleBinding.root.layoutParams as? ViewGroup.MarginLayoutParams
        userDepartmentLp?.let {
            it.topMargin = titleMarginTop
            it.bottomMargin = titleMarginBottom
            titleBinding.root.layoutParams = it
        }

        // Without a title, the arrow gets no width and cannot be clicked. INVISIBLE rather than
        // GONE keeps the title row measured, so expandViewNow can still read its height.
        if (title.isNullOrEmpty()) {
            expandBtnLayoutParams.width = 0
            expandBtnContainer.isClickable = false
            titleBinding.root.visibility = View.INVISIBLE
        } else {
            expandBtnLayoutParams.width = WDisplayUtil.dip2px(44f)

            expandBtnContainer.isClickable = true
            titleBinding.root.visibility = View.VISIBLE
            titleBinding.itemContent.text = title
        }
        expandBtnContainer.layoutParams = expandBtnLayoutParams
        // Every bind ends in the collapsed state with no animation, even if the item was expanded
        // before.
        collapseView(false)
    }

    private fun collapseView(isAnima: Boolean) {
        // Heights are read from measurement, so the work runs only once the view has been measured
        // and is visible; otherwise it waits for a global layout.
        if (measuredHeight > 0 && visibility == View.VISIBLE) {
            collapseViewNow(isAnima)
            return
        }
        // Wait until the view has been measured and is visible
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener removes itself after it acts. If a layout comes while the view is
                // not VISIBLE, it is removed without acting, and that collapse is dropped.
                if (measuredHeight > 0 && visibility == View.VISIBLE) {
                    collapseViewNow(isAnima)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else if (visibility != View.VISIBLE) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun expandView(isAnima: Boolean) {
        if (measuredHeight > 0 && visibility == View.VISIBLE) {
            expandViewNow(isAnima)
            return
        }
        // Wait until the view has been measured and is visible
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            // Same wait-then-act rule as collapseView, including dropping the call when a layout
            // comes while the view is not VISIBLE.
            override fun onGlobalLayout() {
                if (measuredHeight > 0 && visibility == View.VISIBLE) {
                    expandViewNow(isAnima)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else if (visibility != View.VISIBLE) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Collapsed height is the department row plus the bottom gap. If the spacing resolves to 30
     * px, the gap is 60, so a 120 px department row gives 180.
     */
    private fun collapseViewNow(isAnima: Boolean) {
        isExpand = false
        UiModeHelper.setImageResource(expandBtnView,R.drawable.ic_common_arrow_down)
        UiModeHelper.setImageTint(expandBtnView,R.color.kd_color_chat_icon)

        val currentHeight = measuredHeight
        val targetHeight = departmentBinding.root.measuredHeight + titleMarginBottom
        if (isAnima) {
            // Each frame writes the animated value into this view's own layoutParams.height and
            // asks for layout. ViewAnimatorListener keeps isAnimating true until the animator ends
            // or is cancelled.
            ValueAnimator.ofInt(currentHeight, targetHeight).apply {
                addUpdateListener {
                    layoutParams.height = (it.animatedValue as Int)
                    requestLayout()

                }
                addListener(ViewAnimatorListener(this@KimUiUserDetailDepartmentItemView))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The title row is hidden only after the shrink ends, so it stays drawn
                        // while the height falls.
                        titleBinding.root.visibility = View.INVISIBLE
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200
                start()
            }
        } else {
            // Without animation, the title row is hidden at once and the fixed collapsed height is
            // applied straight away.
            titleBinding.root.visibility = View.INVISIBLE
            layoutParams.let {
                it.height = targetHeight
                layoutParams = it
            }
        }
    }

    private fun expandViewNow(isAnima: Boolean) {
        isExpand = true
        UiModeHelper.setImageResource(expandBtnView,R.drawable.ic_common_arrow_up)
        UiModeHelper.setImageTint(expandBtnView,R.color.kd_color_chat_icon)

        // The title row is made VISIBLE before the target is computed; both of its states keep it
        // measured, so its measuredHeight is usable.
        titleBinding.root.visibility = View.VISIBLE
        val departmentViewHeight = departmentBinding.root.measuredHeight
        // The start value is the laid-out height, while collapseViewNow starts from
        // measuredHeight.
        val currentHeight = height
        // Expanded height adds the top gap, the title row and the bottom gap. With a 120 px
        // department row, 30 px top, 100 px title and 60 px bottom, that is 310.
        val targetHeight =
            departmentViewHeight + titleMarginTop + titleBinding.root.measuredHeight + titleMarginBottom
        if (isAnima) {
            ValueAnimator.ofInt(currentHeight, targetHeight).apply {
                addUpdateListener {
                    layoutParams.height = (it.animatedValue as Int)
                    requestLayout()
                }
                addListener(ViewAnimatorListener(this@KimUiUserDetailDepartmentItemView))
                addListener(object : Animator.AnimatorListener {
                    // At the end, the height is worked out again from the current measurements, so
                    // any size change during the 200 ms is picked up.
                    override fun onAnimationEnd(animation: Animator) {
                        layoutParams?.let {
                            it.height = departmentBinding.root.measuredHeight + titleMarginTop +
                                    +titleBinding.root.measuredHeight + titleMarginBottom
                            layoutParams = it
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200
                start()
            }
        } else {
            // Without animation, the height becomes WRAP_CONTENT rather than the sum used when
            // animating.
            layoutParams.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = it
            }
        }
    }

    /**
     * This only stores the new gap. It takes effect at the next setDepartRelationMsg, or at the
     * next expand or collapse, so call it before binding.
     */
    fun setIsLastItem(isLastItem: Boolean) {
        titleMarginBottom = if (isLastItem) 0 else context.getDimension(R.dimen.kim_ui_common_spacing_10dp).toInt() * 2
    }

    /**
     * Wraps a DepartmentDetailMsg. equals counts two wrappers as equal when department id and
     * name, jumpDepartment, titleId and title all match; other fields, such as the jump path shown
     * in the department row, are not compared.
     */
    class DepartmentRelationMsg(
        val departmentDetailMsg: DepartmentDetailMsg
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DepartmentRelationMsg

            if (departmentDetailMsg.department?.id != other.departmentDetailMsg.department?.id) return false
            if (departmentDetailMsg.department?.name != other.departmentDetailMsg.department?.name) return false
            if (departmentDetailMsg.jumpDepartmentMsg?.jumpDepartment != other.departmentDetailMsg.jumpDepartmentMsg?.jumpDepartment) return false
            if (departmentDetailMsg.departmentRelation?.titleId != other.departmentDetailMsg.departmentRelation?.titleId) return false
            if (departmentDetailMsg.departmentRelation?.title != other.departmentDetailMsg.departmentRelation?.title) return false

            return true
        }
    }

    /**
     * Holds the item view through a WeakReference. Once the view has been collected, the callbacks
     * do nothing; cancel clears isAnimating just as end does.
     */
    private class ViewAnimatorListener(departmentView: KimUiUserDetailDepartmentItemView) : Animator.AnimatorListener {
        private val viewRef = WeakReference(departmentView)

        override fun onAnimationStart(animation: Animator) {
            viewRef.get()?.isAnimating = true
        }

        override fun onAnimationEnd(animation: Animator) {
            viewRef.get()?.isAnimating = false
        }

        override fun onAnimationCancel(animation: Animator) {
            viewRef.get()?.isAnimating = false
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
