/*
 * A dialog fragment that inflates its layout through view binding and stretches its window to fill
 * the screen in both directions.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.velberia.kim.sdk.workbench.databinding.KimUiLayoutDialogAddMoreBinding

class DialogAddMoreFragment : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws because it is lateinit.
     */
    private lateinit var mBinding: KimUiLayoutDialogAddMoreBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = KimUiLayoutDialogAddMoreBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        // The safe calls make this do nothing when the dialog or its window does not exist yet.
        dialog?.window?.attributes = params
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, which shows the dialog, so the window is present here and
        // the match-parent size is applied on every start.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
