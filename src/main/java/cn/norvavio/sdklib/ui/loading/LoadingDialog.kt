/*
 * A loading DialogFragment that the user cannot cancel, with a rounded, semi-transparent black
 * panel and an optional hint line. newInstance puts the hint in the arguments bundle, and
 * onViewCreated applies it once the view exists. setHintText changes the hint later, but it does
 * nothing before onCreateView has run. The show and dismiss overrides catch any exception and log
 * it instead of throwing it to the caller.
 */
package cn.norvavio.sdklib.ui.loading

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.norvavio.sdklib.R
import cn.norvavio.sdklib.config.logE
import cn.norvavio.sdklib.databinding.KdLoadingDialogBinding
import cn.norvavio.sdklib.utils.dp
import cn.norvavio.sdklib.utils.setShapeRoundBg

class LoadingDialog : DialogFragment() {

    companion object {
        private const val TAG = "LoadingDialog"
        fun newInstance(customHintText: String?): LoadingDialog {
            return LoadingDialog().also {
                // Kept in arguments rather than in a field, so the hint survives when the fragment
                // is recreated.
                it.arguments = Bundle().also { it.putString("customHintText", customHintText) }
            }
        }
    }

    interface Listener {
        fun onCancel(dialog: DialogInterface) {}
    }

    private var binding: KdLoadingDialogBinding? = null
    /**
     * Called from onCancel after the default cancel handling has run.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KDLoadingDialog)
        // Stops the back key from dismissing the dialog. Touches outside the dialog are blocked
        // separately in onStart, after the Dialog object exists.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = KdLoadingDialogBinding.inflate(inflater, container, false)
        // Gives the panel an 8 dp corner radius over black with CC alpha, so content behind it
        // stays partly visible.
        binding.rootGroup.setShapeRoundBg(radius = 8f.dp, backgroundColor = Color.parseColor("#CC000000"))
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if onCreateView did not store a binding.
        val binding = this.binding ?: return
        val customHintStr = arguments?.getString("customHintText")
        // A missing or empty hint keeps whatever default text the layout gives.
        if (!customHintStr.isNullOrEmpty()) {
            binding.text?.text = customHintStr
        }
    }

    override fun onStart() {
        super.onStart()
        // Set here rather than in onCreate, because the dialog object is only created after
        // onCreate.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setHintText(text: String?) {
        binding?.text?.text = text
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exception: java.lang.Exception) {
            logE(TAG, exception.message ?: "")
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (exception: java.lang.Exception) {
            logE(TAG, exception.message ?: "")
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (exception: java.lang.Exception) {
            logE(TAG, exception.message ?: "")
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (exception: java.lang.Exception) {
            logE(TAG, exception.message ?: "")
        }
    }
}
