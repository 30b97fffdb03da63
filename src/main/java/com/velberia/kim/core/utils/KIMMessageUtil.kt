/*
 * Generates message identifiers: random UUIDs as 32 hex characters without dashes, or numeric IDs
 * built from the clock.
 */
package com.velberia.kim.core.utils

import java.util.UUID

internal object KIMMessageUtil {

    /**
     * 生成消息ID
     */
    @JvmStatic
    fun generateMessageId(): String{
        return generateUuid()
    }

    /**
     * 基于时间戳，生成消息ID
     */
    @JvmStatic
    fun generateTimeBasedId(): Long {
        // 当前时间的毫秒数
        val milliseconds = System.currentTimeMillis()

        // 纳秒级计时器的值
        val nanoTime = System.nanoTime()

        // 使用毫秒数和纳秒数的组合来生成ID
        // 这里的算法是将当前的毫秒数移位并添加上纳秒数的低位部分
        val timeBasedId = (milliseconds * 1_000_000) + (nanoTime % 1_000_000)

        // Example: 1000 ms and a nanoTime of 123456789 give 1000000000 + 456789 = 1000456789.
        return timeBasedId
    }

    private fun generateUuid(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}
