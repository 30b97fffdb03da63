/*
 * Contract for pages that consume chat message events from KIMTalkHelper.
 */
package com.velberia.kim.kit.talk

interface KIMPage {

    /**
     * 返回true表示已处理该事件
     */
    fun onMsgEvent(event: KIMEvent):Boolean

}
