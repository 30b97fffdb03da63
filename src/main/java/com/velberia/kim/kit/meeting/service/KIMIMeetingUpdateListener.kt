package com.velberia.kim.kit.meeting.service

import com.velberia.kim.kit.meeting.service.model.Meet

/**
 * 会议数据库更新监听回调
 */
interface KIMIMeetingUpdateListener {
    /**
     * 监听数据库更新会议通知
     */
    fun onUpdate(datas: List<Meet.JoinResp>?)
}
