/*
 * Supplies a bottom-sheet dialog base whose content view comes from a ViewBinding that each
 * subclass inflates. onCreateView stores the binding in mBinding, and onViewCreated then uses its
 * root to show a cover watermark when the subclass turns it on.
 */
package com.velberia.kim.sdk.webapp.ui.ai

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.woa.lib.utils.WAppRuntime

abstract class KAIChatModelChangeBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view exists; the watermark helpers
     * check isInitialized for that reason.
     */
    protected lateinit var mBinding: T

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = onCreateViewDataBinding(inflater, container, savedInstanceState)
        val root = mBinding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showWatermark()
    }

    private fun showWatermark() {
        if (needWaterMark()) {
            val app: Application? = WAppRuntime.getApplication()
            // The app is passed to WatermarkHelper as the signature source only when it implements
            // WatermarkSignature.
            if (app is WatermarkSignature) {
                WatermarkHelper.getInstance().setWatermarkSignature(app)
            }
            if (this::mBinding.isInitialized) {
                WatermarkHelper.getInstance().showCoverWatermark(mBinding.root, null, 0)
            }
        }
    }

    private fun hideWatermark() {
        if (needWaterMark() && this::mBinding.isInitialized) {
            WatermarkHelper.getInstance().hideCoverWatermark(mBinding.root, null, 0)
        }
    }

    /**
     * Off by default; subclasses override this to return true to get the cover watermark.
     */
    protected open fun needWaterMark(): Boolean {
        return false
    }

    abstract fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

}
