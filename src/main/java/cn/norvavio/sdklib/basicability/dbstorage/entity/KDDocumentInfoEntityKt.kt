/*
 * Null-safe cleanable check: a missing entity counts as cleanable, while cleanable 0 does not.
 */
@file:JvmName("KDDocumentInfoEntityKt")

package cn.norvavio.sdklib.basicability.dbstorage.entity

fun KDDocumentInfoEntity?.isCleanable():Boolean {
    return this == null || cleanable != 0
}
