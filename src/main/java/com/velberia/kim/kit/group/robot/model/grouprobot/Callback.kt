package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

/**
 * 机器人回调地址
 */
class Callback(
    @SerializedName("url")
    var url: String? = null
)
