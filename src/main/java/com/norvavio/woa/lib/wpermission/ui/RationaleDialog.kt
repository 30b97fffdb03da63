/*
 * Shows a dialog pinned to the top of the screen, with a bold title over smaller body text, and
 * builds its whole view tree in code. onCreate builds a ConstraintLayout root holding the title
 * and content TextViews and sets it as the content view. It then sizes the window to full width
 * and content height at the top, with no dimming. setTitle and setContent write into TextViews
 * created in onCreate, so they only work after Dialog has run onCreate on the first show() or
 * create().
 */
package com.norvavio.woa.lib.wpermission.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvavio.woa.lib.wpermission.util.DisplayUtil

class RationaleDialog(context: Context): Dialog(context) {
    private lateinit var mTitle:TextView
    private lateinit var mContent:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        getWindow()?.setDimAmount(0f)
        val view = createView()
        setContentView(view)

        initWindow()
    }

    private fun initWindow() {
        getWindow()?.let {window->
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.TOP)
        }
    }

    private fun createView():View {
        // The title must be added before the content, because initContent places the content's top
        // against mTitle.id.
        val root = createRoot()
        initTitle(root)
        initContent(root)
        return root
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has created mTitle; a
     * null title shows as empty text.
     */
    fun setTitle(title:String?) {
        mTitle.text = title
    }

    fun setContent(content:String?) {
        mContent.text = content
    }

    private fun createRoot():ConstraintLayout {
        val root = ConstraintLayout(context)
        // The root needs an id because the title and content constraints use root.id as their
        // anchor.
        root.id = ConstraintLayout.generateViewId()
        root.layoutParams = ViewGroup.LayoutParams(0,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT)
        root.maxWidth = DisplayUtil.dp2px(context, 360f)
        with(DisplayUtil.dp2px(context, 16f)) {
            root.setPadding(this, this, this, this)
        }
        root.setBackgroundColor(Color.WHITE)
        return root
    }

    private fun initTitle(root:ViewGroup) {
        mTitle = TextView(context)
        mTitle.id = ConstraintLayout.generateViewId()
        mTitle.textSize = 16f
        mTitle.setTypeface(null, Typeface.BOLD)
        mTitle.setTextColor(Color.parseColor("#FF000000"))
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                                    ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.startToStart = root.id
        params.endToEnd = root.id
        params.topToTop = root.id
        root.addView(mTitle, params)
    }

    private fun initContent(root:ViewGroup) {
        mContent = TextView(context)
        mContent.id = ConstraintLayout.generateViewId()
        mContent.textSize = 14f
        mContent.setTextColor(Color.parseColor("#FF000000"))
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                                    ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.startToStart = root.id
        params.endToEnd = root.id
        params.topToBottom = mTitle.id
        // The 4dp top margin is the only gap between the title and the body text.
        params.topMargin = DisplayUtil.dp2px(context, 4f)
        root.addView(mContent, params)
    }
}
