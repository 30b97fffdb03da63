/*
 * Contacts feature module that holds a replaceable config and forwards chat creation to the
 * registered chat manager service.
 */
package com.velberia.kim.kit.contacts

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMSdkChatManagerService
import com.velberia.kim.kit.contacts.service.config.KIMContactsConfig
import com.velberia.kim.kit.extension.config.FuncModule

class KIMContactsModule : FuncModule {
    var contactsConfig: KIMContactsConfig = KIMContactsConfig()

    fun createChat(thirdUid: String, callback: KIMSdkChatManagerService.Callback<Long>) {
        // If no chat manager service is registered, the safe call skips everything and callback is
        // never invoked.
        KIM.getService()
            .getLinkUpService(KIMSdkChatManagerService::class.java)?.createChat(
                thirdUid, callback
            )
    }
}
