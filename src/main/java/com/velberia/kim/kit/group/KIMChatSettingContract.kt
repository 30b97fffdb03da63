/*
 * Defines string constants for chat setting classes, each formed from the "KIMChatSetting-" prefix
 * and a class name, so every key here carries the same prefix.
 */
package com.velberia.kim.kit.group

const val CHAT_HELPER = "KIMChatSetting-ChatHelper"
const val KDATE_UTIL = "KIMChatSetting-KDateUtil"

const val PROGRESS_REQUEST_BODY = "KIMChatSetting-ProgressRequestBody"
const val UPLOARDER = "KIMChatSetting-Uploader"

const val BASE_SINGLE_VIEW_BINDING_RECYCLER_ADAPTER = "KIMChatSetting-BaseSingleViewBindingRecyclerAdapter"

const val TEXT_EDIT_FRAGMENT = "KIMChatSetting-TextEditFragment"

const val KIM_CHATROOM_AVATAR_EDIT_FRAGMENT = "KIMChatSetting-KIMChatroomAvatarEditFragment"

const val  KIM_UNREAD_MEMBER_LIST_CONTAINER_FRAGMENT= "KIMChatSetting-KIMUnreadMemberListContainerFragment"
