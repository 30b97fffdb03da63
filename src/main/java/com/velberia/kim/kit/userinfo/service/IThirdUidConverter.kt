/*
 * Four callback methods convert ids singly or in batches, in both directions, and implementers
 * supply them. The two suspend defaults wrap the batch forms so coroutine code can await them.
 */
package com.velberia.kim.kit.userinfo.service

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * woa用户id与三方唯一标识互转
 */
interface IThirdUidConverter {

    fun convertWoaUidTo3rdUid(woaUid: Long, callback: ((String?) -> Unit))

    fun convertWoaUidTo3rdUid(woaUids: LongArray, callback: ((Array<String>?) -> Unit))

    fun convert3rdUidToWoaUid(thirdUid: String, callback: ((Long?) -> Unit))

    fun convert3rdUidToWoaUid(thirdUids: Array<String>, callback: ((LongArray?) -> Unit))

    /**
     * Resumes with the callback's value; the callback must run exactly once, since a second resume
     * throws and none leaves the caller suspended.
     */
    suspend fun convertWoaUidTo3rdUid(woaUids: LongArray): Array<String>? =
        suspendCoroutine { continuation -> convertWoaUidTo3rdUid(woaUids) { continuation.resume(it) } }

    suspend fun convert3rdUidToWoaUid(thirdUids: Array<String>): LongArray? =
        suspendCoroutine { continuation -> convert3rdUidToWoaUid(thirdUids) { continuation.resume(it) } }
}
