/*
 * Creates a custom webhook robot in a chat from a name and a description. It returns the server's
 * success or error to the caller through a new LiveData for each call.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.api.response.ApiResultWrapper
import com.velberia.kim.kit.group.robot.model.grouprobot.AddRobotResp
import com.velberia.kim.kit.group.robot.model.grouprobot.AddWebhookRequest
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 添加自定义机器人
 */
class KAddWebhookVM: ViewModel() {

  fun addWebhookRobot(
      chatId: Long,
      name: String?,
      desc: String?
  ): LiveData<ApiResultWrapper<AddRobotResp>> {
    val data = MutableLiveData<ApiResultWrapper<AddRobotResp>>()
    val request = AddWebhookRequest().apply {
      // Type 0 is the same type as the built-in custom webhook entry in the add list. The name and
      // desc are passed as given, nulls included.
      type = 0
      this.name = name
      this.desc = desc
    }

    RobotService.INSTANCE.addWebhookRobot(chatId, request).subscribe(object : WResult.Callback<AddRobotResp> {
      override fun onSuccess(result: AddRobotResp) {
        data.postValue(ApiResultWrapper.success(result))
      }

      override fun onFailure(error: WCommonError) {
        data.postValue(ApiResultWrapper.error(error))
      }
    })

    return data
  }

}
