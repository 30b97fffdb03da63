/*
 * Shows a rationale banner by adding itself to an Activity's decor view, not by opening a separate
 * window. Every constructor runs initView, which styles the layout, creates a dimming mask and
 * adds a bold title with the content text placed below it. show() adds the mask over the whole
 * decor view and then this view above it, below the status bar; dismiss() removes both. The view
 * counts as showing whenever it has a parent. So show and dismiss do nothing when it is already in
 * that state or when the context is not an Activity.
 */
package com.norvavio.woa.lib.wpermission.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvavio.woa.lib.wpermission.R
import com.norvavio.woa.lib.wpermission.util.DisplayUtil

class RationaleWindow:ConstraintLayout {
    private lateinit var mTitle:TextView
    private lateinit var mContent:TextView
    private lateinit var mMask:View
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    fun setTitle(title:String?){
        mTitle.text = title
    }

    fun setContent(content:String?){
        mContent.text = content
    }

    fun show(){
        if (!isShowing() && context is Activity){
            // The dimming mask covers the whole decor view; the window sits on top below the status bar
            val decorView = (context as Activity).window.decorView as FrameLayout
            // The mask is added before this view, so this view, as the later child, is drawn on
            // top of it.
            decorView.addView(mMask,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin =  DisplayUtil.dp2px(context, 16f)
            layoutParams.rightMargin =  DisplayUtil.dp2px(context, 16f)
            // Example: if dp2px gives 48 for 16dp and the status bar is 72px high, the top margin
            // is 48 + 72 = 120px.
            layoutParams.topMargin =  DisplayUtil.dp2px(context, 16f) + DisplayUtil.getStatusBarHeight(context)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            decorView.addView(this, layoutParams)
        }
    }

    fun dismiss(){
        if (isShowing() && context is Activity){
            val decorView = (context as Activity).window.decorView as FrameLayout
            // This view is removed first; once it has no parent isShowing() returns false, so a
            // second dismiss() does nothing.
            decorView.removeView(this)
            decorView.removeView(mMask)
        }
    }

    /**
     * Any parent counts, so a view attached to some other container also reports true, and show()
     * will not add it to the decor view.
     */
    fun isShowing():Boolean{
        return this.parent!=null
    }

    private fun initView(){
        // initTitle must run before initContent because the content is placed below mTitle.id; the
        // mask is only created here and is attached to the decor view in show(), never to this
        // layout.
        initLayout()
        initMask()
        initTitle()
        initContent()
    }

    private fun initLayout(){
        maxWidth = DisplayUtil.dp2px(context, 375f)
        setBackgroundResource(R.drawable.wpermission_bg_rationale_window)
        DisplayUtil.dp2px(context, 16f).let {
            setPadding(it,it,it,it)
        }
    }

    private fun initMask(){
        mMask = View(context)
        // Semi-transparent black, stretched over the whole decor view beneath the banner.
        mMask.setBackgroundColor(Color.parseColor("#44000000"))
    }

    private fun initTitle(){
        mTitle = TextView(context)
        mTitle.id = generateViewId()
        mTitle.textSize = 14f
        mTitle.setTypeface(null, Typeface.BOLD)
        mTitle.setTextColor(Color.parseColor("#FF0D0D0D"))
        val params  = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
        params.startToStart = LayoutParams.PARENT_ID
        params.endToEnd = LayoutParams.PARENT_ID
        params.topToTop = LayoutParams.PARENT_ID
        params.constrainedWidth = true
        addView(mTitle, params)
    }

    private fun initContent(){
        mContent = TextView(context)
        mContent.id = generateViewId()
        mContent.textSize = 12f
        mContent.setTextColor(Color.parseColor("#FF0D0D0D"))
        val params  = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
        params.startToStart = LayoutParams.PARENT_ID
        params.endToEnd = LayoutParams.PARENT_ID
        params.topToBottom = mTitle.id
        params.topMargin = DisplayUtil.dp2px(context, 4f)
        params.constrainedWidth = true
        addView(mContent, params)
    }
}
