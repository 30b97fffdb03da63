/*
 * Reports whether email is available and opens an email page chosen by the permission code from
 * KEmailAbilityManager. Each call builds its own manager, so nothing is kept between calls.
 */
package com.velberia.kim.sdk.webapp.module

import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.sdk.webapp.email.KEmailAbilityManager
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil

class KIMKitEmailServiceImpl : KIMKitLinkupService.IEmailService {

    override fun isSupportEmail(): Boolean {
        return KEmailAbilityManager().isEmailServiceEnable()
    }

    override fun gotoWriteEmailPage() {
        val manager = KEmailAbilityManager()
        // 1: open the write page, 2: open the email home page, otherwise show an error
        when (manager.permissionCode()) {
            2 -> {
                // The application context is passed, so the page starts without a caller activity.
                manager.startEmailHomePage(WAppRuntime.getApplication())
            }

            1 -> {
                manager.startWriteEmailPage(WAppRuntime.getApplication(), null, null, null, null)
            }

            else -> {
                // Any code other than 1 or 2 opens no page and only shows a generic error toast.
                WToastUtil.show(R.string.message_tools_send_email_general_error)
            }
        }

    }
}
