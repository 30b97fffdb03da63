/*
 * Forwards a dialog's cancel and dismiss events to the DialogFragment that owns it, while holding
 * that fragment only through a WeakReference. attach installs one instance as the dialog's own
 * cancel and dismiss listener. It also uses reflection to write that instance, plus a weakly bound
 * dismiss runnable, into three private DialogFragment fields. Once the fragment has been
 * collected, the callbacks do nothing.
 */
package com.norvavio.woa.lib.wui.dialog

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class WeakRefCancelOrDismissListener constructor(dialogFragment: DialogFragment)
    : DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private val dialogFragmentRef = WeakReference<DialogFragment>(dialogFragment)

    /**
     * Forwards the fragment's current dialog rather than the argument. It is skipped when the
     * fragment is gone or has no dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        dialogFragmentRef.get()?.run {
            this.dialog?.let { onCancel(it) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dialogFragmentRef.get()?.run {
            this.dialog?.let { onDismiss(it) }
        }
    }

    /**
     * Holds the dialog weakly too. Running it reports a dismiss through the listener, so nothing
     * happens once either the dialog or the fragment is gone.
     */
    private class WeakRefRunnable constructor(
        private val weakRefCancelOrDismissListener: WeakRefCancelOrDismissListener,
        private val dialogWeakRef: WeakReference<Dialog>
    ) : Runnable {

        override fun run() {
            dialogWeakRef.get()?.run {
                weakRefCancelOrDismissListener.onDismiss(this)
            }
        }
    }

    companion object {
        private val TAG = WeakRefCancelOrDismissListener::class.simpleName

        /**
         * Has no effect while the fragment has no dialog, so it must be called after the dialog
         * exists.
         */
        @JvmStatic
        fun attach(dialogFragment: DialogFragment) {
            val dialog = dialogFragment.dialog
            if (dialog != null) {
                WeakRefCancelOrDismissListener(dialogFragment).apply {
                    dialog.setOnDismissListener(this)
                    dialog.setOnCancelListener(this)
                    replaceFieldValue(DialogFragment::class.java, dialogFragment, "mDismissRunnable",
                        WeakRefRunnable(this, WeakReference(dialog)))
                    replaceFieldValue(
                        DialogFragment::class.java,
                        dialogFragment,
                        "mOnCancelListener",
                        this
                    )
                    replaceFieldValue(
                        DialogFragment::class.java,
                        dialogFragment,
                        "mOnDismissListener",
                        this
                    )
                }
            }
        }

        /**
         * Each field is handled on its own. A missing field or an access error is only logged at
         * debug level, and the remaining replacements in attach still run.
         */
        private fun replaceFieldValue(clazz: Class<DialogFragment>, dialogFragment: DialogFragment,
                                      fieldName: String, newValue: Any) {
            try {
                clazz.getDeclaredField(fieldName).apply {
                    isAccessible = true
                    set(dialogFragment, newValue)
                    isAccessible = false
                }
            } catch (e: Exception) {
                WLog.debugLog(TAG, "replaceFieldValue, $fieldName replace failed: ${e.message}.")
            }
        }
    }
}
