/*
 * Base class that keeps the chat context an input panel extension receives through init, where
 * both overloads set all four fields.
 */
package com.velberia.kim.kit.extension.input

/**
 * 和聊天相关的扩展，可添加到扩展面板中
 */
abstract class KIMExpInputPanelExtension : KIMExpIInputPanelExtension {

    /**
     * Lets callers test chatId before they read it.
     */
    val isChatIdInitialized: Boolean
        get() = ::chatId.isInitialized

    /**
     * Reading before init throws UninitializedPropertyAccessException.
     */
    lateinit var chatId: String
        protected set
    var assumerId: String = ""
    var chatType: Int = 1
    var customType: String? = null

    fun init(chatType: Int, chatId: String, customType: String?) {
        init("", chatType, chatId, customType)
    }

    fun init(assumerId: String, chatType: Int, chatId: String, customType: String?) {
        this.assumerId = assumerId
        this.chatId = chatId
        this.chatType = chatType
        this.customType = customType
    }
}
