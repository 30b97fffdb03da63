/*
 * Reads one chat robot from the local database as LiveData and refreshes it from the server.
 * getGroupRobot feeds the database query into a MediatorLiveData and starts a network sync. A
 * successful response is written back on the disk thread, and the query then emits it again. A
 * failure is posted into the same stream as an error Resource.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.db.KIMChatSettingDatabase
import com.velberia.kim.kit.group.robot.toRobotInfoResp
import com.velberia.kim.kit.group.robot.toGroupRobotEntity
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.robot.model.vo.Resource
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 处理群机器人信息的读取与同步
 */
open class KCommonRobotVM(application: Application) : AndroidViewModel(application) {
  private val mDataBase = KIMChatSettingDatabase.getInstance(application)

  fun getGroupRobot(
      chatId: Long,
      robotId: Long,
      robotType: Int? = null,
      status: String? = null
  ): LiveData<Resource<RobotInfoResp>> {
    val data = MediatorLiveData<Resource<RobotInfoResp>>()
    // The row is keyed by the chat id as a string plus the robot id. Each emission is converted to
    // the response model.
    val dbData = Transformations.map(
        mDataBase.groupRobotDao().getGroupRobot(chatId.toString(), robotId)
    ) { Resource.success(it.toRobotInfoResp()) }
    data.addSource(dbData) {
      data.value = it
    }
    // Passing the mediator lets a network failure appear in this stream, and later database
    // emissions replace it.
    syncGroupRobotFromNet(chatId, robotId, robotType, status, data)
    return data
  }

  fun syncGroupRobotFromNet(
      chatId: Long,
      robotId: Long,
      robotType: Int?,
      status: String?,
      liveData: MutableLiveData<Resource<RobotInfoResp>>? = null
  ) {
    RobotService.INSTANCE.getGroupRobotInfo(chatId, robotId, robotType, status).subscribe(object : WResult.Callback<RobotInfoResp> {
      override fun onFailure(error: WCommonError) {
        liveData?.postValue(Resource.error(error.result, error.msg, null))
      }

      override fun onSuccess(result: RobotInfoResp) {
        updateDbGroupRobot(result, chatId, robotId)
      }

    })
  }

  fun updateDbGroupRobot(result: RobotInfoResp, chatId: Long, robotId: Long) {
    ThreadManager.getInstance().diskIO().execute {
      // A null conversion skips the write. Copying the old row's id updates that row instead of
      // inserting a duplicate for the same chat and robot.
      val groupRobot = result.toGroupRobotEntity() ?: return@execute
      groupRobot.chatId = chatId.toString()
      val old = mDataBase.groupRobotDao().getGroupRobotSync(chatId.toString(), robotId)
      if (old == null) {
        mDataBase.groupRobotDao().addGroupRobot(groupRobot)
      } else {
        groupRobot.id = old.id
        mDataBase.groupRobotDao().updateGroupRobot(groupRobot)
      }
    }
  }
}
