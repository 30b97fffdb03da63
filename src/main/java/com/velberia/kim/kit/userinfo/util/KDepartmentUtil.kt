/*
 * Decides whether a department link from a user card may be opened and, if so, opens it through
 * the contacts service in one of three ways. jump2Department reads the visibility rule carried in
 * the message: only "2" stops with a no-permission toast, while null, "1" or any other value goes
 * on to handleJumpDepartment. handleJumpDepartment looks up the contacts service and does nothing
 * unless it exists and the fragment is attached. It then uses kit mode, browser mode when
 * userNormalCall is true, or otherwise the in-app contacts panel.
 */
package com.velberia.kim.kit.userinfo.util

import android.text.TextUtils
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.JumpDepartmentMsg
import com.velberia.kim.kit.userinfo.KIMSdkUserInfoServiceImpl
import com.velberia.kim.kit.userinfo.R
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

class KDepartmentUtil {

    companion object {

        @JvmStatic
        fun jump2Department(
            jumpDepartmentMsg: JumpDepartmentMsg,
            fragment: BaseFragment,
            userNormalCall: Boolean
        ) {
            val jumpDepartment = jumpDepartmentMsg.jumpDepartment
            val visibleRule = jumpDepartmentMsg.visibleRule
            if (visibleRule == null) {
                //当前权限值为null
                //适配旧版本执行跳转处理
                WLog.log("当前权限值为null , 适配旧版本执行跳转处理")
                handleJumpDepartment(jumpDepartment, fragment, userNormalCall)
            } else {
                // Returning here skips both the service lookup and any navigation, so a blocked
                // department never closes or changes the current page.
                if (visibleRule == "2") {
                    //无权查看
                    WToastUtil.show(R.string.user_card_no_permission_view_dept_toast)
                    return
                } else if (TextUtils.equals(visibleRule, "1")) {
                    //可查看
                } else {
                    //无法识别当前权限
                    //请新增能识别的权限并根据权限执行相应处理
                    WLog.log(
                        "无法识别当前权限，权限值为: $visibleRule",
                        "请新增能识别的权限并根据权限执行相应处理"
                    )
                }
                // Reached for "1" and for unrecognized values alike, so an unknown rule is logged
                // but still opens the department.
                handleJumpDepartment(jumpDepartment, fragment, userNormalCall)
            }
        }

        @JvmStatic
        private fun handleJumpDepartment(
            jumpDepartment: String?,
            fragment: BaseFragment,
            userNormalCall: Boolean
        ) {
            val service = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
            // The isAdded check protects the requireActivity() calls below, which throw when the
            // fragment is not attached to an activity.
            if (service != null && fragment.isAdded) {
                if (KIMSdkUserInfoServiceImpl.config.isKit) {
                    // Kit mode takes priority over userNormalCall; a null department id is passed
                    // on as an empty string.
                    service.openContactsDepartment(
                        fragment.requireActivity(),
                        jumpDepartment ?: ""
                    )
                } else if (userNormalCall) {
                    // The department id is not put into this param. It only configures a
                    // single-selection contact picker with department selection turned off.
                    val param: KIMISdkContactsService.OpenContactSelectParam =
                        KIMISdkContactsService.OpenContactSelectParam()
                    param.title = ""
                    param.singleMode = true
                    param.includeDefaultUser = false
                    param.funcType = 0
                    param.isSupportSelectDepartment = false
                    param.requestCode = 1000
                    param.tag = "useNormal"
                    param.privilegeModel = false
                    // 使用浏览器打开部门页面
                    service.openContactByBrowser(
                        fragment.requireActivity(),
                        param
                    )
                } else {
                    // 使用新通讯录打开部门页面
                    if (!WMultiScreenUtil.isSmallSize(fragment.activity)) {
                        // Only on screens that are not small is the card fragment closed before
                        // the contacts panel opens; on small screens it stays in the back stack.
                        fragment.finishFragment()
                    }
                    //跳转部门联系人，关闭名片页面
                    val param = KIMISdkContactsService.OpenContactSelectParam();
                    param.singleMode = true
                    param.includeDefaultUser = false
                    param.funcType = 0
                    param.jumpDepartment = jumpDepartment
                    // The top fragment of the right-hand panel is passed together with the param,
                    // which carries the department id to jump to.
                    service.openMeContacts(fragment,
                        fragment.getTopFragmentInPanel(ContainerIndex.INDEX_RIGHT), param
                    )
                }
            }
        }
    }
}
