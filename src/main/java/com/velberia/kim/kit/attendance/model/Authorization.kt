package com.velberia.kim.kit.attendance.model

/**
 * 签到上报包体签名
 */
class Authorization(
    val contentType: String,
    val contentMd5: String,
    val dateTime: String,
    val authorization: String
)
