package com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness.xiaomi

/**
 * One provider row, with fields in the same column order as XiaomiStepImpl.projection.
 */
data class Step(
    val mid: Int, //System 'id' column
    val beginTime: Long, //步数计算开始时间
    val endTime: Long, //步数计算结束时间
    val mode: Int,
    val steps: Int // 步数
)
