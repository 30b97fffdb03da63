/*
 * Restricts annotated ints to two values: 0 allows and 1 disallows the user setting phone status.
 */
package com.norvavio.woa.api.userinfo.model

import androidx.annotation.IntDef

@IntDef(
    UserSetPhoneStatus.ALLOW_USER_SET_PHONE_STATUS,
    UserSetPhoneStatus.DISALLOW_USER_SET_PHONE_STATUS
)
annotation class UserSetPhoneStatus {
    companion object{
        const val ALLOW_USER_SET_PHONE_STATUS = 0
        const val DISALLOW_USER_SET_PHONE_STATUS = 1
    }
}
