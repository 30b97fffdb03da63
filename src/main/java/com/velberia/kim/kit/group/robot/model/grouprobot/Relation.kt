package com.velberia.kim.kit.group.robot.model.grouprobot

//与当前登录人的关系： chat -在群聊中  apply - 申请中  deleted - 非群聊人员
enum class Relation(val value: String) {
    //未知
    UNKNOWN("unknown"),

    //非群聊人员
    DELETED("deleted"),

    //机器人已停用
    DISABLED("disabled"),

    //在群聊中
    CHAT("chat"),

    //申请中
    APPLY("apply")
}
