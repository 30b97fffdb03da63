/*
 * Backs a chat's robot list screen. It requests the chat's robots from RobotService and posts
 * either the response or the error to one LiveData, then copies each robot's name into the local
 * user table on a disk thread. It also watches the group's forbid-send setting. For values 2 or 3
 * it checks the current user's chat member record and may post a ForbidSetting flag. The Factory
 * supplies the three ids to each instance.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidSettingConst
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class KRobotListVM(val assumerId: String, val chatId: String, val userId: String) :
  ViewModel() {
  private val mDatabase = KitDatabase.getInstance(WAppRuntime.getApplication())
  /**
   * Carries either a RobotsResp on success or a WCommonError on failure, so observers must check
   * the runtime type.
   */
  val robotListResultLiveData = MutableLiveData<Any>()
  fun fetchRobotList(kimChatInfo: KIMChatInfo) {
    // If chatId is not numeric, no request is made and nothing is posted.
    chatId.toLongOrNull()?.let {
      val chatType =
        if (kimChatInfo.isHelpDeskChat) intArrayOf(3) else null
      // A help desk chat asks only for type 3. Any other chat asks for types 0, 1, 2 and 4.
      val types = if (chatType == null || chatType.isEmpty()) {
        intArrayOf(0, 1, 2, 4)
      } else {
        chatType
      }
      // Joins the types with commas and drops the trailing comma, so [0,1,2,4] becomes "0,1,2,4",
      // while the single-type case [3] becomes "3".
      val typeStr = if (types.size > 1) {
        val stb = StringBuilder()
        for (type in types) {
          stb.append(type)
          stb.append(",")
        }
        stb.deleteCharAt(stb.length - 1)
        stb.toString()
      } else {
        types[0].toString()
      }
      RobotService.INSTANCE.robotList(
        assumerId,
        it,
        "added",
        typeStr,
        true,
        0,
        100,
        "asc"
      ).subscribe(object : WResult.Callback<RobotsResp> {
        override fun onSuccess(result: RobotsResp) {
          // Posts the response before the name sync, so observers are notified without waiting for
          // the database write.
          robotListResultLiveData.postValue(result)
          refreshRobotList(result.robots)
        }

        override fun onFailure(error: WCommonError) {
          robotListResultLiveData.postValue(error)
        }
      })
    }

  }

  /**
   * Skips empty or null lists. Inside the transaction, robots with a null id or name are skipped,
   * and the rest update the name keyed by the robot id as a string.
   */
  private fun refreshRobotList(robotsRsp: List<RobotsResp.RobotResp>?) {
    if (robotsRsp.isNullOrEmpty()) return
    ThreadManager.getInstance().diskIO().execute {
      mDatabase.runInTransaction {
        robotsRsp.forEach { robot ->
          robot.robotid?.toString()?.let { robotId ->
            robot.name?.let { name ->
              mDatabase.userDao().updateName(robotId, name)
            }
          }

        }
      }
    }
  }

  fun isNetworkException(throwable: Throwable?): Boolean {
    return throwable is ConnectException || throwable is UnknownHostException || throwable is SocketTimeoutException
  }

  /**
   * 观察群禁言设置，设置为 2 或 3 时检查当前用户是否被禁止发言
   */
  fun getGroupForbidSetting(
    assumerId: String,
    lifecycleOwner: LifecycleOwner
  ): LiveData<ForbidSetting> {
    // Stays empty when chatId is not numeric or the setting is not 2 or 3. The source observation
    // lasts as long as lifecycleOwner.
    val resultLiveData = MutableLiveData<ForbidSetting>()
    chatId.toLongOrNull()?.let {
      GroupUtils.getForbidSendMsgSetting(
        assumerId,
        it
      )
        .observe(lifecycleOwner) { forbidSendMsgSetting ->
          if (forbidSendMsgSetting != null && (forbidSendMsgSetting == 2 || forbidSendMsgSetting == 3)) {
            dispatchAllForbid(resultLiveData, forbidSendMsgSetting)
          }
        }

    }
    return resultLiveData
  }

  /**
   * Scans the members for the one matching userId. With setting 2 and role 0, or setting 3 and
   * state 2, it posts a ForbidSetting with isForbidSendMsg true and stops; any other case posts
   * nothing.
   */
  private fun dispatchAllForbid(
    liveData: MutableLiveData<ForbidSetting>,
    @ForbidSettingConst.Setting forbidSetting: Int
  ) {
    KIMCoreChatGetDelegate.getChatMember(assumerId, chatId.toString(), object :
      IResultCallback<List<KIMCoreChatMember>> {
      override fun onSuccess(chatMembers: List<KIMCoreChatMember>?) {
        chatMembers ?: return
        for (member in chatMembers) {
          if (member.userId == userId.toString()) {
            when {
              2 == forbidSetting && member.role == 0 -> {
                liveData.postValue(ForbidSetting(forbidSetting = forbidSetting, true))
                break
              }

              3 == forbidSetting && member.state == 2 -> {
                liveData.postValue(ForbidSetting(forbidSetting = forbidSetting, true))
                break
              }
            }
          }
        }
      }

      override fun onError(errorCode: ErrorCode) {
      }

    })
  }

  data class ForbidSetting(val forbidSetting: Int = 0, val isForbidSendMsg: Boolean = false)

  class Factory(val assumerId: String, val chatId: String, val userId: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Always builds a KRobotListVM and casts it to T, whatever modelClass is requested.
      return KRobotListVM(assumerId, chatId, userId) as T
    }
  }
}
