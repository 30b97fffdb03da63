/*
 * Turns the rate dialog's confirm into a rateProcess request on the fragment's lifecycle scope. On
 * success it updates the row in place.
 */
package cn.edu.elvevel.taskcenter.tasks

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.edu.elvevel.base.data.retrofit.parseData
import cn.edu.elvevel.taskcenter.widget.RateDialog
import com.dylanc.longan.toast
import kotlinx.coroutines.launch

/**
 * 评价对话框确认：提交评分和评语，成功后更新这一条并关闭对话框。
 */
class RateConfirmListener(
    private val fragment: DoneFragment,
    private val adapter: HomeProcessAdapter,
    private val position: Int
) : (Int, String) -> Unit {
    override fun invoke(rate: Int, remark: String) {
        val process = adapter.processList[position]
        val viewModel = ViewModelProvider(fragment)[DoneViewModel::class.java]
        // The coroutine is tied to the fragment's lifecycle, so the request is cancelled if the
        // fragment is destroyed first.
        fragment.lifecycleScope.launch {
            // The rating goes to the server as text; for example, 4 becomes "4".
            viewModel.rateProcess(process.id, rate.toString(), remark).parseData {
                // The dialog is found by the tag rate in the child fragment manager; a dialog
                // shown under another manager or tag stays open.
                onSuccess = { _, _ ->
                    process.rating = rate
                    process.review = remark
                    adapter.notifyItemChanged(position)
                    (fragment.childFragmentManager.findFragmentByTag("rate") as? RateDialog)
                        ?.dismissAllowingStateLoss()
                    fragment.toast("评价成功")
                }
                // On error the dialog stays open and the row is left unchanged.
                onError = { _, _, error ->
                    fragment.toast(if (error.isNullOrBlank()) "评价失败" else error)
                }
            }
        }
    }
}
