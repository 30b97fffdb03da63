/*
 * Static checks that ask the meeting service from KIM's service locator whether a meeting or a
 * voip call is active. When that service is not available, every check returns false.
 */
package com.velberia.kim.kit.userinfo.multiaccount

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.meeting.service.KIMISdkMeetingService

class AccountServiceBridge {

    companion object {
        private fun meetingService(): KIMISdkMeetingService? {
            return KIM.getService().getLinkUpService(KIMISdkMeetingService::class.java)
        }


        /**
         * 是否开会中，不包括全局音频
         */
        fun isMeeting(): Boolean {
            return meetingService()?.isInMeeting() ?: false
        }

        /**
         * 是否全局音频中
         */
        fun isVoipCalling(): Boolean {
            return meetingService()?.isInVoipCalling() ?: false
        }

        /**
         * 当前是否正在开会或全局音频中
         */
        fun isMeetingOrCalling(): Boolean {
            // This is true when either check is true; isMeeting is evaluated first.
            return isMeeting() || isVoipCalling()
        }
    }
}
