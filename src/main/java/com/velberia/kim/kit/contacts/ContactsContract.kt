/*
 * Top-level string keys: four carry a Contacts- prefix, and one names group contacts.
 */
package com.velberia.kim.kit.contacts

const val SHARE_HANDLER_UTIL = "Contacts-ShareHandlerUtil"
const val SELF_PERMISSION = "Contacts-SelfPermission"
const val CONTACT_PICKER_FRAGMENT = "Contacts-ContactPickerFragment"
const val ASSOCIATE_GROUP_PANEL = "Contacts-AssociateGroupPanel"

const val GROUP_CONTACTS = "group_contacts"
