/*
 * Holds one user record as a data class whose fields are all read-only except status and relation.
 * The id defaults to 0, and the secondary constructor also passes 0, so callers can build a record
 * from the other fields alone.
 */
package com.velberia.kim.kit.db.entity

import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.service.model.WorkStatus

/**
 * Equality, hashCode and copy use every primary parameter, id included, so two records that differ
 * only in id are not equal.
 */
data class UserEntity(
    val id: Long = 0L,
    val uid: String,
    val name: String,
    val avatar: String,
    val nickName: String? = null,
    val markName: String? = null,
    val extra: String? = null,
    val uTime: Long,
    val type: Int,
    var status: String? = null,
    val workStatus: WorkStatus? = null,
    @Deprecated(message = "请用relation代替")
    val isExternal: Boolean = false,
    val onlineStatus: Int = -1,
    val departments: List<KIMUserInfo.Department>? = null,
    var relation: String? = null
) {
    /**
     * Takes every field except id, in order and with no defaults, and passes 0 as the id.
     */
    constructor(
        uid: String,
        name: String,
        avatar: String,
        nickName: String?,
        markName: String?,
        extra: String?,
        uTime: Long,
        type: Int,
        status: String?,
        workStatus: WorkStatus?,
        isExternal: Boolean,
        onlineStatus: Int,
        departments: List<KIMUserInfo.Department>?,
        relation: String?
    ) : this(
        0,
        uid,
        name,
        avatar,
        nickName,
        markName,
        extra,
        uTime,
        type,
        status,
        workStatus,
        isExternal,
        onlineStatus,
        departments,
        relation
    )
}
