/*
 * Gson model of a chat's bizData JSON holding only the external chat-bot flag. Instances are built
 * through parseBizData from the raw string.
 */
package com.velberia.kim.kit.api

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class KIMChatBizData {
    companion object {
        /**
         * 解析bizData并返回对应的业务扩展模型 KIMChatBizData
         *
         * @param bizData 具体的扩展内容
         * @return 业务扩展模型
         */
        fun parseBizData(bizData: String?): KIMChatBizData? {
            // Null or empty input returns null without attempting to parse.
            return if (TextUtils.isEmpty(bizData)) {
                null
            } else WJsonUtil.fromJson(
                bizData,
                KIMChatBizData::class.java
            )
        }
    }

    /**
     * 外部机器人
     */
    @SerializedName("is_chat_bot")
    var isChatBot: Boolean? = false
}
