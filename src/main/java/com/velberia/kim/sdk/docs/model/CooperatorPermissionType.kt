/*
 * String codes for a cooperator's permission, kept in the companion because an annotation with
 * SOURCE retention is not kept at runtime.
 */
package com.velberia.kim.sdk.docs.model

/**
 * 参与者权限类型.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CooperatorPermissionType {
    companion object {
        /** 可编辑 */
        const val CAN_WRITE = "write"
        /** 可评论 */
        const val CAN_MOMENT = "comment"
        /** 可查看 */
        const val CAN_REVIEW = "read"
        /** 可分享 */
        const val CAN_SHARE = "share_save"
        /** 默认 */
        const val CAN_DEFAULT = "default"
    }
}
