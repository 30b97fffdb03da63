/*
 * Builds the web-app title bar on CommonTitleBar. It puts hidden navigation and home buttons in
 * the left icon area and inflates a capsule with more and close buttons into the right container.
 * Every constructor runs init, so the four lateinit fields are set before any getter or fitFontApp
 * runs. fitFontApp later resizes or redraws the capsule parts depending on the inherited
 * mFitFontAppSize flag.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * <pre>
 *     description: 轻应用标题栏
 * </pre>
 */
class KWebAppTitleBar : CommonTitleBar {
    private lateinit var mMoreBtnIv: ImageView

    private lateinit var mCloseBtnIv: ImageView

    private lateinit var mNavBtnIv: ImageView

    private lateinit var mHomeBtnIv: ImageView

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        setTitlePosition(1)

        mNavBtnIv = createLeftAreaBtn()
        mNavBtnIv.visibility = View.GONE
        // The navigation button is inserted at position 1, and the home button is inserted after
        // it at position 0.
        insertViewIntoLeftIconArea(mNavBtnIv, 1)

        mHomeBtnIv = createLeftAreaBtn()
        mHomeBtnIv.setImageResource(R.drawable.kim_ui_ic_titlebar_home)
        mHomeBtnIv.visibility = View.GONE
        insertViewIntoLeftIconArea(mHomeBtnIv, 0)

        // With attachToRoot true, inflate returns the right container itself, so the lookups below
        // search that whole container.
        val rightIconView = LayoutInflater.from(context).inflate(R.layout.kim_ui_webapp_capsule, rightIconsContainer as ViewGroup, true)

        mMoreBtnIv = rightIconView.findViewById(R.id.iv_more)
        mCloseBtnIv = rightIconView.findViewById(R.id.iv_close)
    }


    private fun createLeftAreaBtn(): ImageView {
        val imageView = ImageView(context)
        // Both branches size the square button from 48: through the font-scaled helper when
        // mFitFontAppSize is false, and by plain dp conversion otherwise.
        val iconSize = if (!mFitFontAppSize) {
            KIMSdkDisplayUtils.standFontDpSize(48)
        } else {
            WDisplayUtil.dip2px(48f)
        }
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
        return imageView
    }


    /**
     * This empty override means requests to turn status bar padding on or off have no effect on
     * this bar.
     */
    override fun enableStatusBarPadding(enable: Boolean) {}

    fun fitFontApp() {
        // When false, the split line, capsule and both buttons get font-scaled size, margin or
        // padding plus their drawables; when true, only the two button drawables are set through
        // adapterDrawable.
        if (!mFitFontAppSize) {
            val splitLine = findViewById<View>(R.id.split_line)
            val capsule = findViewById<View>(R.id.capsule)
            KIMSdkDisplayUtils.standDrawable(capsule, R.drawable.mini_web_pill_drawable)
            KIMSdkDisplayUtils.standFontDpSize(splitLine)
            KIMSdkDisplayUtils.standFontDpMargin(splitLine)
            KIMSdkDisplayUtils.standFontDpPadding(capsule)
            KIMSdkDisplayUtils.standFontDpSize(capsule)
            KIMSdkDisplayUtils.standFontDpSize(mMoreBtnIv)
            KIMSdkDisplayUtils.standFontDpSize(mCloseBtnIv)
            KIMSdkDisplayUtils.standFontDpMargin(mCloseBtnIv)
            KIMSdkDisplayUtils.standDrawable(mMoreBtnIv, R.drawable.selector_drawable_mini_web_other)
            KIMSdkDisplayUtils.standDrawable(mCloseBtnIv, R.drawable.selector_drawable_mini_web_close)
        } else {
            KIMSdkDisplayUtils.adapterDrawable(mMoreBtnIv, R.drawable.selector_drawable_mini_web_other)
            KIMSdkDisplayUtils.adapterDrawable(mCloseBtnIv, R.drawable.selector_drawable_mini_web_close)
        }
    }

    val homeBtn: ImageView
        get() = mHomeBtnIv

    val navBtn: ImageView
        get() = mNavBtnIv

    val moreBtn: ImageView
        get() = mMoreBtnIv

    val closeBtn: ImageView
        get() = mCloseBtnIv

    /**
     * The capsule is looked up on each access instead of being stored in a field.
     */
    val capsuleView: View
        get() = findViewById(R.id.capsule)
}
