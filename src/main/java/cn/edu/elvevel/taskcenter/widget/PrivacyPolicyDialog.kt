/*
 * Shows a non-cancelable dialog whose hint text carries a tappable privacy policy title.
 * onCreateView inflates the layout and finds the views. onStart then sizes the window, turns the
 * title into a link and wires both buttons to the listener from setOnClickListener. The dialog
 * never dismisses itself, so the listener must handle that.
 */
package cn.edu.elvevel.taskcenter.widget

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.ui.mine.PrivacyPolicyAct

/**
 * 隐私政策对话框
 */
class PrivacyPolicyDialog : AppCompatDialogFragment() {

    lateinit var btnConfirm: Button

    lateinit var btnCancel: Button

    lateinit var tvHint: TextView

    /**
     * Stays null until setOnClickListener is called; button taps then do nothing.
     */
    private var listener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_privacy, container)
        btnConfirm = view.findViewById(R.id.tv_confirm)
        btnCancel = view.findViewById(R.id.tv_cancel)
        tvHint = view.findViewById(R.id.tv_hint)
        return view
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && activity != null) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // Example: on a display 1080 pixels wide, the dialog becomes 864 pixels wide.
            val dialogWidth = (metrics.widthPixels * 0.80).toInt() // 对话框默认显示为全屏,要调整宽高,
            val dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog!!.window!!.setLayout(dialogWidth, dialogHeight)
            // 点击Outside时是否消失,默认为true
            dialog!!.setCancelable(false)
        }
        // onStart runs on every start, so the link span and the click handlers are set up again
        // each time.
        setPrivacyPolicyText()
        btnCancel.setOnClickListener {
            listener?.onCancel(this)
        }
        btnConfirm.setOnClickListener {
            listener?.onConfirm(this)
        }
    }


    /**
     * commitAllowingStateLoss lets the dialog be shown after the host has saved its state without
     * throwing, but the add can be lost if that state is later restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    private fun setPrivacyPolicyText(){
        // A fully transparent highlight means a tap on the link draws no colored background.
        tvHint.highlightColor = Color.parseColor("#00000000")
        val spannableString = SpannableStringBuilder(tvHint.text)
        // The span covers the first occurrence of the title, and 13 is exactly that title's
        // character count.
        val start = tvHint.text.toString().indexOf("《“数字教科院”隐私政策》")
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                startActivity(Intent(context, PrivacyPolicyAct::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link keeps the span's text color but loses its underline.
                ds.isUnderlineText = false
            }
        }, start, start + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        tvHint.movementMethod = LinkMovementMethod.getInstance()
        tvHint.setText(spannableString)

    }

    /**
     * Returns this so the call can be chained before show.
     */
    fun setOnClickListener(l: OnClickListener?): PrivacyPolicyDialog {
        this.listener = l
        return this
    }


    /**
     * Each callback receives the dialog, so the caller decides whether to dismiss it.
     */
    interface OnClickListener {
        fun onCancel(dialog: PrivacyPolicyDialog)

        fun onConfirm(dialog: PrivacyPolicyDialog)
    }

}
