/*
 * Serializable callback that receives a group chat's id, which may be null.
 */
package com.velberia.kim.kit.contacts.service

import java.io.Serializable

interface CreateGroupCallback : Serializable {
    fun onResult(chatId: Long?)
}
