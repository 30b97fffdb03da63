/*
 * Places a stop button in the bottom-center hover container when the params carry a taskId.
 * Clicking it hides the container and asks the SSE service to stop that task. The outcome of that
 * request is only logged. The container's previous children are replaced, and its tag is set to
 * the task id.
 */
package kit.impl

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.velberia.kim.kit.api.CommonResponse
import com.velberia.kim.kit.api.KSSEService
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiMessageListStopSseLayoutBinding
import com.velberia.kim.kit.extension.msg.KExpBottomCenterHoverViewService
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class StopSseHoverViewService : KExpBottomCenterHoverViewService() {

    override fun addView(
        fragment: BaseFragment,
        container: LinearLayout,
        params: Bundle
    ) {

        val taskId = params.getString("taskId")
        WLog.log(TAG, "addView taskId:$taskId")
        // With no taskId nothing is inflated and the container is left as it was.
        if (taskId.isNullOrEmpty()) {
            return
        }
        val binding = KimUiMessageListStopSseLayoutBinding.inflate(container.inflater, container, false)
        // Clearing first means repeated calls leave only one stop view in the container.
        container.removeAllViews()
        container.addView(binding.root)
        container.tag = taskId
        binding.stopSseRoot.setOnClickListener {
            onStopClicked(container, taskId, it)
        }
    }

    companion object {
        private const val TAG = "KitBottomCenterHoverViewServiceImpl"

        private fun onStopClicked(
            container: LinearLayout,
            taskId: String,
            view: View
        ) {
            WClickDebounceUtil.debounce(view)
            // The container is hidden at once, before the stop request returns, and stays hidden
            // even if the request fails.
            container.visibility = View.GONE

            WLog.log(TAG, "addView stopSseRoot.setOnClick taskId:$taskId")
            KSSEService.newInstance().stopSSE(taskId).subscribe(object : WResult.Callback<CommonResponse> {
                override fun onSuccess(result: CommonResponse) {
                    WLog.log(TAG, "addView stopSSE onSuccess")
                }

                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "addView stopSSE error:$error")
                }
            })
        }
    }
}
