/*
 * Base class for small rounded label views. The constructor reads the label text, the font-fit
 * flag, the corner radius and the fill color from XML, and subclass resources fill in anything
 * missing. configTagView then paints a rounded ShapeDrawable background and binds the text color
 * through UiModeHelper. When attached, the view registers for UI mode changes, and each change
 * rereads the style and rebuilds the background. Subclasses supply only the default string, the
 * background color, the text color and, optionally, the text size.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener

/**
 * 通用标签
 */
abstract class AbsTagView : AppCompatTextView, IOnUiModeChangeListener {

    private var mCornerRadius = 0f
    private var mFitAppFont = true//默认true
    private var mSolidColor = -0x1//填充色
    /**
     * Kept so that each UI mode change can reread cornerRadius and solidColor from the same XML
     * attributes.
     */
    private val tempAttrs: AttributeSet?

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        tempAttrs = attrs
        onCreate(context, attrs)
    }

    private fun onCreate(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AbsTagView)
        var tempText: CharSequence? = array.getText(R.styleable.AbsTagView_android_text)
        mFitAppFont = array.getBoolean(R.styleable.AbsTagView_tv_fitAppFont, true)
        array.recycle()
        applyStyle(attrs)
        // A missing or empty android:text falls back to the subclass string resource.
        if (tempText.isNullOrEmpty()) {
            tempText = resources.getString(getDefaultStringRes())
        }
        text = tempText
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSizeSp())
    }

    private fun applyStyle(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AbsTagView)
        mCornerRadius = array.getDimension(R.styleable.AbsTagView_cornerRadius,
                resources.getDimension(R.dimen.wui_tag_view_bg_corners))
        mSolidColor = array.getColor(R.styleable.AbsTagView_solidColor,
                resources.getColor(getDefaultBgColorRes()))
        array.recycle()
        // Without attributes the background is not built here; it first appears on a UI mode
        // change or a setFitAppFont call.
        if (attrs != null) {
            configTagView()
        }
    }

    fun setFitAppFont(fitAppFont: Boolean) {
        mFitAppFont = fitAppFont
        configTagView()
    }

    /**
     * When the tag ignores app font scaling, KIMSdkDisplayUtils converts the radius, text size,
     * padding and margin. mCornerRadius is overwritten with the converted value, and applyStyle
     * rereads it from attributes on UI mode changes.
     */
    private fun configTagView() {
        if (!mFitAppFont) {
            mCornerRadius = KIMSdkDisplayUtils.standFontDpSize(mCornerRadius.toInt(), false).toFloat()
            KIMSdkDisplayUtils.standFontSpSize(this, getDefaultTextSizeSp(), true)
            KIMSdkDisplayUtils.standFontDpPadding(this)
            KIMSdkDisplayUtils.standFontDpMargin(this)
        }
        background = createShapeDrawable(mSolidColor, mCornerRadius)
        //使用UiModeHelper设置文本色，跟随UI模式变化
        UiModeHelper.setTextColor(this, getDefaultTextColorRes())
    }

    /**
     * cololID is a resolved color value, not a resource id. Horizontal padding is 5 and vertical
     * padding is 1; they are plain dp when the tag fits the app font and are otherwise converted
     * by KIMSdkDisplayUtils.
     */
    private fun createShapeDrawable(cololID: Int, cornerRadius: Float): ShapeDrawable {
        val cornerArr = floatArrayOf(cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius)
        //方法第二个参数是设置inset，暂时不用
        val roundRectShape = RoundRectShape(cornerArr, null, cornerArr)
        val shapeDrawable = ShapeDrawable(roundRectShape)
        val left = if (mFitAppFont) WDisplayUtil.dip2px(5f) else KIMSdkDisplayUtils.standFontDpSize(5)
        val top = if (mFitAppFont) WDisplayUtil.dip2px(1f) else KIMSdkDisplayUtils.adaptFontDpSize(1)
        shapeDrawable.setPadding(left, top, left, top)
        shapeDrawable.paint.color = cololID
        return shapeDrawable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        UiModeHelper.registerUiModeChangeListener(this, this)
    }

    override fun onUiModeChange(view: View) {
        applyStyle(tempAttrs)
        // applyStyle has already run configTagView when attributes exist, so this branch keeps it
        // to one run per change.
        if (tempAttrs == null) {
            configTagView()
        }
    }

    @StringRes
    abstract fun getDefaultStringRes(): Int

    /**
     * sp为单位
     */
    open fun getDefaultTextSizeSp(): Float = 11f

    @ColorRes
    abstract fun getDefaultBgColorRes(): Int

    @ColorRes
    abstract fun getDefaultTextColorRes(): Int
}
