/*
 * A title bar built on CommonTitleBar that reads its styled attributes once during construction
 * and sets the back icon, title and action-text size and colour, up to two right icons, and the
 * bottom divider. It then routes the base class's positional click callback to separate listeners.
 * Every constructor calls the matching super constructor first and then init, so styling runs
 * after the base view exists. An icon click goes first to that button's own listener, then to the
 * shared listener, and reaches onTitleBarActionButtonClicked only if neither returns true.
 */
package com.velberia.kim.widgets.titlebar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import kotlin.ReplaceWith

open class KCommonTitleBarView : CommonTitleBar {

    /**
     * Private with no getter, unlike the listener properties below, which can be read publicly but
     * are only assigned through the setter methods.
     */
    private var onActionTextClickListener: OnActionTextClickListener? = null

    var onActionButton1ClickListener: OnActionButtonClickListener? = null
        private set
    var onActionButton2ClickListener: OnActionButtonClickListener? = null
        private set
    /**
     * A fallback shared by both icon buttons; it is consulted only after the per-button listener
     * has not consumed the click.
     */
    var onActionButtonClickListener: OnActionButtonClickListener? = null
        private set
    var onBackButtonClickedListener: OnBackButtonClickedListener? = null
        private set

    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    /**
     * The TypedArray is recycled right after configStyle, so every attribute read must happen
     * inside configStyle.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.KCommonTitleBarView)
        configStyle(typedArray)
        typedArray.recycle()
        // 0: 返回键, 1/2: 右侧图标按钮, 3: 右侧文本按钮
        setClickListener { position, view ->
            when (position) {
                0 -> onBackButtonClickedListener?.onBackButtonClicked()
                1 -> {
                    // A missing listener gives null, which is not true, so the click falls through
                    // just as it does when a listener returns false.
                    if (onActionButton1ClickListener?.onClick(0, view) == true) return@setClickListener
                    if (onActionButtonClickListener?.onClick(0, view) == true) return@setClickListener
                    onTitleBarActionButtonClicked(0)
                }
                2 -> {
                    if (onActionButton2ClickListener?.onClick(1, view) == true) return@setClickListener
                    if (onActionButtonClickListener?.onClick(1, view) == true) return@setClickListener
                    onTitleBarActionButtonClicked(1)
                }
                3 -> onActionTextClickListener?.onActionClicked()
            }
        }
    }

    /**
     * Protected but not open, so subclasses can call it with a TypedArray but cannot override it.
     * The steps run in order: back button, title, action text, icons, divider.
     */
    protected fun configStyle(typedArray: TypedArray) {
        configBackButton(typedArray)
        configTitle()
        configActionText()
        configActionButton(typedArray)
        configBottomDividerLine(typedArray)
    }

    private fun configBackButton(typedArray: TypedArray) {
        val backIconVisibility =
            if (typedArray.getBoolean(R.styleable.KCommonTitleBarView_kimUiCommonTitleBarBackButtonEnabled, true)) {
                VISIBLE
            } else {
                GONE
            }
        setBackIconVisibility(backIconVisibility)
    }

    private fun configTitle() {
        // When mFitFontAppSize is false, the title keeps whatever size the base class set. The
        // colour below is applied in either case.
        if (mFitFontAppSize) {
            // 使用应用大小
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.kim_ui_common_title_bar_title_size))
        }
        UiModeHelper.setTextColor(titleText, R.color.kd_color_text_primary)
    }

    private fun configActionText() {
        // 右侧文案
        if (mFitFontAppSize) {
            // Both branches use the same dimension. This branch applies it as raw pixels, and the
            // other passes it to standFontSpSize with false.
            actionRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.kim_ui_common_title_bar_action_size))
        } else {
            KIMSdkDisplayUtils.standFontSpSize(
                actionRightText,
                context.resources.getDimension(R.dimen.kim_ui_common_title_bar_action_size),
                false
            )
        }
    }

    private fun configActionButton(typedArray: TypedArray) {
        val actionButton1Icon =
            typedArray.getResourceId(R.styleable.KCommonTitleBarView_kimUiCommonTitleBarActionButton1Drawable, 0)
        val actionButton2Icon =
            typedArray.getResourceId(R.styleable.KCommonTitleBarView_kimUiCommonTitleBarActionButton2Drawable, 0)
        // A resource id of 0 means the attribute was not set. For example, if only the first
        // drawable is given, icon 1 is shown and icon 2 is hidden.
        if (actionButton1Icon == 0) {
            setRightIcon1Visibility(GONE)
        } else {
            setRightIcon1Visibility(VISIBLE)
            setRightIcon1ImageResource(actionButton1Icon)
        }

        if (actionButton2Icon == 0) {
            setRightIcon2Visibility(GONE)
        } else {
            setRightIcon2Visibility(VISIBLE)
            setRightIcon2ImageResource(actionButton2Icon)
        }
    }

    private fun configBottomDividerLine(typedArray: TypedArray) {
        val bottomDividerVisibility =
            if (typedArray.getBoolean(R.styleable.KCommonTitleBarView_kimUiCommonTitleBarShowBottomDividerLine, true)) {
                VISIBLE
            } else {
                GONE
            }
        setBottomDividerVisibility(bottomDividerVisibility)
    }

    /**
     * 按钮可点击设置
     */
    fun actionButtonEnable(enable: Boolean) {
        // This affects only the right text action, not the two icon buttons.
        setActionRightTextEnabled(enable)
    }

    /**
     * 若外部点击监听已消费该事件，则不会调用该方法
     */
    open fun onTitleBarActionButtonClicked(position: Int) {}

    fun setOnActionButton1ClickListener(listener: OnActionButtonClickListener) {
        this.onActionButton1ClickListener = listener
    }

    fun setOnActionButton2ClickListener(listener: OnActionButtonClickListener) {
        this.onActionButton2ClickListener = listener
    }

    /**
     * 若支持扩展，可能被其他扩展覆盖
     */
    @Deprecated("若支持扩展，可能被其他扩展覆盖", replaceWith = ReplaceWith("setOnActionButton1ClickListener/setOnActionButton2ClickListener"))
    fun setOnActionButtonClickListener(listener: OnActionButtonClickListener) {
        // Replaces any earlier shared listener. Because both icons consult it, one call covers
        // both buttons.
        this.onActionButtonClickListener = listener
    }

    fun setOnActionTextClickListener(listener: OnActionTextClickListener) {
        this.onActionTextClickListener = listener
    }

    fun setOnBackButtonClickedListener(listener: OnBackButtonClickedListener) {
        this.onBackButtonClickedListener = listener
    }

    /**
     * 标题栏左侧(后退键)点击事件
     */
    fun interface OnBackButtonClickedListener {
        fun onBackButtonClicked()
    }

    /**
     * 标题栏右侧(扩展按钮)点击监听事件
     * 有多个按钮的时候就有多个监听
     *
     * @param position 点击位置(0, 1, ...)
     * @param view 点击按钮 View 对象
     * @return true 代表事件被消费
     */
    fun interface OnActionButtonClickListener {
        /**
         * Returning true stops the remaining handlers from running, including
         * onTitleBarActionButtonClicked.
         */
        fun onClick(position: Int, view: View): Boolean
    }

    /**
     * 标题栏右侧(文本按钮)点击监听事件
     */
    fun interface OnActionTextClickListener {
        fun onActionClicked()
    }
}
