package com.velberia.kim.kit.userinfo.multiaccount.model

import androidx.annotation.IntDef

/**
 * 账号的会话状态：1 正常，2 已下线，3 待验证
 */
@IntDef(1, 2, 3)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class MergedSessionStatus
