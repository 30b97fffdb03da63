/*
 * Holds two IntDef annotations that limit int values: ApplyStatus covers states 0 to 3, and
 * ApproveAction covers agree (1) or reject (2).
 */
package com.velberia.kim.kit.contacts.model

import androidx.annotation.IntDef

class Constant {

    @IntDef(ApplyStatus.NOT_APPROVED, ApplyStatus.AGREE, ApplyStatus.REJECT, ApplyStatus.INVALID)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ApplyStatus {
        companion object {
            const val NOT_APPROVED = 0 //待审批
            const val AGREE = 1 //已同意
            const val REJECT = 2 //已拒绝
            const val INVALID = 3 //无效邀请
        }
    }

    /**
     * 审批方式：1 同意、2 拒绝
     */
    @IntDef(ApproveAction.AGREE, ApproveAction.REJECT)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ApproveAction {
        /**
         * Same numbers as ApplyStatus.AGREE and REJECT.
         */
        companion object {
            const val AGREE = 1 //同意
            const val REJECT = 2 //拒绝
        }
    }

}
