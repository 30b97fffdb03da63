package com.velberia.kim.kit.contacts.service.model

import java.io.Serializable

/**
 * 联系人wrapper
 *
 * @property userList
 */
class ContactWrapperUser(val userList: ArrayList<ContactUser>) : Serializable
