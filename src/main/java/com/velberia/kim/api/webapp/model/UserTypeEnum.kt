package com.velberia.kim.api.webapp.model

/**
 * The user_type of a robot chat (RobotChatInfo.userType). 0 is its default when the server sends
 * none; 3 is the AI assistant, the type the message list shows the AI avatar hover for.
 */
enum class UserTypeEnum(val type: Int) {
    UN_KNOW(0),
    AI(3)
}
