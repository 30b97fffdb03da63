/*
 * Converts between numeric woa user ids and third-party union id strings, in both directions.
 * Single-id conversions ask the KIM user module for the user and pass one field of the matching
 * user to the callback, or null when no user matches or the lookup fails. Batch conversions launch
 * a coroutine on the main dispatcher and split the input into chunks of 100. Each chunk is sent to
 * the web service as a comma-joined string, one request after another, and the results are
 * gathered in response order. Every method reports only through its callback, and the mock
 * converter builds its results from the ids themselves without any lookup.
 */
package com.velberia.kim.kit.userinfo.util

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.ThirdUidConvertService
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.info.KIMUser
import com.velberia.kim.kit.userinfo.service.IThirdUidConverter
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("LogNotTimber")
object ThirdUidUtil : IThirdUidConverter {

    /**
     * Created once when the object is initialised and shared by both batch methods.
     */
    private val service: ThirdUidConvertService =
        WWebServiceManager.getService(ThirdUidConvertService::class.java)

    /**
     * woa用户转三方唯一标识
     */
    override fun convertWoaUidTo3rdUid(woaUid: Long, callback: ((String?) -> Unit)) {
        KIM.getUserModule().getUsers(arrayOf(woaUid.toString()), object : KIMResultCallback1<Array<KIMUser>?> {
            override fun onSuccess(users: Array<KIMUser>?) {
                // The lookup may return several users or none, so only the user whose userId
                // equals the decimal form of woaUid is accepted; for example, 42 matches "42".
                val user = users?.firstOrNull { it.userId == woaUid.toString() }
                if (user == null) {
                    WLog.logError("UserInfo-3rdUid", "convertWoaUidTo3rdUid user not exist")
                    callback.invoke(null)
                } else {
                    callback.invoke(user.thirdUnionId)
                }
            }

            override fun onFailed(error: KIMError) {
                WLog.logError("UserInfo-3rdUid", "convertWoaUidTo3rdUid user error")
                callback.invoke(null)
            }
        })
    }

    /**
     * woa用户转三方唯一标识
     */
    override fun convertWoaUidTo3rdUid(woaUids: LongArray, callback: ((Array<String>?) -> Unit)) {
        // A fresh scope is created on each call and is not tied to any lifecycle, and the callback
        // runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val result = try {
                val result = ArrayList<String>()
                // For example, 250 ids give chunks of 100, 100 and 50, each joined like "1,2,3".
                // Each request is awaited before the next one starts.
                woaUids.asSequence().chunked(100)
                    .map { list -> list.joinToString(",") }
                    .forEach {
                        val data = service.convertWoaUidTo3rdUid(it).await()
                        for (user in data.users) {
                            // A null or empty thirdUnionId throws, which abandons the whole batch,
                            // so the callback gets null instead of a partial array.
                            result.add(user.thirdUnionId?.takeIf { id ->
                                id.isNotEmpty()
                            } ?: throw Exception("empty thirdUnionId"))
                        }
                    }
                result.toTypedArray()
            } catch (e: Throwable) {
                WLog.logError("UserInfo-3rdUid", "convertWoaUidTo3rdUid $e")
                null
            }
            callback.invoke(result)
        }
    }

    override fun convert3rdUidToWoaUid(thirdUid: String, callback: ((Long?) -> Unit)) {
        KIM.getUserModule().getUsersByThirdIds(arrayOf(thirdUid), object : KIMResultCallback1<Array<KIMUser>?> {
            override fun onSuccess(users: Array<KIMUser>?) {
                val user = users?.firstOrNull { it.thirdUnionId == thirdUid }
                if (user == null) {
                    WLog.logError("UserInfo-3rdUid", "convert3rdUidToWoaUid user not exist")
                    callback.invoke(null)
                } else {
                    // A userId that cannot be parsed is passed on as 0, not null.
                    callback.invoke(WConvertUtil.parseLong(user.userId, 0))
                }
            }

            override fun onFailed(error: KIMError) {
                WLog.logError("UserInfo-3rdUid", "convert3rdUidToWoaUid user error")
                callback.invoke(null)
            }
        })
    }

    override fun convert3rdUidToWoaUid(thirdUids: Array<String>, callback: ((LongArray?) -> Unit)) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = try {
                val result = ArrayList<Long>()
                thirdUids.asSequence().chunked(100).map { list -> list.joinToString(",") }
                    .forEach { list ->
                        val data = service.convert3rdUidToWoaUid(list).await()
                        for (mapper in data.users) {
                            result.add(mapper.userId)
                        }
                    }
                result.toLongArray()
            } catch (e: WCommonError) {
                WLog.logError("UserInfo-3rdUid", "convert3rdUidToWoaUid $e")
                null
            }
            callback.invoke(result)
        }
    }

    /**
     * 单元测试mock逻辑
     */
    @VisibleForTesting
    val mock: IThirdUidConverter = object : IThirdUidConverter {
        override fun convertWoaUidTo3rdUid(woaUid: Long, callback: (String?) -> Unit) {
            callback.invoke(woaUid.toString())
        }

        override fun convertWoaUidTo3rdUid(woaUids: LongArray, callback: (Array<String>?) -> Unit) {
            callback.invoke(woaUids.map { it.toString() }.toTypedArray())
        }

        override fun convert3rdUidToWoaUid(thirdUid: String, callback: (Long?) -> Unit) {
            callback.invoke(thirdUid.toLong())
        }

        override fun convert3rdUidToWoaUid(thirdUids: Array<String>, callback: (LongArray?) -> Unit) {
            callback.invoke(thirdUids.map { it.toLong() }.toLongArray())
        }
    }
}
