/*
 * Integer states that decide whether a phone number is displayed. Only PHONE_STATUS_SHOW displays
 * it; CLOSE and HIDE both hide it, for different permission reasons.
 */
package com.velberia.kim.kit.contacts.constant

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(PhoneStatus.PHONE_STATUS_CLOSE,
        PhoneStatus.PHONE_STATUS_SHOW,
        PhoneStatus.PHONE_STATUS_HIDE)
annotation class PhoneStatus {
    companion object {
        const val PHONE_STATUS_CLOSE = 0 // 未开通手机权限，不显示
        const val PHONE_STATUS_SHOW = 1 // 开启手机权限，显示
        const val PHONE_STATUS_HIDE = 2 // 开通手机权限，未打开手机开关，不显示
    }
}
