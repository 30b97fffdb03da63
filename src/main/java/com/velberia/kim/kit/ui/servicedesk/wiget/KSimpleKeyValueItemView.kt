/*
 * Shows one row: key text with an optional left icon, value text with an optional right icon, and
 * an optional divider. All of them are inflated into this ConstraintLayout and reached through a
 * view binding. Construction inflates the layout and hands the binding to subclasses through
 * onBindingCreated. It then reads the XML attributes, routes each one through the public setters,
 * and finishes with applyDefaultIcons. Each setter stores its value in a field and pushes it onto
 * the matching child view, and the getters return those fields.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.KimUiViewSimpleKeyValueItemBinding
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * 这是一个标题-正文-图标样式的自定义控件
 * 结构分为如下三块
 * | key | value | right icon
 *
 * 此控件支持自定义上面3个模块中的内容
 */
open class KSimpleKeyValueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Set during init, so it is usable in onBindingCreated and in every setter. A subclass
     * override of onBindingCreated runs before that subclass's own property initializers.
     */
    protected lateinit var mBinding: KimUiViewSimpleKeyValueItemBinding

    /**
     * Key的文本
     */
    private var keyText: String = ""

    /**
     * Key文本颜色
     */
    private var keyTextColor: Int = 0

    /**
     * Key左侧的icon
     */
    private var keyTextLeftIcon: Drawable? = null

    /**
     * 是否显示分割线
     */
    private var showDivLine: Boolean = false

    /**
     * value的文本
     */
    private var valueText: String = ""

    /**
     * value文本的颜色
     */
    private var valueTextColor: Int = 0

    /**
     * value的右侧icon
     */
    private var valueTextRightIcon: Drawable? = null

    /**
     * 是否显示右侧的icon
     */
    private var showValueRightIcon: Boolean = false

    /**
     * 是否显示value
     */
    private var showValueText: Boolean = true

    /**
     * value文本的省略方式
     */
    private var valueTextEllipse: Int = 0

    /**
     * value的最大行数
     */
    private var valueTextLines: Int = Int.MAX_VALUE

    /**
     * This block comes after all field initializers, which Kotlin runs in declaration order. If it
     * came first, the field defaults would run afterwards and overwrite what the setters stored
     * during init.
     */
    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.kim_ui_view_simple_key_value_item, this, true)
        mBinding = KimUiViewSimpleKeyValueItemBinding.bind(view)
        // The hook runs before attributes are applied, so any setter call in applyAttributes
        // overrides what the hook sets on the same views.
        onBindingCreated(mBinding, context)
        applyAttributes(context, attrs)
    }

    open fun onBindingCreated(
        binding: KimUiViewSimpleKeyValueItemBinding,
        context: Context
    ) {
    }

    /**
     * 获取key左侧的Icon
     */
    fun getKeyLeftIcon(): ImageView {
        return mBinding.ivKeyLeftIcon
    }

    fun setIvKeyLeftIconVisible(visible: Boolean) {
        val keyIc = mBinding.ivKeyLeftIcon
        // Hiding uses GONE so the icon takes no space. The key text gets its 8dp start margin only
        // while the icon shows, so it sits flush when the icon is hidden.
        keyIc.visibility = if (visible) View.VISIBLE else View.GONE
        val keyTv = mBinding.tvKeyText
        val keyTvLayoutParams = keyTv.layoutParams as ViewGroup.MarginLayoutParams
        keyTvLayoutParams.marginStart =
            if (keyIc.visibility == View.VISIBLE) WDisplayUtil.dip2px(8f) else 0
    }

    /**
     * 应用到自定义属性
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Missing attributes fall back as follows: strings become empty, colors use the
        // kd_color_text_primary and kd_color_text_tertiary resources, the divider is shown, the
        // right icon is hidden, ellipsize becomes 0 and max lines stay unchanged.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleKeyValueItemView)

        setKeyText(ta.getString(R.styleable.SimpleKeyValueItemView_keyText) ?: "")

        setValueText(ta.getString(R.styleable.SimpleKeyValueItemView_valueText) ?: "")

        setKeyTextColor(
            ta.getColor(
                R.styleable.SimpleKeyValueItemView_keyTextColor,
                resources.getColor(R.color.kd_color_text_primary)
            )
        )

        setValueTextColor(
            ta.getColor(
                R.styleable.SimpleKeyValueItemView_valueTextColor,
                resources.getColor(R.color.kd_color_text_tertiary)
            )
        )

        val keyLeftIcon = ta.getDrawable(R.styleable.SimpleKeyValueItemView_keyTextLeftIcon)
        // A null drawable also hides the left icon through setKeyTextLeftIcon.
        setKeyTextLeftIcon(keyLeftIcon)

        val valueRightIcon = ta.getDrawable(R.styleable.SimpleKeyValueItemView_valueTextRightIcon)
        setValueTextRightIcon(valueRightIcon)

        val enableShowDivLine = ta.getBoolean(R.styleable.SimpleKeyValueItemView_showDivLine, true)
        setShowDivLine(enableShowDivLine)

        val enableValueTextRightIcon = ta.getBoolean(
            R.styleable.SimpleKeyValueItemView_showValueTextRightIcon,
            false
        )
        // This runs while the value text still has the visibility set by the inflated layout,
        // since showValueText is never applied from attributes.
        setShowValueRightIcon(enableValueTextRightIcon)

        // value省略方式
        val ellipse = ta.getInt(R.styleable.SimpleKeyValueItemView_valueTextEllipsize, 0)
        setValueTextEllipse(ellipse)

        // value最大行数
        val maxLines = ta.getInt(R.styleable.SimpleKeyValueItemView_valueTextLines, Int.MAX_VALUE)
        // Int.MAX_VALUE marks an absent attribute, so the TextView keeps its own maxLines unless
        // the XML sets one.
        if (maxLines != Int.MAX_VALUE) {
            setValueTextLines(maxLines)
        }

        // Runs after the right icon is read, so the default arrow fills in only when none was
        // given, and before recycle, since it receives the TypedArray. It does not change the
        // icon's visibility.
        applyDefaultIcons(ta, context)

        // The TypedArray must not be used after this call.
        ta.recycle()
    }

    /**
     * 设置Key的文本
     */
    fun setKeyText(keyTv: String) {
        keyText = keyTv
        mBinding.tvKeyText.text = keyTv
    }

    /**
     * 设置Key文本颜色
     */
    fun setKeyTextColor(color: Int) {
        keyTextColor = color
        mBinding.tvKeyText.setTextColor(color)
    }

    /**
     * 设置key左侧的图标
     */
    fun setKeyTextLeftIcon(keyLeftIcon: Drawable?) {
        keyTextLeftIcon = keyLeftIcon
        mBinding.ivKeyLeftIcon.setImageDrawable(keyLeftIcon)
        // Visibility follows the drawable: a non-null drawable shows the icon and null hides it.
        setIvKeyLeftIconVisible(keyLeftIcon != null)
    }

    /**
     * 是否显示分割线
     */
    fun setShowDivLine(isShow: Boolean) {
        showDivLine = isShow
        mBinding.viewDivLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 控制右侧图标
     */
    fun setShowValueRightIcon(showIcon: Boolean) {
        showValueRightIcon = showIcon
        // The branch taken depends on the value text's visibility at call time. A later
        // setShowValueText call does not redo this layout.
        if (mBinding.tvValueText.visibility == View.VISIBLE) {
            // While the value shows, a hidden icon stays INVISIBLE, and its width and margins are
            // zeroed instead.
            mBinding.ivValueRightIcon.visibility = if (showIcon) VISIBLE else View.INVISIBLE
            val iconLayoutParams = mBinding.ivValueRightIcon.layoutParams as LayoutParams
            val valueTextLayoutParams = mBinding.tvValueText.layoutParams as LayoutParams
            // This is the same params object as iconLayoutParams.
            val iconLayoutParams1 = mBinding.ivValueRightIcon.layoutParams
            if (showIcon) {
                // Example: showing the icon gives both the icon and the value text a 14dp end
                // margin, and hiding it sets both margins to 0.
                iconLayoutParams.marginEnd = WDisplayUtil.dip2px(14f)
                valueTextLayoutParams.marginEnd = iconLayoutParams.marginEnd
                iconLayoutParams1.width = LayoutParams.WRAP_CONTENT
            } else {
                iconLayoutParams.marginEnd = 0
                valueTextLayoutParams.marginEnd = 0
                iconLayoutParams1.width = 0
            }
            // Needed because the params were changed in place.
            requestLayout()
        } else {
            mBinding.ivValueRightIcon.visibility = if (showIcon) VISIBLE else View.GONE
        }
    }

    /**
     * 设置是否要强制显示右侧的文本
     */
    fun setShowValueText(show: Boolean) {
        showValueText = show
        // Only visibility changes. The right icon's layout from setShowValueRightIcon stays as it
        // was.
        mBinding.tvValueText.visibility = if (show) VISIBLE else View.GONE
    }

    /**
     * 设置value的文本
     */
    fun setValueText(valueString: String) {
        valueText = valueString
        mBinding.tvValueText.text = valueString
    }

    /**
     * 设置value的文本颜色
     */
    fun setValueTextColor(color: Int) {
        valueTextColor = color
        mBinding.tvValueText.setTextColor(color)
    }

    /**
     * 设置value文本的最大行数
     */
    fun setValueTextLines(lines: Int) {
        valueTextLines = lines
        mBinding.tvValueText.maxLines = lines
    }

    /**
     * 修改value右侧的图标
     */
    fun setValueTextRightIcon(rightIcon: Drawable?) {
        valueTextRightIcon = rightIcon
        // Only the image changes. Visibility is controlled by setShowValueRightIcon.
        mBinding.ivValueRightIcon.setImageDrawable(rightIcon)
    }

    /**
     * 修改Value的省略方式
     */
    fun setValueTextEllipse(ellipse: Int) {
        // Codes 1, 2 and 3 map to START, MIDDLE and END. Any other value, including 0, leaves the
        // TextView's current ellipsize, so going back to 0 after 3 keeps END.
        valueTextEllipse = ellipse
        // 控制长文本的省略方式
        when (ellipse) {
            1 -> mBinding.tvValueText.ellipsize = TextUtils.TruncateAt.START
            2 -> mBinding.tvValueText.ellipsize = TextUtils.TruncateAt.MIDDLE
            3 -> mBinding.tvValueText.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * 设置默认值
     */
    open fun applyDefaultIcons(typedArray: TypedArray, context: Context) {
        // Open so subclasses can supply other defaults, and the TypedArray is still valid here.
        if (valueTextRightIcon == null) {
            // 如果没有属性传入，就赋值默认图片
            setValueTextRightIcon(resources.getDrawable(R.drawable.kim_ui_common_ic_list_arrow))
        }
    }

    /**
     * These getters return the last value passed to each setter, not values read back from the
     * views. For example, getShowValueText stays true after tvValueText's visibility is changed
     * directly through mBinding.
     */
    fun getKeyText() = keyText

    fun getKeyTextColor() = keyTextColor

    fun getKeyTextLeftIcon() = keyTextLeftIcon

    fun getShowDivLine() = showDivLine

    fun getShowValueRightIcon() = showValueRightIcon

    fun getShowValueText() = showValueText

    fun getValueText() = valueText

    fun getValueTextColor() = valueTextColor

    fun getValueTextEllipse() = valueTextEllipse

    fun getValueTextLines() = valueTextLines

    fun getValueTextRightIcon() = valueTextRightIcon

}
