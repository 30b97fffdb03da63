package com.velberia.kim.kit.meeting.service.model

import java.io.Serializable

/**
 * @param meetUrl      会议链接
 * @param chatId       会议chatId
 * @param chatType     chat类型
 * @param ac           会议ac码
 * @param extData      呼叫信息
 */
class CallMeetModel : Serializable {

    var meetUrl: String = ""
    var chatId: Long = 0
    var chatType: Int = 0
    var ac: String? = null

    var extData: String? = null
    var assumerId:String=""

    /**
     * The no-argument constructor leaves empty strings, zero ids and a null ac and extData.
     */
    constructor() {
        //二次创建申明
    }

}
