/*
 * Holds one user's profile plus the rules for display name, cache staleness, departure status and
 * robot type. emptyInfo builds a placeholder whose uTime of -1 is what isEmptyInfo checks, and the
 * same negative time makes isExpired true, so a placeholder always reads as stale.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.service.model.WorkStatus
import java.util.concurrent.TimeUnit

data class KIMUserInfo(
    val uid: String,
    var name: String,
    var avatar: String,
    var nickName: String? = null,
    var markName: String? = null,
    var extra: String? = null,
    var uTime: Long = 0,
    var type: Int,
    var status: String?= null,
    @Deprecated("请用relation字段代替")
    var isExternal: Boolean? = null,
    var workStatus: WorkStatus? = null,
    var onLineStatus: Int = -1,
    var departments: List<Department> = listOf(),
    var relation: String? = null,
) {
    companion object {
        const val STATUS_DISMISSION = "dimission"
        const val STATUS_DELETED = "deleted"

        /**
         * Mutable and shared by every instance: one day is 86,400,000 ms, and changing it changes
         * isExpired for all users at once.
         */
        var EXPIRED_TIME = TimeUnit.DAYS.toMillis(1)

        fun emptyInfo(uid: String): KIMUserInfo {
            return KIMUserInfo(
                uid = uid,
                name = "",
                avatar = "",
                uTime = -1,
                type = 0,
            )
        }
    }

    data class Department(
        val id: String,
        val name: String,
        val idPath: String,
        val absPath: String
    )

    fun displayName(): String {
        /**
         * markName wins only when non-empty; markName "" with name "Li" gives "Li".
         */
        return if (markName.isNullOrEmpty()) name else markName ?: ""
    }

    /**
     * uTime and the clock are both milliseconds, so with uTime set two days ago the difference
     * exceeds one day and this is true.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() - uTime > EXPIRED_TIME

    fun isDimission(): Boolean {
        return status == STATUS_DISMISSION || status == STATUS_DELETED
    }

    val isEmptyInfo: Boolean
        get() = uTime < 0

    /**
     * Type values 1, 2 and 3 count as robot; the 0 used by emptyInfo does not.
     */
    fun isRobot(): Boolean =
        type == 2 || type == 1 || type == 3

}
