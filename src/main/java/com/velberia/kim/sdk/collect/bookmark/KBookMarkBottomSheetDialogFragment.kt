/*
 * Serves as a base bottom sheet: it inflates a view binding supplied by the subclass and lays a
 * cover watermark over it when needWaterMark allows. onCreateView stores the binding from
 * onCreateViewDataBinding and returns its root. onViewCreated then draws the watermark on that
 * root, so the root a subclass returns is the view that gets covered.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.kit.watermark.WatermarkController
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.woa.lib.utils.WAppRuntime

abstract class KBookMarkBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; the isInitialized checks keep the watermark calls from reading it
     * before then.
     */
    protected lateinit var mBinding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = onCreateViewDataBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showWatermark()
    }

    private fun showWatermark() {
        if (needWaterMark()) {
            val app = WAppRuntime.getApplication()
            // When the application implements WatermarkSignature, it is registered with the helper
            // before the watermark is drawn.
            if (app is WatermarkSignature) {
                WatermarkHelper.getInstance().setWatermarkSignature(app)
            }
            if (::mBinding.isInitialized) {
                mBinding.root.let {
                    WatermarkHelper.getInstance().showCoverWatermark(it, null, 0)
                }
            }
        }
    }

    private fun hideWatermark() {
        if (needWaterMark() && ::mBinding.isInitialized) {
            mBinding.root.let {
                WatermarkHelper.getInstance().hideCoverWatermark(it, null, 0)
            }
        }
    }

    protected open fun needWaterMark(): Boolean {
        // Subclasses may override this; by default a missing controller instance means no
        // watermark.
        return WatermarkController.getInstance()?.chatIsOpen() ?: false
    }


    /**
     * Called from onCreateView; the returned binding becomes mBinding and its root becomes the
     * fragment's view.
     */
    abstract fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T
}
