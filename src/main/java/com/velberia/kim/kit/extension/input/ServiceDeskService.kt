package com.velberia.kim.kit.extension.input

import androidx.lifecycle.LiveData
import com.velberia.kim.kit.api.KIMResult
import com.velberia.kim.kit.info.ServiceAgent
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * UI-bound calls take chatId as a Long, while blockFetchServiceAgents and serviceDesc take a
 * String. blockFetchServiceAgents returns its KIMResult directly rather than through a callback,
 * so the caller waits for it. userIds is one String, not a list.
 */
interface ServiceDeskService : KIMISdkLinkupService {

    /**
     *
     * @param isHelpDeskChat 是否是服务导办chat
     * @param chatId         标记每个chat的唯一id
     * @param titleBar       标题栏
     */
    fun updateServiceDeskInfo(fragment: BaseFragment, isHelpDeskChat: Boolean, chatId: Long, titleBar: CommonTitleBar)

    /**
     *
     * @param fragment    传入调用场景 fragment
     * @param chatId      标记每个chat的唯一id
     * @param delegate    展示导办
     * @param inputPanel  输入框
     * @param titleBar    标题栏
     */
    fun observeServiceDeskMenus(fragment: BaseFragment, chatId: Long, delegate: ServiceDeskDelegate?, inputPanel: InputPanel?, titleBar: CommonTitleBar)

    /**
     * 拉取客服列表接口
     * @param chatId  聊天id
     * @param userIds 用户id
     * @return 客服列表
     */
    fun blockFetchServiceAgents(chatId: String, userIds: String): KIMResult<List<ServiceAgent>>


    /**
     * 获取聊天desc描述
     * @param chatId 聊天id
     */
    fun serviceDesc(chatId: String): LiveData<String>

    /**
     * @param chatId   聊天id
     * @param delegate 快捷菜单栏的实现
     */
    fun checkAndShowQuickActions(chatId: Long, delegate: ServiceDeskDelegate?)
}
