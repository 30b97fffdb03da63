/*
 * Replaces a DialogFragment's dialog callbacks with a listener that reaches the fragment only
 * through a WeakReference. attach must run after the fragment's dialog exists: it sets the
 * listener on the Dialog, then uses reflection to overwrite DialogFragment's private fields
 * mDismissRunnable, mOnCancelListener and mOnDismissListener. Cancel and dismiss events are
 * forwarded to the fragment's own onCancel and onDismiss only while the fragment is still
 * reachable and still has a dialog. If a reflective write fails, it is logged and that field is
 * left unchanged.
 */
package com.norvavio.koa.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

/**
 * 以弱引用持有DialogFragment的取消/关闭监听
 */
public class WeakRefCancelOrDismissListener(dialogFragment: DialogFragment) :
    DialogInterface.OnCancelListener,
    DialogInterface.OnDismissListener {

    /**
     * The reference is weak so that the listener stored on the dialog does not keep the fragment
     * alive.
     */
    private val dialogFragmentRef: WeakReference<DialogFragment> = WeakReference(dialogFragment)

    override fun onCancel(dialog: DialogInterface) {
        val dialogFragment = dialogFragmentRef.get()
        // Passes on the fragment's current dialog, not the dialog argument; if the fragment has
        // been collected, the event is dropped.
        if (null != dialogFragment && dialogFragment.dialog != null) dialogFragment.onCancel(dialogFragment.dialog!!)
    }

    override fun onDismiss(dialog: DialogInterface) {
        val dialogFragment = dialogFragmentRef.get()
        if (null != dialogFragment && dialogFragment.dialog != null) dialogFragment.onDismiss(dialogFragment.dialog!!)
    }


    /**
     * Stored in place of DialogFragment's dismiss runnable; it holds the dialog weakly and
     * forwards to the listener's onDismiss when run.
     */
    private class WeakRefRunnable(
        private val weakRefCancelOrDismissListener: WeakRefCancelOrDismissListener,
        private val dialogWeakRef: WeakReference<Dialog?>,
    ) :
        Runnable {

        override fun run() {
            val dialog = dialogWeakRef.get()
            // If the dialog has already been collected, running this does nothing.
            if (null != dialog) weakRefCancelOrDismissListener.onDismiss(dialog)
        }
    }

    companion object {

        private val TAG: String = WeakRefCancelOrDismissListener::class.java.simpleName

        /**
         * attach弱引用到DialogFragment的回调
         */
        @JvmStatic
        fun attach(dialogFragment: DialogFragment) {
            // Before the fragment has created its dialog this is null, and attach changes nothing.
            val dialog = dialogFragment.dialog
            // 创建dialog之后，才能对dialog的内存引用进行相关的替换
            if (dialog != null) {
                val weakRefCancelOrDismissListener = WeakRefCancelOrDismissListener(
                    dialogFragment)
                dialog.setOnDismissListener(weakRefCancelOrDismissListener)
                dialog.setOnCancelListener(weakRefCancelOrDismissListener)

                // The field names must match DialogFragment's private fields; if a name is
                // missing, getDeclaredField throws and replaceFieldValue logs it.
                replaceFieldValue(DialogFragment::class.java,
                    dialogFragment,
                    "mDismissRunnable",
                    WeakRefRunnable(weakRefCancelOrDismissListener, WeakReference(dialog)))
                replaceFieldValue(DialogFragment::class.java,
                    dialogFragment,
                    "mOnCancelListener",
                    weakRefCancelOrDismissListener)
                replaceFieldValue(DialogFragment::class.java,
                    dialogFragment,
                    "mOnDismissListener",
                    weakRefCancelOrDismissListener)
            }
        }

        // 对DialogFragment中的强引用进行替换
        private fun replaceFieldValue(clazz: Class<DialogFragment>,
                                      dialogFragment: DialogFragment,
                                      fieldName: String,
                                      newValue: Any) {
            try {
                // getDeclaredField searches only DialogFragment itself, not its superclasses.
                val field = clazz.getDeclaredField(fieldName)
                field.isAccessible = true
                field.set(dialogFragment, newValue)
                // The accessible flag is reset once the value has been written; if set throws,
                // this line is skipped.
                field.isAccessible = false
            } catch (e: Exception) {
                WLog.debugLog(TAG, "replaceFieldValue, $fieldName replace failed: ${e.message}.")
            }
        }
    }
}
