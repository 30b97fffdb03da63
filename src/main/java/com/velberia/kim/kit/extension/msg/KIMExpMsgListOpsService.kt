package com.velberia.kim.kit.extension.msg

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * KIM消息列表数据相关的操作
 * @see KIMExpMsgListOpsServiceImpl
 */
interface KIMExpMsgListOpsService : KIMISdkLinkupService {

    /**
     * 获取当前消息列表
     * @param fragment 目标消息列表所在Fragment，否则无法定位到目标
     */
    fun getCurrentMsgList(fragment: Fragment): List<KIMCoreMessage>

    /**
     * 通过 [msgId] 找到列表中对应的消息，并通过 payload 形式更新消息
     *
     * @param msgId 目标消息Id
     * @param payloads 自定义的 payloadList
     *
     */
    fun notifyItemChangedByMsgIdWithCustomPayloads(
        fragment: Fragment,
        msgId: String,
        payloads: Any?
    )
}
