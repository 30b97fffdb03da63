/*
 * Linkup service that builds a ServiceDeskDelegate for a fragment and chat, from a RecyclerView
 * that may be null.
 */
package com.velberia.kim.kit.extension.input

import androidx.recyclerview.widget.RecyclerView
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface ServiceDeskDelegateService: KIMISdkLinkupService {

    fun createServiceDeskDelegate(fragment: BaseFragment, chatId: Long, actionsView: RecyclerView?): ServiceDeskDelegate
}
