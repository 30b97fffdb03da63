/*
 * Shows and hides at most one LoadingDialog per fragment manager, found by loadingTag. The
 * activity and fragment versions hand off to the FragmentManager versions.
 */
package cn.norvavio.sdklib.ui.loading

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

const val loadingTag = "dialog_loading_tag"

fun AppCompatActivity.showLoadingDialog(customHintText: String? = null): LoadingDialog? {
    return supportFragmentManager.showLoadingDialog(customHintText)
}

/**
 * Uses the child manager, so the dialog belongs to this fragment rather than to its host activity.
 */
fun Fragment.showLoadingDialog(customHintText: String? = null): LoadingDialog? {
    return childFragmentManager.showLoadingDialog(customHintText)
}

fun AppCompatActivity.hideLoadingDialog() {
    supportFragmentManager.hideLoadingDialog()
}

fun Fragment.hideLoadingDialog() {
    childFragmentManager.hideLoadingDialog()
}

fun FragmentManager.showLoadingDialog(customHintText: String? = null): LoadingDialog? {
    var dialog = findFragmentByTag(loadingTag)
    if (dialog == null) {
        // showNow attaches the dialog at once, so a call made right after finds this dialog
        // instead of adding a second one.
        dialog = LoadingDialog.newInstance(customHintText).also { it.showNow(this, loadingTag) }
    } else {
        // A null hint leaves the existing dialog's text unchanged.
        customHintText?.also { (dialog as? LoadingDialog)?.setHintText(it) }
    }
    return dialog as? LoadingDialog
}

fun FragmentManager.hideLoadingDialog() {
    val dialog = findFragmentByTag(loadingTag)
    (dialog as? LoadingDialog)?.dismissAllowingStateLoss()
}
