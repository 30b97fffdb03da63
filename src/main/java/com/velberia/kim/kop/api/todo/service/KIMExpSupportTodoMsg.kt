package com.velberia.kim.kop.api.todo.service

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 支持独立的消息 todo 功能
 *
 */
interface KIMExpSupportTodoMsg : Meat {

    /**
     * @param msg 消息实体
     * @return 判断消息是否支持创建todo
     */
    fun isSupportTodoMenu(msg: KIMCoreMessage): Boolean


    /**
     * 获取消息对应的todo内容
     */
    fun getTodoContent(msg: KIMCoreMessage):String
}
