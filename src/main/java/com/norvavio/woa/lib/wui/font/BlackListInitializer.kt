/*
 * Returns a new read-only list of three fully qualified activity class names, kept in the order
 * written.
 */
package com.norvavio.woa.lib.wui.font

internal object BlackListInitializer : () -> List<String> {
    override fun invoke(): List<String> {
        return listOf(
            "cn.norvavio.yun.meetingsdk.chatcall.page.activity.ChatCallMainActivity",
            "cn.norvavio.yun.meetingsdk.ui.activity.MeetingActivity",
            "cn.norvavio.yun.meetingsdk.ui.activity.MeetingThirdActivity"
        )
    }
}
