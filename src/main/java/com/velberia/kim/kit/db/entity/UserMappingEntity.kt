/*
 * Links a wpsUid and corpId pair to a woaUid, and the short constructor sets id to 0.
 */
package com.velberia.kim.kit.db.entity

data class UserMappingEntity(
    var id: Long = 0,
    var wpsUid: Long,
    var corpId: Long,
    var woaUid: Long
) {
    constructor(
        wpsUid: Long,
        corpId: Long,
        woaUid: Long
    ) : this(0L, wpsUid, corpId, woaUid)
}
