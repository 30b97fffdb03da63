package com.velberia.kim.kit.extension.input

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * 聊天界面底部扩展面板接口
 */
interface KIMExpIInputPanelExtension {

    /**
     * 唯一标识符
     */
    fun identifier(): String

    /** 展示的文字 */
    fun title(): String

    /** 展示的图标 */
    @DrawableRes
    fun image(): Int

    /** 优先级 */
    fun priority(): Int

    /** 点击事件 */
    fun onClicked(
        hostFragment: Fragment,
    )

    /**
     * 是否支持该扩展，前置判断
     *
     * @param chatType 聊天类型
     * @param chatId 聊天 ID
     * @param params 可选的聊天面板参数
     * @param callback 异步请求返回的回调，如果是异步获取前置判断的结果，则需要通过该回调修改
     */
    fun isSupported(
        chatType: Int,
        chatId: String,
        params: KIMChatPanelParam?,
        callback: KIMInputPanelChangedCallback,
    ): Boolean {
        // The default ignores callback and passes on only customType. Extensions that decide
        // synchronously can override the three-argument overload instead.
        return isSupported(chatType, chatId, params?.customType)
    }

    /**
     * 是否支持该扩展，前置判断
     */
    fun isSupported(
        chatType: Int,
        chatId: String,
        customType: String?,
    ): Boolean {
        // Accepts every chat unless overridden.
        return true
    }
}
