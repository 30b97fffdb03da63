/*
 * Maps between the stored GroupRobotEntity and the RobotInfoResp model in both directions. Nested
 * objects (info, security config, chat bot info) are stored in the entity as JSON strings, so they
 * are parsed or serialized on each conversion. The chat id switches between String and Long, and a
 * null receiver maps to null.
 */
package com.velberia.kim.kit.group.robot

import com.velberia.kim.kit.group.db.entity.GroupRobotEntity
import com.velberia.kim.kit.group.robot.model.grouprobot.ChatBotInfoResp
import com.velberia.kim.kit.group.robot.model.grouprobot.Info
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.robot.model.grouprobot.SecurityConfig
import com.norvavio.woa.lib.utils.WJsonUtil

fun GroupRobotEntity?.toRobotInfoResp(): RobotInfoResp? {
    if (this == null) return null
    return RobotInfoResp().also {
        // A non-numeric chatId string becomes 0 instead of failing.
        it.chatId = chatId.toLongOrNull()?: 0L
        it.robotId = robotId
        it.avatar = avatar
        it.creator = creator
        it.creatorId = creatorId
        it.owner = owner
        it.ownerId = ownerId
        it.deleted = deleted
        it.desc = desc
        it.info = WJsonUtil.fromJson(extraInfo,Info::class.java)
        it.securityConfig = WJsonUtil.fromJson(securityConfig,SecurityConfig::class.java)
        it.name = name
        it.enabled = enabled
        it.privileged = privileged
        it.robotStatus = robotStatus
        it.partnerApp = partnerApp
        it.type = type
        // callback comes only from the parsed info, so it is null when info is null or has no
        // callback.
        it.callback = it.info?.callback
        it.chatBotInfo = WJsonUtil.fromJson(chatBotInfo,ChatBotInfoResp::class.java)
    }
}

fun RobotInfoResp?.toGroupRobotEntity(): GroupRobotEntity? {
    if (this == null) return null
    return GroupRobotEntity().also {
        it.chatId = chatId.toString()
        // Nullable response fields fall back here to 0, false or 0L defaults.
        it.robotId = robotId ?: 0L
        it.avatar = avatar
        it.creator = creator
        it.owner = owner
        it.ownerId = ownerId ?: 0L
        it.creatorId = creatorId ?: 0L
        it.deleted = deleted ?: false
        it.desc = desc
        // This mutates the receiver's info: a top-level callback is copied into info only when
        // info exists and has none. It is then stored inside extraInfo and read back by
        // toRobotInfoResp.
        if (info?.callback == null) {
            info?.callback = callback
        }
        it.extraInfo = WJsonUtil.toJson(info)
        it.securityConfig = WJsonUtil.toJson(securityConfig)
        it.name = name
        it.enabled = enabled ?: 0
        it.privileged = privileged ?: false
        it.robotStatus = robotStatus ?: 0
        it.partnerApp = partnerApp ?: false
        it.type = type ?: 0
        it.chatBotInfo = WJsonUtil.toJson(chatBotInfo)
    }
}
