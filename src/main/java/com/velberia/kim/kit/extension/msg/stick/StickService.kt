package com.velberia.kim.kit.extension.msg.stick

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 *@desc 置顶功能SERVICE
 */
interface StickService: KIMISdkLinkupService {

    /**
     * 获取置顶消息详情
     */
    fun getMessageStickInfo(chatId: String, messageId: String): LiveData<StickInfo>

    /**
     * 取消置顶
     */
    fun unStickMessage(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, message: KIMCoreMessage,
                       stickId: Long, chatType: Int)

    /***
     * 获取群置顶
     */
    fun fetchSticks(assumerId: String, chatId: String)
}
