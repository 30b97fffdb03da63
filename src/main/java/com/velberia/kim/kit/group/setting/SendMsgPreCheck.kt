/*
 * Checks whether a placard or robot may be added, edited, deleted or sent in a group. Each method
 * returns true to let the operation proceed; otherwise it shows a toast explaining why and returns
 * false. The first two methods build their toast from a forbid setting value and a caller-supplied
 * flag. The last two first ask KIMSetting whether the user is silenced, then fall back to a
 * group-level flag. Opt supplies the operation codes that all four methods take.
 */
package com.velberia.kim.kit.group.setting

import android.text.TextUtils
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidSettingConst
import com.velberia.kim.kit.settings.KIMSetting
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil

object  SendMsgPreCheck {
	@JvmStatic
	fun isAbleToOptPlacardAndToast(@ForbidSettingConst.Setting code: Int, isForbidSendMsg: Boolean, @Opt opt: Int): Boolean {
		// Any opt without a branch here, SEND included, maps to null and returns false without a
		// toast; an empty resource string is rejected the same way.
		val label: String = when (opt) {
			Opt.ADD -> WAppRuntime.getApplication().getString(R.string.group_chatroom_notice_public)
			Opt.EDIT -> WAppRuntime.getApplication().getString(R.string.group_common_edit)
			Opt.DELETE -> WAppRuntime.getApplication().getString(R.string.group_common_remove)
			else -> null
		} ?: return false
		if (TextUtils.isEmpty(label)) return false
		
		if (isForbidSendMsg) {
			// Setting value 2 picks one message and every other value picks the other; the label
			// fills the format placeholder, so opt EDIT puts the edit label into the chosen
			// message.
			val noticeRes: String = if (code == 2) {
				WAppRuntime.getApplication().getString(R.string.group_forbidden_to_edit_placard)
			} else {
				WAppRuntime.getApplication().getString(R.string.group_forbidden_to_opt_placard)
			}
			val notice = String.format(noticeRes, label)
			WToastUtil.show(notice)
			return false
		}
		return true
	}
	
	fun isAbleToOptRobotAndToast(@ForbidSettingConst.Setting setting: Int, isForbidSendMsg: Boolean, @Opt opt: Int): Boolean {
		// Same flow as the placard check but with robot labels; SEND again falls to null and
		// returns false silently.
		val label: String = when (opt) {
			Opt.ADD -> WAppRuntime.getApplication().getString(R.string.chat_public_add)
			Opt.EDIT -> WAppRuntime.getApplication().getString(R.string.edit)
			Opt.DELETE -> WAppRuntime.getApplication().getString(R.string.remove)
			else -> null
		} ?: return false
		if (TextUtils.isEmpty(label)) return false
		
		if (isForbidSendMsg) {
			// Setting value 2 chooses the group robot message; any other value chooses the general
			// one.
			val noticeRes: String = if (setting == 2) {
				WAppRuntime.getApplication().getString(R.string.group_forbidden_to_opt_robot)
			} else {
				WAppRuntime.getApplication().getString(R.string.forbidden_to_opt_robot)
			}
			val notice = String.format(noticeRes, label)
			WToastUtil.show(notice)
			return false
		}
		return true
	}
	
	
	/**
	 * Marks parameters that take these operation codes, but any Int still compiles, so other
	 * values reach the else or unmatched branches.
	 */
	@Retention(AnnotationRetention.SOURCE)
	@Target(AnnotationTarget.VALUE_PARAMETER)
	annotation class Opt {
		companion object {
			const val ADD = 0
			const val DELETE = 1
			const val EDIT = 2
			const val SEND = 3
		}
	}
	
	/**
	 * 是否能够操作公告
	 * @param opt 操作属性：修改 || 删除 || 增加
	 */
	@JvmStatic
	fun isForbidOptPlacardByManager(@Opt opt: Int, isForbidByGroup: Boolean? = false): Boolean {
		// The user's own silence is checked before the group flag, and a null isForbidByGroup
		// counts as not forbidden. An opt without a branch leaves noticeString null, so the check
		// passes.
		var noticeString: String? = null
		if (KIMSetting.Instance.getInstance().isSilentByUser()) {
			when(opt){
				Opt.ADD -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_post_mute_error)
				Opt.EDIT -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_edit_mute_error)
				Opt.DELETE -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_delete_mute_error)
				Opt.SEND -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_send_mute_error)
			}
		} else if (isForbidByGroup == true) {
			when(opt){
				Opt.ADD -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_post_group_mute_error)
				Opt.EDIT -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_edit_group_mute_error)
				Opt.DELETE -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_delete_group_mute_error)
				Opt.SEND -> noticeString = WResourcesUtil.getString(R.string.group_message_group_notice_send_group_mute_error)
			}
		}
		// For example, a silenced user with opt SEND gets the send mute toast and false.
		return if (!TextUtils.isEmpty(noticeString)) {
			WToastUtil.show(noticeString)
			false
		} else {
			true
		}
	}

	@JvmStatic
	/**
	 * 是否能够操作机器人
	 * @param opt 操作属性：修改 || 删除 || 增加
	 */
	fun isForbidOptRobotByManager(@Opt opt: Int, isForbidByGroup: Boolean? = false): Boolean {
		// SEND has no branch in either case, so it never produces a notice. isForbidByGroup is
		// force-unwrapped, so passing an explicit null throws a NullPointerException when the user
		// is not silenced.
		var noticeString: String? = null
		if (KIMSetting.Instance.getInstance().isSilentByUser()) {
			when(opt){
				Opt.ADD -> noticeString = WResourcesUtil.getString(R.string.group_message_group_robot_add_mute_error)
				Opt.EDIT -> noticeString = WResourcesUtil.getString(R.string.group_message_group_robot_edit_mute_error)
				Opt.DELETE -> noticeString = WResourcesUtil.getString(R.string.group_message_group_robot_remove_mute_error)
			}
		} else if (isForbidByGroup!!) {
			when(opt){
				Opt.ADD -> noticeString = WResourcesUtil.getString(R.string.group_message_group_robot_add_group_mute_error)
				Opt.EDIT -> noticeString = WResourcesUtil.getString(R.string.group_message_group_robot_edit_group_mute_error)
				Opt.DELETE -> noticeString = WResourcesUtil.getString(R.string.group_message_group_robot_delete_group_mute_error)
			}
		}
		return if (!TextUtils.isEmpty(noticeString)) {
			WToastUtil.show(noticeString)
			false
		} else {
			true
		}
	}
}
