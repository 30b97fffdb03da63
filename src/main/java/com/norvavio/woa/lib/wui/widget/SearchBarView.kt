/*
 * Wraps an inflated search field and clear button in a frame and forwards typing and focus to a
 * Callback. The constructors and useNewStyle all run init, which clears the children, inflates one
 * of two layouts into this view and wires listeners onto the views found by ItemHolder. Each text
 * change shows or hides the clear icon and passes the whole current text to doSearch, and gaining
 * focus calls enterSearchState. The callback is a field of this view, so it survives a style
 * switch, but the inflated field does not.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * 支持深色模式
 *
 */
class SearchBarView : FrameLayout {
    private var mItemHolder: ItemHolder? = null
    private var mCallback: Callback? = null

    /**
     * Read only by init; the constructors see false, so the new layout appears only after
     * useNewStyle(true) runs init again.
     */
    private var mUserNewStyle = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // Needed when useNewStyle inflates again: without it the old and new layouts would both
        // stay as children. The old field and the text typed into it are dropped here.
        removeAllViews()
        // With this as root, the layout is attached here and the returned view is this frame
        // itself, so ItemHolder looks up its ids across the whole bar.
        val view = LayoutInflater.from(context).inflate(
            if (mUserNewStyle) R.layout.item_searchbar_new else R.layout.item_contacts_searchbar,
            this as ViewGroup
        )
        mItemHolder = ItemHolder(view).apply {
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Also fires when the clear button empties the field, so doSearch then receives an
                // empty string; INVISIBLE keeps the icon's space reserved.
                override fun afterTextChanged(s: Editable) {
                    mIvClearText.visibility = if (s.isNotEmpty()) VISIBLE else INVISIBLE
                    if (mCallback != null) {
                        mCallback!!.doSearch(s.toString())
                    }
                }

            })


            // Only gaining focus is reported; losing it, for example after the search key clears
            // focus, calls nothing.
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && mCallback != null) {
                    mCallback?.enterSearchState()
                }
            }

        }

    }

    fun useNewStyle(useNewStyle: Boolean) {
        mUserNewStyle = useNewStyle
        init(context)
    }

    /**
     * After useNewStyle this returns the newly inflated field, not one fetched earlier.
     */
    fun getSearchInput(): EditText? {
        return mItemHolder?.input
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    interface Callback {

        fun enterSearchState(): Unit

        fun doSearch(keyword: String)
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var input: EditText
        lateinit var mIvClearText: ImageView

        init {
            input = itemView.findViewById(R.id.search)
            // Returning false leaves the action to default handling after the keyboard is hidden
            // and focus dropped.
            input.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    WKeyboardUtil.hideSoftInput(v)
                    v.clearFocus()
                }
                false
            }
            mIvClearText = itemView.findViewById(R.id.iv_clear_search)
            // Clearing goes through setText, so the TextWatcher hides the icon and reports the
            // empty search.
            mIvClearText.setOnClickListener {
                input.setText("")
            }

            UiModeHelper.setHintTextColor(input, R.color.kd_color_text_tertiary)
        }
    }
}
