/*
 * Sends an update of one robot's webhook callback settings in a chat and returns the result as
 * LiveData. It inherits the shared robot view model, so the same screen can also load robot info.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.api.response.ApiResultWrapper
import com.velberia.kim.kit.group.robot.model.grouprobot.UpdateWebhookRequest
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 更新机器人的回调配置
 */
class KAddCallbackVM(
    application: Application
) : KCommonRobotVM(application) {

  fun updateWebhook(
      chatId: Long,
      robotId: Long,
      request: UpdateWebhookRequest,
  ): LiveData<ApiResultWrapper<AbsResponse>> {
    // Each call gets its own LiveData, so a caller observes only its own request. postValue allows
    // the callback to deliver from any thread.
    val data = MutableLiveData<ApiResultWrapper<AbsResponse>>()
    val observable = RobotService.INSTANCE.updateWebhook(chatId, robotId, request)
    observable.subscribe(object : WResult.Callback<AbsResponse> {
      override fun onSuccess(result: AbsResponse) {
        data.postValue(ApiResultWrapper.success(result))
      }

      override fun onFailure(error: WCommonError) {
        data.postValue(ApiResultWrapper.error(error))
      }
    })
    return data
  }
}
