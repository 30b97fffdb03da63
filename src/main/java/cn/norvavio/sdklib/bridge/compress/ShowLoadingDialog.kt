/*
 * Shows the loading dialog after a short wait and ties its cancel action to the extraction job.
 */
package cn.norvavio.sdklib.bridge.compress

import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.ui.loading.LoadingDialog
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

private suspend fun showLoadingDialog(
    loadingDialog: LoadingDialog,
    activity: AppCompatActivity,
    extractTaskJob: Ref.ObjectRef<Job>
) {
    // Waits 500 ms first; if the calling coroutine is cancelled during this delay, the dialog is
    // never shown.
    delay(500)
    loadingDialog.showNow(activity.supportFragmentManager, "dialog_loading_tag")
    loadingDialog.isCancelable = true
    loadingDialog.dialog?.setCanceledOnTouchOutside(false)
    // The job is read only when the dialog is cancelled, so extractTaskJob may be filled after
    // this call; back-cancel stops the job, and outside touches do nothing.
    loadingDialog.dialog?.setOnCancelListener {
        extractTaskJob.element.cancel(CancellationException("user dialog cancel"))
    }
}
