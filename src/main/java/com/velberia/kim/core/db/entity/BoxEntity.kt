/*
 * Mutable holder for one box's settings: ID, type, names, times, mute, pin, hide and sort flags,
 * avatar, count, title and remark, with zero, false or null defaults.
 */
package com.velberia.kim.core.db.entity

class BoxEntity {

    var boxId: Long = 0
    var boxType: Int = 0
    var boxName: String? = null
    var boxDescription: String? = null
    var createTime: Long = 0
    var updateTime: Long = 0
    var muted: Boolean = false
    var pinned: Boolean = false
    var sortOrder: Int = 0
    var avatarUrl: String? = null
    var hidden: Boolean = false
    var count: Int = 0
    var title: String? = null
    var remark: String? = null

}
