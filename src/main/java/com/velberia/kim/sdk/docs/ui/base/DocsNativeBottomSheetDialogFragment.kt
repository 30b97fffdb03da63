/*
 * Base bottom-sheet dialog fragment that inflates a subclass ViewBinding, builds its dialog with
 * the docsBottomSheetStyle theme and can lay a cover watermark over the content. Before each
 * dialog is created, unless a subclass turns it off, DialogFragment's own cancel and dismiss
 * listeners are swapped for wrappers. The wrappers hold those listeners only weakly and forward
 * callbacks while they are still reachable. Watermarking is off by default and is applied only in
 * onViewCreated, once mBinding exists.
 */
package com.velberia.kim.sdk.docs.ui.base

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.sdk.docs.R
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.woa.lib.utils.WAppRuntime
import java.lang.ref.WeakReference

abstract class DocsNativeBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    protected lateinit var mBinding: T

    /**
     * These keep the listeners captured on the first wrap, so later onCreateDialog calls reuse
     * them rather than wrapping the previous wrapper. They also hold the listeners strongly for as
     * long as this fragment lives.
     */
    private var mCancelListener: DialogInterface.OnCancelListener? = null
    private var mDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = onCreateViewDataBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (needWrapCancelOrDismiss()) {
            wrapperCancelOrDismissListener()
        }
        return BottomSheetDialog(requireContext(), R.style.docsBottomSheetStyle)
    }

    abstract fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showWatermark()
    }

    private fun showWatermark() {
        if (needWaterMark()) {
            val application: Application? = WAppRuntime.getApplication()
            // The signature is set only when the application implements WatermarkSignature, but
            // the cover watermark is still shown either way.
            if (application is WatermarkSignature) {
                WatermarkHelper.getInstance()
                    .setWatermarkSignature(application as WatermarkSignature?)
            }
            // isInitialized avoids touching mBinding before onCreateView has assigned it.
            if (this::mBinding.isInitialized) {
                WatermarkHelper.getInstance()
                    .showCoverWatermark(mBinding.root, null, 0)
            }
        }
    }

    private fun hideWatermark() {
        if (needWaterMark()) {
            if (this::mBinding.isInitialized) {
                WatermarkHelper.getInstance()
                    .hideCoverWatermark(mBinding.root, null, 0)
            }
        }
    }

    // Replaces DialogFragment's private listeners via reflection with weakly-referencing wrappers
    private fun wrapperCancelOrDismissListener() {
        try {
            val dismissListenerField =
                DialogFragment::class.java.getDeclaredField("mOnDismissListener")
            dismissListenerField.isAccessible = true
            // The private field is read only if no listener was captured earlier, and then
            // replaced with a wrapper. After this, the field refers to the original only through a
            // weak reference.
            mDismissListener = mDismissListener
                ?: dismissListenerField.get(this) as? DialogInterface.OnDismissListener
            dismissListenerField.set(
                this,
                WrapperCancelOrDismissListener(dismissListenerWeak = WeakReference(mDismissListener))
            )

            val cancelListenerField =
                DialogFragment::class.java.getDeclaredField("mOnCancelListener")
            cancelListenerField.isAccessible = true
            mCancelListener = mCancelListener
                ?: cancelListenerField.get(this) as? DialogInterface.OnCancelListener
            cancelListenerField.set(
                this,
                WrapperCancelOrDismissListener(cancelListener = WeakReference(mCancelListener))
            )
        } catch (e: Throwable) {
            // A field name missing from DialogFragment raises NoSuchFieldException, which
            // propagates out of onCreateDialog.
            throw e
        }
    }

    protected open fun needWaterMark() = false

    protected open fun needWrapCancelOrDismiss() = true


    /**
     * Each instance is built with only one of the two references, so the callback it was not given
     * returns immediately.
     */
    private class WrapperCancelOrDismissListener constructor(
        val dismissListenerWeak: WeakReference<DialogInterface.OnDismissListener?>? = null,
        val cancelListener: WeakReference<DialogInterface.OnCancelListener?>? = null
    ) : DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {
        override fun onDismiss(dialog: DialogInterface) {
            // The early return covers a cleared reference, and the second get still uses ?.
            // because the referent can be collected between the two reads.
            if (dismissListenerWeak?.get() == null) return
            dismissListenerWeak.get()?.onDismiss(dialog)
        }

        override fun onCancel(dialog: DialogInterface) {
            if (cancelListener?.get() == null) return
            cancelListener.get()?.onCancel(dialog)
        }
    }
}
