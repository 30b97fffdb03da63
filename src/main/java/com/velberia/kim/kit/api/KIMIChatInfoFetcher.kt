package com.velberia.kim.kit.api

interface KIMIChatInfoFetcher {
    /**
     * 空info返回，不能为抛出异常或null
     */
    fun fetchChatInfo(assumerId: String, chatId: String): KIMChatInfo
    /**
     * Batch form of the single-chat lookup above.
     */
    fun fetchChatInfo(assumerId: String, chatIds: List<String>): List<KIMChatInfo>
}
