package com.velberia.kim.kit.group.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 群机器人信息的本地缓存，一行对应一个群里的一个机器人（chat_id + robot_id）。
 * info、securityConfig、chatBotInfo 以 JSON 文本保存。
 */
@Entity(tableName = "group_robot")
class GroupRobotEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    @ColumnInfo(name = "chat_id")
    var chatId: String = ""

    @ColumnInfo(name = "robot_id")
    var robotId: Long = 0

    @ColumnInfo(name = "avatar")
    var avatar: String? = null

    @ColumnInfo(name = "creator")
    var creator: String? = null

    @ColumnInfo(name = "creator_id")
    var creatorId: Long = 0

    @ColumnInfo(name = "owner")
    var owner: String? = null

    @ColumnInfo(name = "owner_id")
    var ownerId: Long = 0

    @ColumnInfo(name = "deleted")
    var deleted: Boolean = false

    @ColumnInfo(name = "desc")
    var desc: String? = null

    @ColumnInfo(name = "extra_info")
    var extraInfo: String? = null

    @ColumnInfo(name = "security_config")
    var securityConfig: String? = null

    @ColumnInfo(name = "name")
    var name: String? = null

    @ColumnInfo(name = "enabled")
    var enabled: Int = 0

    @ColumnInfo(name = "privileged")
    var privileged: Boolean = false

    @ColumnInfo(name = "robot_status")
    var robotStatus: Int = 0

    @ColumnInfo(name = "partner_app")
    var partnerApp: Boolean = false

    @ColumnInfo(name = "type")
    var type: Int = 0

    @ColumnInfo(name = "chat_bot_info")
    var chatBotInfo: String? = null
}
