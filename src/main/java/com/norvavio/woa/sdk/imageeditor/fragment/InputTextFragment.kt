/*
 * A fragment for entering or editing text, with a color selector and a "reverse" toggle. set() and
 * setOnTextListener() must be called before the view is created, because onCreateView copies the
 * stored text, color and reverse flag into the views. Tapping OK or the empty root sends the text,
 * color, flag and the field's inner width to the listener, then pops this fragment.
 * TextChangeWatcher reads binding and maxLineCount, and calls updateColor after each edit.
 */
package com.norvavio.woa.sdk.imageeditor.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norvavio.woa.sdk.imageeditor.ui.ColorSelector
import com.norvavio.woa.sdk.imagepicker.R
import com.norvavio.woa.sdk.imagepicker.databinding.FragmentInputTextBinding

class InputTextFragment : Fragment() {
    lateinit var binding: FragmentInputTextBinding
    /**
     * Zero means no color was passed to set(); onCreateView then selects the selector's red.
     */
    private var color: Int = 0
    private var reverse: Boolean = false
    private var onTextListener: OnTextListener? = null
    private var text = ""
    /**
     * Line limit enforced by TextChangeWatcher, which deletes input that pushes the field past it.
     */
    val maxLineCount = 9

    /**
     * Lazy, so requireContext runs on first use in updateColor, while attached; the same drawable
     * is recolored on every call.
     */
    private val editTextBgDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.imageditor_bg_edit_text
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInputTextBinding.inflate(inflater)

        binding.root.setOnClickListener { onOk() }
        binding.btnBack.setOnClickListener { close() }
        // An empty listener makes the mask consume taps, so they don't fall through to the root
        // and confirm.
        binding.bottomMask.setOnClickListener {  }
        val colorSelector =
            ColorSelector(
                binding.colorSelector
            ) {
                color = it
                updateColor()
            }
        colorSelector.setSelectColor(if (color == 0) colorSelector.red else color)
        binding.btnReverse.setOnCheckedChangeListener { _, isChecked ->
            reverse = isChecked
            updateColor()
        }
        // Restores the flag given to set() after the listener is attached.
        binding.btnReverse.isChecked = reverse
        binding.btnOk.setOnClickListener { onOk() }
        binding.editText.setText(text)
        binding.editText.addTextChangedListener(TextChangeWatcher(this))
        updateColor()
        return binding.root
    }

    private fun onOk() {
        val text = binding.editText.text.toString()
        // Empty text sends nothing to the listener, but the fragment still closes.
        if (text.isNotEmpty()) {
            // Content width without horizontal padding, e.g. width 600 with 20 px padding on each
            // side gives 560.
            val editTextWidth =
                binding.editText.width - (binding.editText.paddingLeft) - (binding.editText.paddingRight)
            onTextListener?.onText(text, color, reverse, editTextWidth)
        }
        close()
    }

    //更新字体颜色
    fun updateColor() {
        // Reverse mode fills the background with the chosen color and uses white text, or black
        // text on white so it stays readable.
        if (reverse) {
            //描边只在内容不是空的时候才出现
            if (binding.editText.text.isNotEmpty()) {
                editTextBgDrawable?.setColorFilter(color, PorterDuff.Mode.SRC)
                binding.editText.background = editTextBgDrawable
                binding.editText.setTextColor(if (color == Color.WHITE) Color.BLACK else Color.WHITE)
                return
            }
        }
        // Reached when reverse is off or the field is empty: transparent background, text in the
        // chosen color.
        binding.editText.setBackgroundColor(Color.TRANSPARENT)
        binding.editText.setTextColor(color)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            //自动弹出键盘
            if (binding.editText.requestFocus()) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onDetach() {
        // onClose fires on every detach, whether from OK, the back button or any other removal.
        super.onDetach()
        //回调fragment关闭的事件给listener
        onTextListener?.onClose()
    }

    private fun close() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Only stores the values; calling it after the view exists doesn't update the views.
     */
    fun set(text: String, color: Int, reverse: Boolean) {
        this.text = text
        this.color = color
        this.reverse = reverse
    }

    /**
     * 设置文字回调
     */
    fun setOnTextListener(l: OnTextListener) {
        onTextListener = l
    }

    interface OnTextListener {
        /**
         * 文字回调
         */
        fun onText(text: String, color: Int, reverse: Boolean, width: Int)

        /**
         * 文字界面关闭事件
         */
        fun onClose()
    }

}
