/*
 * Builds and shows a two-button ConfirmDialog with brand-coloured positive text and a centred
 * secondary-colour message. The showConfirm overloads form a chain in which each fills one more
 * default and forwards. Message only passes a null title. A title adds the localized cancel and ok
 * labels. Custom labels reach showConfirmDialog with no negative callback. Only showConfirmDialog
 * returns the dialog it shows.
 */
package servicedesk.helper

import android.content.Context
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog

/**
 * 通用二次确认弹窗
 *
 */
class ConfirmDialogHelper(private val context: Context) {

    fun showConfirm(message: String, callback: (() -> Unit)? = null) {
        showConfirm(null, message, callback)
    }

    fun showConfirm(title: String?, message: String, callback: (() -> Unit)? = null) {
        showConfirm(
            title,
            WResourcesUtil.getString(R.string.kim_ui_cancel),
            WResourcesUtil.getString(R.string.kim_ui_ok),
            message,
            callback
        )
    }

    fun showConfirm(
        title: String?,
        negativeText: String,
        positiveText: String,
        message: String,
        callback: (() -> Unit)? = null
    ) {
        showConfirmDialog(
            title,
            negativeText,
            positiveText,
            message,
            null,
            callback
        )
    }

    fun showConfirmDialog(
        title: String?,
        negativeText: String,
        positiveText: String,
        message: String,
        negativeCallback: (() -> Unit)? = null,
        positiveCallback: (() -> Unit)? = null,
    ) : ConfirmDialog{
        val dialog = ConfirmDialog(context)
        // A null or empty title hides the title area rather than showing a blank one.
        if (!title.isNullOrEmpty()) {
            dialog.setTitle(title)
        } else {
            dialog.hideTitle()
        }
        dialog.setNegativeText(negativeText)
        dialog.setPositiveText(positiveText)
        dialog.setPositiveColor(R.color.kd_color_text_brand)
        dialog.setMessage(message)
        dialog.setMessageColor(R.color.kd_color_text_secondary)
        dialog.setMessageCenter(true)
        // Each button runs its callback, if there is one, before dismissing, so the callback runs
        // while the dialog is still on screen.
        dialog.setOnSelectedListener(object : ConfirmDialog.OnSelectedListener {
            override fun onNegative() {
                negativeCallback?.invoke()
                dialog.dismiss()
            }

            override fun onPositive() {
                positiveCallback?.invoke()
                dialog.dismiss()
            }
        })
        dialog.show()
        // The dialog is already showing when it is returned, so the caller gets a handle to a live
        // dialog.
        return dialog
    }
}
