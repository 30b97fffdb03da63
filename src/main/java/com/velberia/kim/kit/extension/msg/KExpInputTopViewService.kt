/*
 * Declares a linkup service whose createView receives the host fragment, the actions RecyclerView
 * and extra parameters. It returns nothing, so any view it builds must be attached through those
 * arguments.
 */
package com.velberia.kim.kit.extension.msg

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KExpInputTopViewService : KIMISdkLinkupService {
    /**
     * 元服务创建了一个View，供Kit添加到KIMMessageInputView下方，KIMInputActionsView上方
     *
     * @param fragment
     * @param actionsView 用于实现EnableChatAction功能的View
     * @param params 额外的参数
     */
    fun createView(
        fragment: BaseFragment,
        actionsView: RecyclerView,
        params: Bundle
    )
}
