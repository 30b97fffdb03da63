/*
 * Supplies the ServiceDeskDelegate for a chat fragment by building a
 * KServiceQuickActionsController from the fragment, chat id and optional reply view.
 */
package com.velberia.kim.kit.ui.servicedesk.ext

import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.extension.input.ServiceDeskDelegate
import com.velberia.kim.kit.extension.input.ServiceDeskDelegateService
import com.velberia.kim.kit.ui.servicedesk.controller.KServiceQuickActionsController
import com.norvavio.koa.BaseFragment

class ServiceDeskDelegateServiceImpl : ServiceDeskDelegateService {

    override fun createServiceDeskDelegate(
        fragment: BaseFragment,
        chatId: Long,
        replySelectView: RecyclerView?
    ): ServiceDeskDelegate {

        // A new controller is built on every call; no instance is cached or shared between calls.
        return KServiceQuickActionsController(
            fragment,
            chatId,
            replySelectView
        )
    }

}
