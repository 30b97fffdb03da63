/*
 * Serializable callback for the two outcomes of a chat pick: an existing chat, given by assumer
 * and chat id, or creating a chat from the selected users.
 */
package com.velberia.kim.kit.contacts.service

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser
import java.io.Serializable

interface KExistedChatCallback : Serializable {
    /**
     * 选中已存在的会话
     *
     * @param fragment 联系人组件
     */
    fun onExistedChatSelected(
        fragment: Fragment?,
        assumerId: String,
        chatId: String?
    )

    /**
     * 创建聊天
     */
    fun onCreateChat(fragment: Fragment?, selectUsers: Array<out ContactUser>?, isOldChatExisted: Boolean)
}
