package com.velberia.kim.calendar.share

import com.velberia.kim.api.calendar.model.TemplateMessage

/**
 * desc   : 转出服务对外接口
 */
object MsgService {
    /**
     * @param userids 一组用户的id
     * @param chatids 一组群的id
     * @param groupids 一组组织架构部门ID
     * @param msgType 见消息类型
     * @param req 通用请求类
     * @return 转发的消息以及失败的好友或群
     */
    fun batchNew(
        userids: List<Long>?, chatids: List<Long>?, groupids: List<Long>?,
        msgType: Int,
        req: SendMsgModel2.Req<TemplateMessage, SendMsgModel2.MentionExt>
    ): MessageRsp.Forward? {
        // Each id list is sent as a comma-joined string, and a null or empty list becomes "".
        return WoaRequest.batchNew(
            turn2Str(userids),
            turn2Str(chatids),
            turn2Str(groupids),
            msgType,
            req
        )
    }

    /**
     * 将ids 转换为","分割格式的文本
     */
    private fun turn2Str(ids: List<Long>?): String {
        // Null and empty lists are both sent as "".
        if (ids == null || ids.isEmpty()) {
            return ""
        }
        val buffer = StringBuilder()
        val size = ids.size
        for (i in 0 until size) {
            buffer.append("${ids[i]},")
        }
        // Drops the trailing comma, so [1, 2, 3] becomes "1,2,3".
        return buffer.substring(0, buffer.length - 1)
    }
}
