/*
 * Inflates the docs tab title bar layout into this ConstraintLayout and keeps references to its
 * tab layout, back, close, search and title views. Read-only getters expose them so callers can
 * set listeners, text and visibility.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.widget.FixedTabLayout
import com.norvavio.woa.lib.wui.font.adapterDrawable

class DocsTabTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Every lateinit field below is assigned in initView, which runs from init. Reading any getter
     * after the constructor returns therefore never hits an uninitialized property, as long as the
     * layout holds each looked-up id.
     */
    private lateinit var mTabLayout: FixedTabLayout
    private lateinit var mRightIcon1: ImageView
    private lateinit var mBackIcon: ImageView
    private lateinit var mSubBackIcon: ImageView
    private lateinit var mLlAddTitle: LinearLayout
    private lateinit var mTitleText: TextView

    val tabLayout get() = mTabLayout // tablayout组件
    val rightIcon1 get() = mRightIcon1 // 搜索
    val titleBackIcon get() = mBackIcon // 返回
    val subBackIcon get() = mSubBackIcon // 针对普通页面，用于关闭
    val titleText get() = mTitleText // tab标题
    val subTitle get() = mLlAddTitle // 针对普通页面，用于对齐占位


    init {
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById calls in initView search this bar's own subtree. initView must run after
        // inflation, or every lookup would find nothing.
        LayoutInflater.from(context).inflate(R.layout.kim_ui_docs_tab_titlebar, this, true)
        initView()
    }

    private fun initView() {
        mTabLayout = findViewById(R.id.tab_layout)

        mBackIcon = findViewById(R.id.iv_back)
        mBackIcon.adapterDrawable(R.drawable.ic_common_titlebar_back)

        mRightIcon1 = findViewById(R.id.iv_search_note)
        mRightIcon1.adapterDrawable(R.drawable.ic_common_titlebar_search);

        mLlAddTitle = findViewById(R.id.ll_add_title)

        mSubBackIcon = findViewById(R.id.iv_back_sub)

        mTitleText = findViewById(R.id.tv_title)
    }

}
