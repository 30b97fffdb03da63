/*
 * Contract for loading chat info for one chat or a batch, per assumer id.
 */
package com.velberia.kim.kit.api

interface KIMIChatInfoFetcher {
    /**
     * 拉取失败或没有结果时返回null，不抛出异常
     */
    fun fetchChatInfo(assumerId: String, chatId: String): KIMChatInfo?
    fun fetchChatInfo(assumerId: String, chatIds: List<String>): List<KIMChatInfo>?
}
