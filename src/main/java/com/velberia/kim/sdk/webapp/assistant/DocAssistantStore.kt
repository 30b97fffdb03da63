package com.velberia.kim.sdk.webapp.assistant

import androidx.lifecycle.LiveData
import com.velberia.kim.kit.info.KIMChatInfoManager

/**
 * The doc assistant chat's count of unprocessed messages, as ProcessCountListener stores it.
 */
object DocAssistantStore {

    fun getDocAssistant(chatId: Long): LiveData<Int> {
        return KIMChatInfoManager.getInstance().findUnprocessedCountLiveData(chatId.toString())
    }
}
