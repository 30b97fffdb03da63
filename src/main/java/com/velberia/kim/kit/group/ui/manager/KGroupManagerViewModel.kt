/*
 * Sends group-management requests for a single assumerId: changing a member's role and toggling
 * chat settings, plus loading chat metadata from the core layer. Each request method first parses
 * its string IDs to Long and silently does nothing if any ID is not numeric. It then subscribes to
 * the executable returned by GroupService, shows a toast with the result and runs the caller's
 * callbacks. The enum companions turn names or switch states into the operation names that are
 * sent as strings.
 */
package com.velberia.kim.kit.group.ui.manager

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.settings.custom.ChatCustomData
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KGroupManagerViewModel(private val assumerId: String) : ViewModel() {

  /**
   * Builds the ViewModel for any requested modelClass with an unchecked cast; the application is
   * only handed to the superclass.
   */
  class Factory(application: Application, private val assumerId: String) :
      ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return KGroupManagerViewModel(assumerId) as T
    }
  }

  /**
   * 转换成[ChatCustomData]对象
   */
  fun parseCustomData(customData: String?): ChatCustomData? {
    // Null or empty input yields null without parsing; any other text is parsed by WJsonUtil into
    // ChatCustomData.
    return if (TextUtils.isEmpty(customData)) null else WJsonUtil.fromJson(customData,
        ChatCustomData::class.java)
  }

  enum class AdminOptType {
    transfer_owner, set_admin, del_admin, unknow;

    companion object {

      /**
       * 为了解决无法识别的类型，做兼容
       * @param name 类型名称
       * @return 类型
       */
      fun value(name: String): AdminOptType {
        // valueOf is case-sensitive, so "SET_ADMIN" or any unlisted name falls into the catch and
        // becomes unknow instead of throwing.
        return try {
          valueOf(name)
        } catch (e: Exception) {
          unknow
        }
      }
    }

  }

  /**
   * 转让群主和管理员操作
   * @param chatID 会话ID
   * @param userID 目标用户ID
   * @param role 操作类型
   * @param successCB 成功回调
   */
  fun updateMemberRoleOpt(chatID: String, userID: String, role: String, successCB: Runnable?) {
    val localChatId = chatID.toLongOrNull()
    val kRpcTargetUserId = userID.toLongOrNull()
    // A non-numeric ID such as "abc" returns here with no request, no toast and no callback.
    if (null == localChatId || null == kRpcTargetUserId) {
      return
    }
    // role is sent as the raw string, so it does not need to be an AdminOptType name. If the
    // returned executable is null, nothing is subscribed and neither toast nor callback follows.
    val iRpcExecutable = GroupService.INSTANCE.updateMemberRole(assumerId, localChatId, kRpcTargetUserId, role)
    iRpcExecutable?.subscribe(object : WResult.Callback<Any> {
        override fun onFailure(error: WCommonError) {
            // A failure whose result is exactly "unknown" shows the generic network-error text
            // instead of the server's localString.
            if ("unknown" == error.result) {
                WToastUtil.show(R.string.group_common_network_error)
                return
            }
            WToastUtil.show(error.localString)
        }

        override fun onSuccess(result: Any) {
            // An enum's toString is its name, so role matches only the exact constant names.
            // del_admin or any other value gets the generic setting-success toast.
            when (role) {
                AdminOptType.set_admin.toString() -> {//设置管理员
                    WoaStatChatUtil.trackingManagegroupEnterPage("settingadmin")
                    //已成功设置群管理员
                    WToastUtil.show(R.string.group_add_success)
                }
                AdminOptType.transfer_owner.toString() -> {//转让群主
                    WToastUtil.show(R.string.group_chatroom_transfer_successful)
                }
                else -> {
                    WToastUtil.show(R.string.group_chatroom_setting_success)
                }
            }
            // The callback runs only after a success toast; failures never invoke it.
            successCB?.run()
        }
    })
  }

  /**
   * 会话操作的类型
   */
  enum class ChatOptType {
    /**
     * Each constant's name is sent verbatim as the setting value by chatOptSetting, so renaming a
     * constant changes what is sent.
     */
    sticky, delete, unsticky, recovery, read, dismiss, undisturb, disturb, atall_undisturb, atall_disturb, unknow, chat_unread, chat_read,
    enable_join_approve, disable_join_approve, // 开启|关闭 进群审核
    enable_admin_add_only, disable_admin_add_only,// 开启|关闭 仅管理员邀请进群
    avatar_update, //更新头像
    add_msgAssistant, remove_msgAssistant, // 添加|移出 消息助手
    enable_change_info_constraint, disable_change_info_constraint, // 允许成员修改群名头像备注|允许管理员修改群名头像备注
    enable_mention_all, disable_mention_all, //所有人可@所有人|只有管理员可@所有人
    enable_nickname, disable_nickname, //显示群内备注名称|关闭显示群内备注名称
    agree_push_app_msg, refuse_push_app_msg,//订阅|取消订阅 群小助手
    disable_all_send_msg, enable_all_send_msg, //开启|关闭 全员禁言
    disable_portion_send_msg, disable_member_send_msg, //禁言一个|禁言多个
    enable_external_join_audit, disable_external_join_audit,//外部群员加入需邀请人同意 | 取消外部群员加入需邀请人同意
    enable_update_bookmark, disable_update_bookmark;//允许群员修改书签|不允许群员修改书签

    companion object {

      /**
       * 为了解决无法识别的类型，做兼容
       * @param name 类型名称
       * @return 类型
       */
      fun value(name: String): ChatOptType {
        return try {
          valueOf(name)
        } catch (e: Exception) {
          unknow
        }
      }

      /**
       * 获取【进群审核】开关类型
       */
      fun getEnterGroupCheckType(isChecked: Boolean): ChatOptType {
        return if (!isChecked) ChatOptType.disable_join_approve else ChatOptType.enable_join_approve
      }

      /**
       * 获取【外部群员加入需邀请人同意】设置类型
       */
      fun getExternalJoinGroupCheckType(isChecked: Boolean): ChatOptType {
        return if (!isChecked) disable_external_join_audit else enable_external_join_audit
      }

      /**
       * @param isChecked 群成员和群主权限设置
       * @return [ChatOptType.enable_change_info_constraint], [ChatOptType.disable_change_info_constraint]
       */
      fun getModifyGroupInfoType(isChecked: Boolean): ChatOptType {
        return if (!isChecked) ChatOptType.disable_change_info_constraint else ChatOptType.enable_change_info_constraint
      }

      /**
       * @param isChecked @所有人权限设置
       * @return [ChatOptType.enable_mention_all], [ChatOptType.disable_mention_all]
       */
      fun getIsAbleToAtAll(isChecked: Boolean): ChatOptType {
        // This is inverted compared with the other switch helpers: isChecked = true gives
        // disable_mention_all, and false gives enable_mention_all.
        return if (!isChecked) ChatOptType.enable_mention_all else ChatOptType.disable_mention_all
      }

      /**
       * @param isChecked 群员修改书签权限设置
       * @return [ChatOptType.enable_update_bookmark], [ChatOptType.disable_update_bookmark]
       */
      fun getCanAddBookmark(isChecked: Boolean): ChatOptType {
        // Also inverted: isChecked = true gives disable_update_bookmark, and false gives
        // enable_update_bookmark.
        return if (!isChecked) enable_update_bookmark else disable_update_bookmark
      }

      /**
       * @param isChecked 显示群内，备注名的权限
       * @return [ChatOptType.enable_nickname], [ChatOptType.disable_nickname]
       */
      fun getRemarkNameShowType(isChecked: Boolean): ChatOptType {
        return if (!isChecked) disable_nickname else enable_nickname
      }
    }
  }

  /**
   * 会话相关操作
   */
  fun chatOptSetting(chatId: String, chatOptType: ChatOptType, run: Runnable?, failRun: Runnable?) {
    val kRpcChatId = chatId.toLongOrNull()
    val optType = chatOptType.name
    // An unparseable chatId returns before the request and calls neither run nor failRun.
    if (null == kRpcChatId) {
      return
    }
    // The request body carries only the operation name, for example "enable_join_approve" for an
    // enabled join-approval switch.
    val iRpcExecutable = GroupService.INSTANCE.updateGroupChatSetting(assumerId, kRpcChatId, GroupSettingRep().apply {
      setting = optType
    })
    iRpcExecutable?.subscribe(object : WResult.Callback<Any> {
        override fun onFailure(error: WCommonError) {
            // failRun runs before any toast. The toast then follows this priority: user no longer
            // in the chat, then a missing localized message (shown as a network failure),
            // otherwise the server's localString.
            failRun?.run()
            if (AbsResponse.userNotInChat(error.result)) {
                // 您已经不是群成员
                WToastUtil.show(R.string.group_user_not_in_chat)
            } else if (error.isMissingLocalString()) {
              WToastUtil.show(R.string.group_network_fail)
            } else {
              WToastUtil.show(error.localString)
            }
        }

        override fun onSuccess(result: Any) {
            // run is invoked only on success, with no toast of its own.
            run?.run()
        }
    })
  }

  /**
   * 从core根据会话ID获取[KIMCoreChatMeta]
   */
  fun loadChatMetaInfoByCore(chatId: String): LiveData<KIMCoreChatMeta> {
    // A fresh LiveData is created on each call, so observers see only this request's result.
    val liveData = MutableLiveData<KIMCoreChatMeta>()
    KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta>{
      override fun onSuccess(result: KIMCoreChatMeta?) {
        // postValue allows the callback to arrive on any thread. A null result is posted as well.
        liveData.postValue(result)
      }

      // On error nothing is posted, so the returned LiveData never receives a value.
      override fun onError(errorCode: ErrorCode) {
      }
    })
    return liveData
  }

}
