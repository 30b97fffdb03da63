/*
 * Hit record with an ID, offset, type, update time and four text fields, all public JVM fields
 * that default to zero or "".
 */
package com.velberia.kim.core.db.entity

class StrongHitEntity {
    @JvmField
    var hitId: Long = 0
    @JvmField
    var offset: Long = 0
    @JvmField
    var hitType: Int = 0
    @JvmField
    var updateTime: Long = 0
    @JvmField
    var keyword: String = ""
    @JvmField
    var matchText: String = ""
    @JvmField
    var hitSource: String = ""
    @JvmField
    var hitContext: String = ""
}
