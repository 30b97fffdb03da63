/*
 * Extension functions that turn JSON text into KMsgExtra and back through WJsonUtil.
 */
@file:JvmName("KMsgExtraKt")

package com.velberia.kim.sdk.collect.bookmark.model

import com.norvavio.woa.lib.utils.WJsonUtil

fun String.toKMsgExtra(): KMsgExtra {
   return WJsonUtil.fromJson(this, KMsgExtra::class.java)
}

fun KMsgExtra.toJson():String{
    return WJsonUtil.toJson(this)
}
