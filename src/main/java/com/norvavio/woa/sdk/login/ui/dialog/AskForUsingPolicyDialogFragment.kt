/*
 * Shows a dialog asking the user for consent, with scrollable description text that has the app
 * name filled in. Agree runs the stored callback and then dismisses the dialog, while disagree
 * only dismisses it. The companion's show attaches the callback and adds the dialog to the
 * activity's fragment manager under the tag AskForUsing.
 */
package com.norvavio.woa.sdk.login.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.databinding.SdkloginDialogAskForUsingPolicyBinding
import com.norvavio.woa.sdk.login.utils.TipUtil
import com.norvavio.woa.sdk.upgrade.util.SdkViewClickUtil

class AskForUsingPolicyDialogFragment: DialogFragment() {
    /**
     * Optional. When it is not set, agreeing just closes the dialog.
     */
    private var doOnAgree: (()->Unit)? = null

    private lateinit var viewBinding: SdkloginDialogAskForUsingPolicyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        viewBinding = SdkloginDialogAskForUsingPolicyBinding.inflate(inflater)
        // Padding and a minimum width of 320 are scaled by the SDK font helper.
        KIMSdkDisplayUtils.standFontDpPadding(viewBinding.root)
        viewBinding.root.minWidth = KIMSdkDisplayUtils.standFontDpSize(320, true)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            tvContent.movementMethod = ScrollingMovementMethod.getInstance()
            tvContent.text = TipUtil.getFormatStringWithAppName(getString(R.string.sdklogin_ask_for_using_desc))
            SdkViewClickUtil.setOnClickListener(btnAgree) {
                // The callback runs before dismissal. dismissAllowingStateLoss closes the dialog
                // even if the activity's state has already been saved.
                doOnAgree?.invoke()
                dismissAllowingStateLoss()
            }
            SdkViewClickUtil.setOnClickListener(btnDisagree) {
                dismissAllowingStateLoss()
            }
        }
    }


    fun doOnAgree(doOnAgree: () -> Unit): AskForUsingPolicyDialogFragment {
        this.doOnAgree = doOnAgree
        return this
    }

    companion object {

        /**
         * Creates, wires and shows a new instance in one call.
         */
        fun show(activity: BaseActivity, doOnAgree: () -> Unit) {
            AskForUsingPolicyDialogFragment()
                .doOnAgree(doOnAgree)
                .show(activity.supportFragmentManager, "AskForUsing")
        }

    }
}
