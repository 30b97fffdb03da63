/*
 * Groups boolean feature switches and a channel code into one mutable data value.
 */
package com.velberia.kim.kit.userinfo.service

data class SdkUserInfoSupportConfig(
    var isKit: Boolean,
    var isShowMeeting: Boolean,
    var isSupportVoipCall: Boolean,
    var isSupportSchedule: Boolean,
    var isEnableExternalContact: Boolean,
    var isEnableWorkStatus: Boolean,
    var isSupportModifyAvatar: Boolean,
    var isSupportGender: Boolean,
    var isSupportWorkPlace: Boolean,
    var channelCode: String = "",
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts as
     * false.
     */
    var isEnableShowTimezone = false
}
