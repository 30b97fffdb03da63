/*
 * Shows a clear icon as the right compound drawable, but only while the field has focus and
 * contains text. A touch released inside that icon's horizontal band empties the text and notifies
 * two optional listeners. The icon can come from XML attributes, a drawable resource, or a
 * TextDrawable text label, and it is stored in clearDrawable until visibility is next
 * recalculated. On a clear, onClearClick runs before the text is emptied and clickClear runs after
 * it.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.norvavio.woa.lib.wui.R

class ClearableEditText : AppCompatEditText {
    companion object {
        /**
         * These are positions in the four-element array returned by compoundDrawables, in the
         * order left, top, right, bottom.
         */
        private const val DRAWABLE_LEFT = 0
        private const val DRAWABLE_TOP = 1
        private const val DRAWABLE_RIGHT = 2
        private const val DRAWABLE_BOTTOM = 3
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    /**
     * With null attrs, nothing is set, so clearDrawable stays null and no icon is ever shown
     * unless a setter is called. A non-empty cet_text replaces any cet_rightIcon with a text
     * drawable. The default icon is used only when neither attribute is given.
     */
    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, R.styleable.ClearableEditText)
            clearDrawable = arr.getDrawable(R.styleable.ClearableEditText_cet_rightIcon)
            val text = arr.getString(R.styleable.ClearableEditText_cet_text)
            if (!text.isNullOrEmpty()) {
                // A color of 0 and a size of 0 or less both count as unset. They fall back to the
                // brand color and the field's own text size in setClearText.
                val color = arr.getColor(R.styleable.ClearableEditText_cet_text_color, 0)
                val textSize = arr.getDimensionPixelSize(R.styleable.ClearableEditText_cet_text_size, -1)
                setClearText(text,if (color != 0) color else null,if(textSize > 0) textSize.toFloat() else null)
            } else {
                if (clearDrawable == null) {
                    clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_common_edit_clear)
                }
            }
            arr.recycle()
        }
    }

    /**
     * The new drawable appears only on the next text or focus change, because setClearIconVisible
     * is not called here.
     */
    fun setClearDrawable(@DrawableRes res: Int) {
        clearDrawable = ContextCompat.getDrawable(context, res)
    }

    fun setClearText(text: String, textColor: Int? = null, textSize: Float? = null) {
        clearDrawable = TextDrawable(
            text,
            textSize ?: getTextSize(),
            textColor ?: ContextCompat.getColor(context, R.color.kd_color_text_brand)
        )
    }

    private var clearDrawable: Drawable? = null

    private var mClearClickListener: ClearClickListener? = null

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // hasFocus() is checked because this callback carries no focus state; without it, typing
        // into an unfocused field would show the icon.
        setClearIconVisible(hasFocus() && text.isNotEmpty())
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setClearIconVisible(focused && length() > 0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val rightDrawable = compoundDrawables[DRAWABLE_RIGHT]
            // Only the x coordinate is tested: the band runs from the right padding edge leftwards
            // by the drawable's bound width. The touch is still passed to super afterwards, and
            // the icon is hidden again by the onTextChanged call that setText("") triggers.
            if (rightDrawable != null && event.x <= (width - paddingRight)
                && event.x >= width - paddingRight - (rightDrawable.bounds.width())
            ) {
                mClearClickListener?.onClearClick(this)
                setText("")
                clearListener?.clickClear()
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setClearIconVisible(visible: Boolean) {
        val compoundDrawables = compoundDrawables
        // The left, top and bottom drawables are kept as they are. Only the right slot is swapped,
        // and intrinsic bounds are used, which supplies the width measured by onTouchEvent.
        setCompoundDrawablesWithIntrinsicBounds(
            compoundDrawables[DRAWABLE_LEFT],
            compoundDrawables[DRAWABLE_TOP],
            if (visible) clearDrawable else null,
            compoundDrawables[DRAWABLE_BOTTOM]
        )
    }

    /**
     * Called after the text has been cleared by a tap on the icon.
     */
    interface ClearListener {
        fun clickClear()
    }

    private var clearListener: ClearListener? = null

    fun removeClearListener() {
        this.clearListener = null
    }

    fun setClearClickListener(clearClickListener: ClearClickListener?) {
        mClearClickListener = clearClickListener
    }

    /**
     * Called with this view just before the text is cleared.
     */
    interface ClearClickListener {
        fun onClearClick(v: View?)
    }

    fun setClearListener(listener: ClearListener) {
        clearListener = listener
    }
}
